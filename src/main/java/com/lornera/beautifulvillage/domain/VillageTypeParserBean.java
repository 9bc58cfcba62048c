/*
 * Carries a list of village type entries, each with a sort value, a show flag, a type id, a name
 * and an isSelected flag for marking the entry; all members are getters and setters without
 * checks. VillageType is a non-static inner class, so each one needs an enclosing
 * VillageTypeParserBean instance.
 */
package com.lornera.beautifulvillage.domain;

import java.util.List;

public class VillageTypeParserBean extends BaseParserBean {
	
	private List<VillageType> content;

	public List<VillageType> getContent() {
		return content;
	}

	public void setContent(List<VillageType> content) {
		this.content = content;
	}
	
	public class VillageType{
		private int SORT;
		private int IS_SHOW;
		private int TOWN_TYPE_ID;
		private String TYPE_NAME;
		/**
		 * Starts false and changes only through setSelected.
		 */
		private boolean isSelected;
		
		public boolean isSelected() {
			return isSelected;
		}
		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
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
		public int getTOWN_TYPE_ID() {
			return TOWN_TYPE_ID;
		}
		public void setTOWN_TYPE_ID(int tOWN_TYPE_ID) {
			TOWN_TYPE_ID = tOWN_TYPE_ID;
		}
		public String getTYPE_NAME() {
			return TYPE_NAME;
		}
		public void setTYPE_NAME(String tYPE_NAME) {
			TYPE_NAME = tYPE_NAME;
		}	
	}
}
