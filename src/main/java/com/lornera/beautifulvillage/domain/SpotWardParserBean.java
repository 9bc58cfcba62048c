/*
 * Holds a list of SpotWardContent records, each a flat set of int IDs and counters plus String
 * fields for names, times and image references, all reached only through plain getters and setters
 * with no validation or derived values. The class adds this content list to whatever
 * BaseParserBean carries; callers read getContent() and then walk its records.
 */
package com.lornera.beautifulvillage.domain;

import java.util.List;

/**景点 <br>评刊纪录列表
 */
public class SpotWardParserBean extends BaseParserBean{

	/**
	 * Null until setContent is called; getContent hands back this same reference, not a copy, so
	 * changes made to the returned list show up in the bean.
	 */
	private List<SpotWardContent> content;

	public List<SpotWardContent> getContent() {
		return content;
	}

	public void setContent(List<SpotWardContent> content) {
		this.content = content;
	}
	/**
	 * Non-static inner class, so by Java rules creating one outside this bean needs an enclosing
	 * SpotWardParserBean instance, as in outer.new SpotWardContent().
	 */
	public class SpotWardContent{
		/**
		 * Int fields default to 0 and String fields to null when never set, so 0 and null are what
		 * a caller sees for absent values.
		 */
		private int VOTE_AWARD_ID;
		private String IMG_SERVER;
		private String IMG;
		private String VOTE_NAME;
		/**
		 * MODIFY_TIMES is kept as text; no parsing into a date happens here.
		 */
		private String MODIFY_TIMES;
		private int TOWN_COUNTS;
		private String SHORT_NAME;
		private String THUMB_IMG;
		private String AWARD_NAME;
		private int ACCOUNT_ID;
		private int VIEW_COUNTS;
		public int getVOTE_AWARD_ID() {
			return VOTE_AWARD_ID;
		}
		public void setVOTE_AWARD_ID(int vOTE_AWARD_ID) {
			VOTE_AWARD_ID = vOTE_AWARD_ID;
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
		public int getTOWN_COUNTS() {
			return TOWN_COUNTS;
		}
		public void setTOWN_COUNTS(int tOWN_COUNTS) {
			TOWN_COUNTS = tOWN_COUNTS;
		}
		public String getSHORT_NAME() {
			return SHORT_NAME;
		}
		public void setSHORT_NAME(String sHORT_NAME) {
			SHORT_NAME = sHORT_NAME;
		}
		public String getTHUMB_IMG() {
			return THUMB_IMG;
		}
		public void setTHUMB_IMG(String tHUMB_IMG) {
			THUMB_IMG = tHUMB_IMG;
		}
		public String getAWARD_NAME() {
			return AWARD_NAME;
		}
		public void setAWARD_NAME(String aWARD_NAME) {
			AWARD_NAME = aWARD_NAME;
		}
		public int getACCOUNT_ID() {
			return ACCOUNT_ID;
		}
		public void setACCOUNT_ID(int aCCOUNT_ID) {
			ACCOUNT_ID = aCCOUNT_ID;
		}
		public int getVIEW_COUNTS() {
			return VIEW_COUNTS;
		}
		public void setVIEW_COUNTS(int vIEW_COUNTS) {
			VIEW_COUNTS = vIEW_COUNTS;
		}
	}

}
