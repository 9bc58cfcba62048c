/*
 * Holds a paged list of SpotTypeContent records. SpotTypeParserBean adds a content list and four
 * paging ints to BaseParserBean, and each SpotTypeContent carries the fields of one record. Every
 * method is a plain setter or getter with no checks. The paging values are stored exactly as given
 * and need not match the size of content.
 */
package com.lornera.beautifulvillage.domain;

import java.util.List;

public class SpotTypeParserBean extends BaseParserBean {
	
	
	/**
	 * Starts as null. setContent stores the caller's list reference without copying it, so later
	 * changes to that list show through getContent.
	 */
	private List<SpotTypeContent> content;
	private int count;
	private int page;
	private int pageSize;
	private int pages;
	
	
	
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



	public List<SpotTypeContent> getContent() {
		return content;
	}



	public void setContent(List<SpotTypeContent> content) {
		this.content = content;
	}



	/**
	 * As an inner class, each instance needs an enclosing SpotTypeParserBean (bean.new
	 * SpotTypeContent()). Although some field names, such as IMG, match those in the other entry
	 * classes, no common base type links them.
	 */
	public class SpotTypeContent{	
		private int VOTE_ACTIVITY_ID;
		private String MODIFY_TIMES;
		/**
		 * VOTE_INTERVAL and IS_REPEAT are ints with no range check. IS_REPEAT is not limited to 0
		 * and 1, and both read 0 until they are set.
		 */
		private int VOTE_INTERVAL;
		private String CREATE_TIMES;
		private int IS_REPEAT;
		/**
		 * START_DATES and END_DATES are kept as raw strings, like CREATE_TIMES and MODIFY_TIMES.
		 * Nothing here parses them or checks that the start comes before the end.
		 */
		private String END_DATES;
		private String START_DATES;
		private String THUMB_IMG;
		private String IMG;
		private String IMG_SERVER;
		private String VOTE_NAME;
		private int ACCOUNT_ID;
		
		
		
		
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



		public String getVOTE_NAME() {
			return VOTE_NAME;
		}



		public void setVOTE_NAME(String vOTE_NAME) {
			VOTE_NAME = vOTE_NAME;
		}



		public String getMODIFY_TIMES() {
			return MODIFY_TIMES;
		}



		public void setMODIFY_TIMES(String mODIFY_TIMES) {
			MODIFY_TIMES = mODIFY_TIMES;
		}



		public int getIS_REPEAT() {
			return IS_REPEAT;
		}



		public void setIS_REPEAT(int iS_REPEAT) {
			IS_REPEAT = iS_REPEAT;
		}



		public int getACCOUNT_ID() {
			return ACCOUNT_ID;
		}



		public void setACCOUNT_ID(int aCCOUNT_ID) {
			ACCOUNT_ID = aCCOUNT_ID;
		}



		public String getSTART_DATES() {
			return START_DATES;
		}



		public void setSTART_DATES(String sTART_DATES) {
			START_DATES = sTART_DATES;
		}



		public int getVOTE_INTERVAL() {
			return VOTE_INTERVAL;
		}



		public void setVOTE_INTERVAL(int vOTE_INTERVAL) {
			VOTE_INTERVAL = vOTE_INTERVAL;
		}



		public String getEND_DATES() {
			return END_DATES;
		}



		public void setEND_DATES(String eND_DATES) {
			END_DATES = eND_DATES;
		}



		public String getTHUMB_IMG() {
			return THUMB_IMG;
		}



		public void setTHUMB_IMG(String tHUMB_IMG) {
			THUMB_IMG = tHUMB_IMG;
		}



		public int getVOTE_ACTIVITY_ID() {
			return VOTE_ACTIVITY_ID;
		}



		public void setVOTE_ACTIVITY_ID(int vOTE_ACTIVITY_ID) {
			VOTE_ACTIVITY_ID = vOTE_ACTIVITY_ID;
		}



		public String getCREATE_TIMES() {
			return CREATE_TIMES;
		}



		public void setCREATE_TIMES(String cREATE_TIMES) {
			CREATE_TIMES = cREATE_TIMES;
		}
		
		
	}
}
