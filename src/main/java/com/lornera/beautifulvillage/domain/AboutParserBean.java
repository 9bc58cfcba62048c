/*
 * Holds one AboutContentParserBean in content, which is null until setContent runs. The inner
 * class keeps six string fields, each read and written only through its own getter and setter.
 * Because the inner class is non-static, creating one in code needs an enclosing AboutParserBean
 * instance.
 */
package com.lornera.beautifulvillage.domain;

import com.lornera.elementlib.domain.ElementParserBean;

/**
 * 关于
 * 
 */
public class AboutParserBean extends ElementParserBean {
	private AboutContentParserBean content;

	public AboutContentParserBean getContent() {
		return content;
	}

	public void setContent(AboutContentParserBean content) {
		this.content = content;
	}

	public class AboutContentParserBean {
		/**
		 * The setters assign by field name, with no this, since each parameter differs from its
		 * field only in letter case.
		 */
		private String IMG_SERVER;
		private String IMG;
		private String THUMB_IMG;
		private String DESCRIPTION;
		private String ABOUT_ID;
		private String WEBSITE;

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

		public String getDESCRIPTION() {
			return DESCRIPTION;
		}

		public void setDESCRIPTION(String dESCRIPTION) {
			DESCRIPTION = dESCRIPTION;
		}

		public String getABOUT_ID() {
			return ABOUT_ID;
		}

		public void setABOUT_ID(String aBOUT_ID) {
			ABOUT_ID = aBOUT_ID;
		}

		public String getWEBSITE() {
			return WEBSITE;
		}

		public void setWEBSITE(String wEBSITE) {
			WEBSITE = wEBSITE;
		}
	}
}
