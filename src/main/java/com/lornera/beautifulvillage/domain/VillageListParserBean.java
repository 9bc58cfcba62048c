/*
 * Holds one page of a village listing: paging numbers on the outer object, plus a list of village
 * entries. Each entry has image paths, region, town and type fields, counters, display flags and
 * its own list of type records. All members are plain getters and setters with no checks and no
 * derived values. VillageList and TypeIdList are non-static inner classes, so each instance is
 * tied to an instance of the class that encloses it.
 */
package com.lornera.beautifulvillage.domain;

import java.util.List;

public class VillageListParserBean extends BaseParserBean {

	/**
	 * These paging values are stored exactly as set; nothing keeps pages, count, pageSize and page
	 * consistent with each other or with the size of content.
	 */
	private int pages;
	private int count;
	private int pageSize;
	private int page;

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * Null until setContent is called; the field keeps the caller's list by reference, so later
	 * changes the caller makes to that list show through getContent.
	 */
	private List<VillageList> content;

	public List<VillageList> getContent() {
		return content;
	}

	public void setContent(List<VillageList> content) {
		this.content = content;
	}

	/**
	 * Because this class is not static, creating one needs an existing VillageListParserBean, as
	 * in outer.new VillageList().
	 */
	public class VillageList {

		/**
		 * Each getter returns exactly the last value its setter stored; int fields read 0 and
		 * String fields read null if never set, and no setter rejects or trims a value.
		 */
		private int VIEW_COUNTS;
		public int getVIEW_COUNTS() {
			return VIEW_COUNTS;
		}

		public void setVIEW_COUNTS(int vIEW_COUNTS) {
			VIEW_COUNTS = vIEW_COUNTS;
		}

		private String IMG_SERVER;
		private String IMG;
		private String THUMB_IMG;
		private int PROVINCE;
		private String PROVINCE_CODE;
		private String PROVINCE_NAME;
		private int CITY;
		private String CITY_NAME;
		private String CITY_CODE;
		private int TOWN_ID;
		private int TOWN_TYPE_ID;
		private String TOWN_NAME;
		private String TYPE_NAME;
		private int VOTE_COUNTS;
		private String DESCRIPTION;
		private int SORT;
		private int IS_SHOW;
		private String MODIFY_TIMES;
		private String ADD_TIMES;
		/**
		 * TOWN_ID, TOWN_TYPE_ID and TYPE_NAME appear both on this entry and on each TypeIdList
		 * element, and nothing here keeps the two in step.
		 */
		private List<TypeIdList> typeIdList;

		public List<TypeIdList> getTypeIdList() {
			return typeIdList;
		}

		public void setTypeIdList(List<TypeIdList> typeIdList) {
			this.typeIdList = typeIdList;
		}

		public String getIMG_SERVER() {
			return IMG_SERVER;
		}

		public void setIMG_SERVER(String iMG_SERVER) {
			IMG_SERVER = iMG_SERVER;
		}
	 
		public String getIMG() {
			return IMG;
		}

		public void setIMG(String iMG) {
			IMG = iMG;
		}

		public String getTHUMB_IMG() {
			return THUMB_IMG;
		}

		public void setTHUMB_IMG(String tHUMB_IMG) {
			THUMB_IMG = tHUMB_IMG;
		}

		public int getPROVINCE() {
			return PROVINCE;
		}

		public void setPROVINCE(int pROVINCE) {
			PROVINCE = pROVINCE;
		}

		public String getPROVINCE_CODE() {
			return PROVINCE_CODE;
		}

		public void setPROVINCE_CODE(String pROVINCE_CODE) {
			PROVINCE_CODE = pROVINCE_CODE;
		}

		public String getPROVINCE_NAME() {
			return PROVINCE_NAME;
		}

		public void setPROVINCE_NAME(String pROVINCE_NAME) {
			PROVINCE_NAME = pROVINCE_NAME;
		}

		public int getCITY() {
			return CITY;
		}

		public void setCITY(int cITY) {
			CITY = cITY;
		}

		public String getCITY_NAME() {
			return CITY_NAME;
		}

		public void setCITY_NAME(String cITY_NAME) {
			CITY_NAME = cITY_NAME;
		}

		public String getCITY_CODE() {
			return CITY_CODE;
		}

		public void setCITY_CODE(String cITY_CODE) {
			CITY_CODE = cITY_CODE;
		}

		public int getTOWN_ID() {
			return TOWN_ID;
		}

		public void setTOWN_ID(int tOWN_ID) {
			TOWN_ID = tOWN_ID;
		}

		public int getTOWN_TYPE_ID() {
			return TOWN_TYPE_ID;
		}

		public void setTOWN_TYPE_ID(int tOWN_TYPE_ID) {
			TOWN_TYPE_ID = tOWN_TYPE_ID;
		}

		public String getTOWN_NAME() {
			return TOWN_NAME;
		}

		public void setTOWN_NAME(String tOWN_NAME) {
			TOWN_NAME = tOWN_NAME;
		}

		public String getTYPE_NAME() {
			return TYPE_NAME;
		}

		public void setTYPE_NAME(String tYPE_NAME) {
			TYPE_NAME = tYPE_NAME;
		}

		public int getVOTE_COUNTS() {
			return VOTE_COUNTS;
		}

		public void setVOTE_COUNTS(int vOTE_COUNTS) {
			VOTE_COUNTS = vOTE_COUNTS;
		}

		public String getDESCRIPTION() {
			return DESCRIPTION;
		}

		public void setDESCRIPTION(String dESCRIPTION) {
			DESCRIPTION = dESCRIPTION;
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

		public String getMODIFY_TIMES() {
			return MODIFY_TIMES;
		}

		public void setMODIFY_TIMES(String mODIFY_TIMES) {
			MODIFY_TIMES = mODIFY_TIMES;
		}

		public String getADD_TIMES() {
			return ADD_TIMES;
		}

		public void setADD_TIMES(String aDD_TIMES) {
			ADD_TIMES = aDD_TIMES;
		}

		/**
		 * Also a non-static inner class, so an instance needs an enclosing VillageList, which in
		 * turn needs a VillageListParserBean.
		 */
		public class TypeIdList {
			private int TOWN_ID;
			private int TOWN_TYPE_ID;
			private String TYPE_NAME;

			public int getTOWN_ID() {
				return TOWN_ID;
			}

			public void setTOWN_ID(int tOWN_ID) {
				TOWN_ID = tOWN_ID;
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

}
