/*
 * Holds one page of media entries. MediaListParserBean adds a content list and four paging ints to
 * BaseParserBean, and each MediaList entry stores the same twelve fields as the video entries of
 * JDDetailParserBean. All members only store and return values. Nothing checks that count, page,
 * pageSize and pages agree with each other or with the size of content.
 */
package com.lornera.beautifulvillage.domain;

import java.io.Serializable;
import java.util.List;

public class MediaListParserBean extends BaseParserBean {

	/**
	 * Null until setContent runs. The getter hands back the stored list itself, so callers both
	 * see and cause shared changes.
	 */
	private List<MediaList> content;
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
	
	public List<MediaList> getContent() {
		return content;
	}
	public void setContent(List<MediaList> content) {
		this.content = content;
	}
	/**
	 * The serialVersionUID is fixed, so serialized entries stay readable across builds only while
	 * that value is unchanged. As a non-static inner class, each entry also carries a reference to
	 * its enclosing MediaListParserBean, which serialization would have to write along with the
	 * entry.
	 */
	public class MediaList implements Serializable{
		private static final long serialVersionUID = 5597136120659585100L;

		private String IMG_SERVER;
		private String IMG;
		private String TITLE;
		private int MEDIA_ID;
		private String MEDIA_SERVER;
		private String THUMB_IMG;
		private int TYPE;
		private String DESCRIPTION;
		private int  SORT;
		private int MEDIA_TYPE;
		private int OBJECT_ID;
		private String MEDIA_NAME;
		
		public String getTITLE() {
			return TITLE;
		}
		public void setTITLE(String tITLE) {
			TITLE = tITLE;
		}
		public int getMEDIA_ID() {
			return MEDIA_ID;
		}
		public void setMEDIA_ID(int mEDIA_ID) {
			MEDIA_ID = mEDIA_ID;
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
		public String getMEDIA_NAME() {
			return MEDIA_NAME;
		}
		public void setMEDIA_NAME(String mEDIA_NAME) {
			MEDIA_NAME = mEDIA_NAME;
		}
		public String getMEDIA_SERVER() {
			return MEDIA_SERVER;
		}
		public void setMEDIA_SERVER(String mEDIA_SERVER) {
			MEDIA_SERVER = mEDIA_SERVER;
		}
		public String getDESCRIPTION() {
			return DESCRIPTION;
		}
		public void setDESCRIPTION(String dESCRIPTION) {
			DESCRIPTION = dESCRIPTION;
		}
		public int getMEDIA_TYPE() {
			return MEDIA_TYPE;
		}
		public void setMEDIA_TYPE(int mEDIA_TYPE) {
			MEDIA_TYPE = mEDIA_TYPE;
		}
		public int getTYPE() {
			return TYPE;
		}
		public void setTYPE(int tYPE) {
			TYPE = tYPE;
		}
		public int getOBJECT_ID() {
			return OBJECT_ID;
		}
		public void setOBJECT_ID(int oBJECT_ID) {
			OBJECT_ID = oBJECT_ID;
		}
		public int getSORT() {
			return SORT;
		}
		public void setSORT(int sORT) {
			SORT = sORT;
		}
		
	}
}
