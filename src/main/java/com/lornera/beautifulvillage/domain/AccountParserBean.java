/*
 * Holds one AccountContentParserBean in content, which is null until setContent runs. The inner
 * class keeps eight fields, all Strings, including the ID fields, each read and written through
 * its own getter and setter. Being non-static, the inner class needs an enclosing
 * AccountParserBean instance to create.
 */
package com.lornera.beautifulvillage.domain;

import com.lornera.elementlib.domain.ElementParserBean;

/**
 * 账号解析类
 * 
 */
public class AccountParserBean extends ElementParserBean {
	private AccountContentParserBean content;

	public AccountContentParserBean getContent() {
		return content;
	}

	public void setContent(AccountContentParserBean content) {
		this.content = content;
	}

	public class AccountContentParserBean {
		/**
		 * Accessors are declared in a different order from these fields; each getter and setter
		 * reads or writes only its own field.
		 */
		private String TELEPHONE;
		private String NICK_NAME;
		private String ACCOUNT_NAME;
		private String ACCOUNT_ID;
		private String HEAD_URL;
		private String THIRD_TYPE;
		private String USER_ID;
		private String JSESSIONID;

		public String getNICK_NAME() {
			return NICK_NAME;
		}

		public void setNICK_NAME(String nICK_NAME) {
			NICK_NAME = nICK_NAME;
		}

		public String getACCOUNT_NAME() {
			return ACCOUNT_NAME;
		}

		public void setACCOUNT_NAME(String aCCOUNT_NAME) {
			ACCOUNT_NAME = aCCOUNT_NAME;
		}

		public String getTHIRD_TYPE() {
			return THIRD_TYPE;
		}

		public void setTHIRD_TYPE(String tHIRD_TYPE) {
			THIRD_TYPE = tHIRD_TYPE;
		}

		public String getHEAD_URL() {
			return HEAD_URL;
		}

		public void setHEAD_URL(String hEAD_URL) {
			HEAD_URL = hEAD_URL;
		}

		public String getTELEPHONE() {
			return TELEPHONE;
		}

		public void setTELEPHONE(String tELEPHONE) {
			TELEPHONE = tELEPHONE;
		}

		public String getACCOUNT_ID() {
			return ACCOUNT_ID;
		}

		public void setACCOUNT_ID(String aCCOUNT_ID) {
			this.ACCOUNT_ID = aCCOUNT_ID;
		}

		public String getUSER_ID() {
			return USER_ID;
		}

		public void setUSER_ID(String uSER_ID) {
			USER_ID = uSER_ID;
		}

		public String getJSESSIONID() {
			return JSESSIONID;
		}

		public void setJSESSIONID(String jSESSIONID) {
			JSESSIONID = jSESSIONID;
		}

	}
}
