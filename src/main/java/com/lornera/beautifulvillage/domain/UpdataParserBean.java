/*
 * Holds one ContentEntity whose fields are six Strings and one int, each with a getter and setter.
 * The outer bean offers only getContent, so the content reference cannot be assigned through any
 * public method of this class.
 */
package com.lornera.beautifulvillage.domain;

public class UpdataParserBean extends BaseParserBean{

	/**
	 * Stays null unless something writes the private field directly; getContent then returns null.
	 */
	private ContentEntity content;

	public ContentEntity getContent() {
		return content;
	}

	/**
	 * VERSION_NUMBER and VERSION_ID are Strings, so any comparison of them is textual unless a
	 * caller parses them; IS_SPECIAL is the only int and reads 0 when unset.
	 */
	public class ContentEntity {
		private String VERSION_ID;
		private String DESCRIPTION;
		private String VERSION_NUMBER;
		private String TYPE;
		private String URL;
		private String ADD_TIMES;
		private int IS_SPECIAL;
		public void setVERSION_ID(String VERSION_ID) {
			this.VERSION_ID = VERSION_ID;
		}
		public void setDESCRIPTION(String DESCRIPTION) {
			this.DESCRIPTION = DESCRIPTION;
		}
		public void setVERSION_NUMBER(String VERSION_NUMBER) {
			this.VERSION_NUMBER = VERSION_NUMBER;
		}
		public void setTYPE(String TYPE) {
			this.TYPE = TYPE;
		}
		public void setURL(String URL) {
			this.URL = URL;
		}
		public void setADD_TIMES(String ADD_TIMES) {
			this.ADD_TIMES = ADD_TIMES;
		}
		public String getVERSION_ID() {
			return VERSION_ID;
		}
		public String getDESCRIPTION() {
			return DESCRIPTION;
		}
		public String getVERSION_NUMBER() {
			return VERSION_NUMBER;
		}
		public String getTYPE() {
			return TYPE;
		}
		public String getURL() {
			return URL;
		}
		public String getADD_TIMES() {
			return ADD_TIMES;
		}
		public int getIS_SPECIAL() {
			return IS_SPECIAL;
		}
		public void setIS_SPECIAL(int iS_SPECIAL) {
			IS_SPECIAL = iS_SPECIAL;
		}
	}

}
