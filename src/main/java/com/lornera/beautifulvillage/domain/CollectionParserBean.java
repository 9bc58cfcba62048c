/*
 * Holds one page of CollectionContent records in content, along with four int paging fields,
 * pages, count, pageSize and page. These ints read 0 when never set. Every member is a plain
 * getter and setter over a single field, with no checks.
 */
package com.lornera.beautifulvillage.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.util.List;

public class CollectionParserBean extends ElementParserBean{

	/**
	 * The four paging values are stored as given; nothing here checks that page lies within pages
	 * or that content holds at most pageSize entries.
	 */
	private int pages;
	private int count;
	private int pageSize;
	private int page;
	private List<CollectionContent> content;
	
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
	public List<CollectionContent> getContent() {
		return content;
	}
	public void setContent(List<CollectionContent> content) {
		this.content = content;
	}

	/**
	 * Non-static inner class, so creating one needs an enclosing CollectionParserBean instance.
	 */
	public class CollectionContent{
		/**
		 * TYPE, OBJECT_ID and TOWN_VIEW_COUNTS are ints that read 0 when unset, while
		 * COLLECT_TIMES is kept as a String, not a number.
		 */
		private int TYPE;
		private int OBJECT_ID;
		private String TOWN;
		private String TOWN_SERVER;
		private String COLLECT_TIMES;
		private String TOWN_NAME;
		private int TOWN_VIEW_COUNTS;
		private String TOWN_THUMB_IMG;
		
		public String getTOWN_NAME() {
			return TOWN_NAME;
		}
		public void setTOWN_NAME(String tOWN_NAME) {
			TOWN_NAME = tOWN_NAME;
		}
		public int getOBJECT_ID() {
			return OBJECT_ID;
		}
		public void setOBJECT_ID(int oBJECT_ID) {
			OBJECT_ID = oBJECT_ID;
		}
		public String getTOWN() {
			return TOWN;
		}
		public void setTOWN(String tOWN) {
			TOWN = tOWN;
		}
		public String getTOWN_SERVER() {
			return TOWN_SERVER;
		}
		public void setTOWN_SERVER(String tOWN_SERVER) {
			TOWN_SERVER = tOWN_SERVER;
		}
		public String getCOLLECT_TIMES() {
			return COLLECT_TIMES;
		}
		public void setCOLLECT_TIMES(String cOLLECT_TIMES) {
			COLLECT_TIMES = cOLLECT_TIMES;
		}
		public int getTOWN_VIEW_COUNTS() {
			return TOWN_VIEW_COUNTS;
		}
		public void setTOWN_VIEW_COUNTS(int tOWN_VIEW_COUNTS) {
			TOWN_VIEW_COUNTS = tOWN_VIEW_COUNTS;
		}
		public int getTYPE() {
			return TYPE;
		}
		public void setTYPE(int tYPE) {
			TYPE = tYPE;
		}
		public String getTOWN_THUMB_IMG() {
			return TOWN_THUMB_IMG;
		}
		public void setTOWN_THUMB_IMG(String tOWN_THUMB_IMG) {
			TOWN_THUMB_IMG = tOWN_THUMB_IMG;
		}
		
		
	}
}
