/*
 * Holds one page of ViewSpotList records together with four int paging fields (pages, count,
 * pageSize, page), all set and read through plain accessors. Nothing here computes or checks the
 * paging values against each other or against the list size; they are stored exactly as given.
 */
package com.lornera.beautifulvillage.domain;

import java.util.List;

/**景点 <br>列表
 */
public class ViewSpotListParserBean extends BaseParserBean  {
	/**
	 * The paging ints default to 0 when unset; a caller working out a page count from count and
	 * pageSize, for example count 45 with pageSize 10 giving 5 by rounding up, must guard against
	 * pageSize 0.
	 */
	private int pages;
	private int count;
	private int pageSize;
	private int page;
	/**
	 * Null until setContent runs; the getter returns the stored reference, so items a caller
	 * appends to it stay in this bean.
	 */
	private List<ViewSpotList> content;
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
	public List<ViewSpotList> getContent() {
		return content;
	}
	public void setContent(List<ViewSpotList> content) {
		this.content = content;
	}
	/**
	 * Non-static inner class with fifteen fields and a getter and setter for each; ADD_TIMES and
	 * MODIFY_TIMES are Strings, so sorting by them compares text, not time.
	 */
	public class ViewSpotList{
		private int VIEW_ID;
		private String VIEW_NAME;
		private String DESCRIPTION;
		private int VIEW_TYPE_ID;
		private String TYPE_NAME;
		private int TOWN_ID;
		private String TOWN_NAME;
		private int VOTE_COUNTS;
		private String MODIFY_TIMES;
		private String ADD_TIMES;
		private int SORT;
		/**
		 * IS_SHOW and SORT are ints defaulting to 0; no filtering or ordering by them happens in
		 * this class.
		 */
		private int IS_SHOW;
		private String IMG_SERVER;
		private String IMG;
		private String THUMB_IMG;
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
		public int getVIEW_ID() {
			return VIEW_ID;
		}
		public void setVIEW_ID(int vIEW_ID) {
			VIEW_ID = vIEW_ID;
		}
		public String getVIEW_NAME() {
			return VIEW_NAME;
		}
		public void setVIEW_NAME(String vIEW_NAME) {
			VIEW_NAME = vIEW_NAME;
		}
		public String getDESCRIPTION() {
			return DESCRIPTION;
		}
		public void setDESCRIPTION(String dESCRIPTION) {
			DESCRIPTION = dESCRIPTION;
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
		public int getTOWN_ID() {
			return TOWN_ID;
		}
		public void setTOWN_ID(int tOWN_ID) {
			TOWN_ID = tOWN_ID;
		}
		public String getTOWN_NAME() {
			return TOWN_NAME;
		}
		public void setTOWN_NAME(String tOWN_NAME) {
			TOWN_NAME = tOWN_NAME;
		}
		public int getVOTE_COUNTS() {
			return VOTE_COUNTS;
		}
		public void setVOTE_COUNTS(int vOTE_COUNTS) {
			VOTE_COUNTS = vOTE_COUNTS;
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
	}


}
