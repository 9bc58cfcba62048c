/*
 * There are no setters, so values are filled by reflection, as a Gson parse does; with Gson's
 * default naming each JSON key must match a field name exactly, including the upper-case names in
 * NewsContent.
 */
package com.lornera.beautifulvillage.domain;

import java.util.List;

/**
 * One page of news items plus the paging figures sent alongside them.
 */
public class NewsListParserBean extends BaseParserBean {

	/**
	 * content stays null, and the ints stay 0, when the reply lacks those keys.
	 */
	private List<NewsContent> content;
	private int count;
	private int page;
	private int pageSize;
	private int pages;

	public int getPages() {
		return pages;
	}
	public int getCount() {
		return count;
	}
	public int getPageSize() {
		return pageSize;
	}
	public int getPage() {
		return page;
	}

	public List<NewsContent> getContent() {
		return content;
	}

	/**
	 * One news item: thumbnail address (IMG_SERVER + THUMB_IMG), title and abstract.
	 */
	public class NewsContent {
		private String IMG_SERVER;
		private String THUMB_IMG;
		private String TITLE;
		private String ABSTRACT;

		public String getIMG_SERVER() {
			return IMG_SERVER;
		}
		public String getTHUMB_IMG() {
			return THUMB_IMG;
		}
		public String getTITLE() {
			return TITLE;
		}
		public String getABSTRACT() {
			return ABSTRACT;
		}
	}
}
