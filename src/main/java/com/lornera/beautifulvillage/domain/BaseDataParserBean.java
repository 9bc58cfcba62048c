/*
 * Wraps one BaseDataContentParserBean, whose two lists hold VillageType entries and Area records.
 * Each list is null until its setter runs, so callers must check before iterating.
 */
package com.lornera.beautifulvillage.domain;

import com.lornera.beautifulvillage.domain.VillageTypeParserBean.VillageType;
import com.lornera.elementlib.domain.ElementParserBean;

import java.util.List;

/**
 * 初始化数据
 * 
 */
public class BaseDataParserBean extends ElementParserBean {
	private BaseDataContentParserBean content;

	public BaseDataContentParserBean getContent() {
		return content;
	}

	public void setContent(BaseDataContentParserBean content) {
		this.content = content;
	}

	public class BaseDataContentParserBean {
		private List<VillageType> townTypeList;
		private List<Area> areaList;

		public List<VillageType> getTownTypeList() {
			return townTypeList;
		}

		public void setTownTypeList(List<VillageType> townTypeList) {
			this.townTypeList = townTypeList;
		}

		public List<Area> getAreaList() {
			return areaList;
		}

		public void setAreaList(List<Area> areaList) {
			this.areaList = areaList;
		}

	}
}
