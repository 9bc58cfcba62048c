/*
 * Holds a list of ViewSpotType records, each with the ints SORT, IS_SHOW and VIEW_TYPE_ID and a
 * String TYPE_NAME, behind plain getters and setters.
 */
package com.lornera.beautifulvillage.domain;

import java.util.List;

/**获取景点数据接口
 *
 */
public class ViewSpotTypeParserBean extends BaseParserBean{
	/**
	 * Null until setContent runs; the getter returns this same list, not a copy, and does no
	 * ordering by SORT.
	 */
	private List<ViewSpotType> content;

	public List<ViewSpotType> getContent() {
		return content;
	}

	public void setContent(List<ViewSpotType> content) {
		this.content = content;
	}

	public class ViewSpotType{
		private int SORT;
		private String TYPE_NAME;
		private int IS_SHOW;
		private int VIEW_TYPE_ID;
		public int getSORT() {
			return SORT;
		}
		public void setSORT(int sORT) {
			SORT = sORT;
		}
		public int getIS_SHOW() {
			return IS_SHOW;
		}
		public void setIS_SHOW(int iS_SHOW) {
			IS_SHOW = iS_SHOW;
		}
		public int getVIEW_TYPE_ID() {
			return VIEW_TYPE_ID;
		}
		public void setVIEW_TYPE_ID(int vIEW_TYPE_ID) {
			VIEW_TYPE_ID = vIEW_TYPE_ID;
		}
		public String getTYPE_NAME() {
			return TYPE_NAME;
		}
		public void setTYPE_NAME(String tYPE_NAME) {
			TYPE_NAME = tYPE_NAME;
		}
	}
}
