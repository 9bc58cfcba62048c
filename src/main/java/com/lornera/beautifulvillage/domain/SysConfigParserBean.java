/*
 * Wraps a single SysConfigContent object rather than a list, and extends ElementParserBean from
 * the element library instead of the BaseParserBean used by the other beans in this package. Its
 * five fields are four ints and one String, exposed by plain accessors.
 */
package com.lornera.beautifulvillage.domain;

import com.lornera.elementlib.domain.ElementParserBean;

public class SysConfigParserBean extends ElementParserBean{

	/**
	 * Null until setContent runs, so callers must check it before reading any field.
	 */
	private SysConfigContent  content;

	public SysConfigContent getContent() {
		return content;
	}

	public void setContent(SysConfigContent content) {
		this.content = content;
	}

	/**
	 * Non-static inner class; unset int flags such as IS_VOTE read back as 0.
	 */
	public class SysConfigContent{
		private int CONFIG_ID;
		private String MOBILE;
		private int VOTE_APP;
		private int DOWNLOAD_NUMBER;
		private int IS_VOTE;
		public int getIS_VOTE() {
			return IS_VOTE;
		}

		public void setIS_VOTE(int iS_VOTE) {
			IS_VOTE = iS_VOTE;
		}
		public int getDOWNLOAD_NUMBER() {
			return DOWNLOAD_NUMBER;
		}

		public void setDOWNLOAD_NUMBER(int dOWNLOAD_NUMBER) {
			DOWNLOAD_NUMBER = dOWNLOAD_NUMBER;
		}

		public int getVOTE_APP() {
			return VOTE_APP;
		}

		public void setVOTE_APP(int vOTE_APP) {
			VOTE_APP = vOTE_APP;
		}

		public int getCONFIG_ID() {
			return CONFIG_ID;
		}

		public void setCONFIG_ID(int cONFIG_ID) {
			CONFIG_ID = cONFIG_ID;
		}

		public String getMOBILE() {
			return MOBILE;
		}

		public void setMOBILE(String mOBILE) {
			MOBILE = mOBILE;
		}

	}

}
