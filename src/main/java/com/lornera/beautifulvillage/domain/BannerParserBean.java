/*
 * Holds a list of Banner records in content, null until setContent runs. Each Banner keeps three
 * ints, SORT, BANNER_ID and OBJECT_ID, which read 0 when never set, and five strings, which read
 * null when never set.
 */
package com.lornera.beautifulvillage.domain;

import java.util.List;

/**
 * 版位接口解析
 * 
 */
public class BannerParserBean extends BaseParserBean {
	private List<Banner> content;

	public List<Banner> getContent() {
		return content;
	}

	public void setContent(List<Banner> content) {
		this.content = content;
	}

	/**
	 * banner
	 * 
	 */
	public class Banner {
		private int SORT;
		private int BANNER_ID;
		private int OBJECT_ID;
		private String IMG_SERVER;
		private String IMG;
		private String THUMB_IMG;
		private String DESCRIPTION;
		private String LINK;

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

		public int getOBJECT_ID() {
			return OBJECT_ID;
		}

		public void setOBJECT_ID(int oBJECT_ID) {
			OBJECT_ID = oBJECT_ID;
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

		public String getLINK() {
			return LINK;
		}

		public void setLINK(String lINK) {
			LINK = lINK;
		}

		public int getBANNER_ID() {
			return BANNER_ID;
		}

		public void setBANNER_ID(int bANNER_ID) {
			BANNER_ID = bANNER_ID;
		}

	}
}
