/*
 * Holds one detailed record as a tree of plain value objects. JDDetailParserBean carries a single
 * ContentEntity, which carries scalar fields plus three lists of nested entries: video, image and
 * voice items. Every class here only stores and returns values through matching setters and
 * getters, with no validation, conversion or derived state. The nested classes are non-static
 * inner classes, so a ContentEntity is created from a JDDetailParserBean instance and each list
 * entry from a ContentEntity instance. Unset int and double fields read back as 0 and 0.0, while
 * unset strings and lists read back as null.
 */
package com.lornera.beautifulvillage.domain;

import java.util.List;

/**
 * Adds only the content slot to BaseParserBean; whatever the base class holds is inherited
 * unchanged.
 */
public class JDDetailParserBean extends BaseParserBean{
	
	/**
	 * Null until setContent is called. getContent returns the stored reference itself, so changes
	 * made through it are seen by every holder of this bean.
	 */
	private ContentEntity content;
	
	public void setContent(ContentEntity content) {
		this.content = content;
	}
	public ContentEntity getContent() {
		return content;
	}
	
	/**
	 * As an inner class it must be created as outer.new ContentEntity() from an existing
	 * JDDetailParserBean, and it keeps a hidden reference to that outer instance.
	 */
	public class ContentEntity{
		private String MUSIC_NAME;
		/**
		 * The int ids and counters (ACCOUNT_ID, IS_SHOW, SORT, VOTE_COUNTS, TOWN_ID, VIEW_ID,
		 * VIEW_TYPE_ID, VIEW_COUNTS, SHARE_COUNTS) default to 0, so a 0 here cannot be told apart
		 * from a value that was never set.
		 */
		private int ACCOUNT_ID;
		/**
		 * IS_SHOW is an int, not a boolean, and nothing here limits it to 0 and 1.
		 */
		private int IS_SHOW;
		private String IMG_SERVER;
		private String ARRIVE_METHOD;
		private String DESCRIPTION;
		private String THUMB_IMG;
		/**
		 * LON and LAT are plain doubles with no range check. A record that never sets them reports
		 * 0.0 for both, which looks the same as a real zero coordinate.
		 */
		private double LON;
		private String SURVEY;
		private String LINK_WAY;
		/**
		 * The three list fields hold whatever list reference their setter receives. No copy is
		 * made and null is accepted, so code that iterates them must allow for null.
		 */
		private List<VoiceCollectionListEntity> voiceCollectionList;
		private String MUSIC_SERVER;
		private String ADDRESS;
		private String VIEW_NAME;
		private int SORT;
		private String IMG;
		private List<ViewImgCollectionListEntity> viewImgCollectionList;
		private String OPEN_TIME;
		private double LAT;
		private int VOTE_COUNTS;
		private List<VideoCollectionListEntity> videoCollectionList;
		private int TOWN_ID;
		private String FEE;
		/**
		 * SHORT_ADD_TIMES, ADD_TIMES and MODIFY_TIMES are kept as raw strings. Nothing here parses
		 * them or checks their format, so comparing them as times needs parsing first.
		 */
		private String SHORT_ADD_TIMES;
		private String TOWN_NAME;
		private String TYPE_NAME;
		private int VIEW_ID;
		private String MODIFY_TIMES;
		private int VIEW_TYPE_ID;
		private int VIEW_COUNTS;
		private int SHARE_COUNTS;
		private String ADD_TIMES;

		/**
		 * Each setter and getter touches only its own field, and setting one never changes
		 * another. The order in which they are called therefore does not matter.
		 */
		public void setVideoCollectionList(
				List<VideoCollectionListEntity> videoCollectionList) {
			this.videoCollectionList = videoCollectionList;
		}
		public void setACCOUNT_ID(int aCCOUNT_ID) {
			ACCOUNT_ID = aCCOUNT_ID;
		}
		public void setVOTE_COUNTS(int vOTE_COUNTS) {
			VOTE_COUNTS = vOTE_COUNTS;
		}
		public void setViewImgCollectionList(
				List<ViewImgCollectionListEntity> viewImgCollectionList) {
			this.viewImgCollectionList = viewImgCollectionList;
		}
		public void setVIEW_TYPE_ID(int vIEW_TYPE_ID) {
			VIEW_TYPE_ID = vIEW_TYPE_ID;
		}
		public void setVoiceCollectionList(
				List<VoiceCollectionListEntity> voiceCollectionList) {
			this.voiceCollectionList = voiceCollectionList;
		}
		public void setDESCRIPTION(String dESCRIPTION) {
			DESCRIPTION = dESCRIPTION;
		}
		public void setMUSIC_SERVER(String mUSIC_SERVER) {
			MUSIC_SERVER = mUSIC_SERVER;
		}
		public void setIS_SHOW(int iS_SHOW) {
			IS_SHOW = iS_SHOW;
		}
		public void setSHORT_ADD_TIMES(String sHORT_ADD_TIMES) {
			SHORT_ADD_TIMES = sHORT_ADD_TIMES;
		}
		public void setARRIVE_METHOD(String aRRIVE_METHOD) {
			ARRIVE_METHOD = aRRIVE_METHOD;
		}
		public void setVIEW_COUNTS(int vIEW_COUNTS) {
			VIEW_COUNTS = vIEW_COUNTS;
		}
		public void setADD_TIMES(String aDD_TIMES) {
			ADD_TIMES = aDD_TIMES;
		}
		public void setIMG_SERVER(String iMG_SERVER) {
			IMG_SERVER = iMG_SERVER;
		}
		public void setTOWN_ID(int tOWN_ID) {
			TOWN_ID = tOWN_ID;
		}
		public void setIMG(String iMG) {
			IMG = iMG;
		}
		public void setMODIFY_TIMES(String mODIFY_TIMES) {
			MODIFY_TIMES = mODIFY_TIMES;
		}
		public void setOPEN_TIME(String oPEN_TIME) {
			OPEN_TIME = oPEN_TIME;
		}
		public void setFEE(String fEE) {
			FEE = fEE;
		}
		public void setMUSIC_NAME(String mUSIC_NAME) {
			MUSIC_NAME = mUSIC_NAME;
		}
		public void setLON(double lON) {
			LON = lON;
		}
		public void setVIEW_ID(int vIEW_ID) {
			VIEW_ID = vIEW_ID;
		}
		public void setSURVEY(String sURVEY) {
			SURVEY = sURVEY;
		}
		public void setLINK_WAY(String lINK_WAY) {
			LINK_WAY = lINK_WAY;
		}
		public void setVIEW_NAME(String vIEW_NAME) {
			VIEW_NAME = vIEW_NAME;
		}
		public void setTOWN_NAME(String tOWN_NAME) {
			TOWN_NAME = tOWN_NAME;
		}
		public void setTHUMB_IMG(String tHUMB_IMG) {
			THUMB_IMG = tHUMB_IMG;
		}
		public void setADDRESS(String aDDRESS) {
			ADDRESS = aDDRESS;
		}
		public void setSHARE_COUNTS(int sHARE_COUNTS) {
			SHARE_COUNTS = sHARE_COUNTS;
		}
		public void setSORT(int sORT) {
			SORT = sORT;
		}
		public void setTYPE_NAME(String tYPE_NAME) {
			TYPE_NAME = tYPE_NAME;
		}
		public void setLAT(double lAT) {
			LAT = lAT;
		}
		/**
		 * Returns the stored list itself, not a copy. Adding or removing entries through it
		 * changes this ContentEntity.
		 */
		public List<VideoCollectionListEntity> getVideoCollectionList() {
			return videoCollectionList;
		}
		public int getACCOUNT_ID() {
			return ACCOUNT_ID;
		}
		public int getVOTE_COUNTS() {
			return VOTE_COUNTS;
		}
		public List<ViewImgCollectionListEntity> getViewImgCollectionList() {
			return viewImgCollectionList;
		}
		public int getVIEW_TYPE_ID() {
			return VIEW_TYPE_ID;
		}
		public List<VoiceCollectionListEntity> getVoiceCollectionList() {
			return voiceCollectionList;
		}
		public String getDESCRIPTION() {
			return DESCRIPTION;
		}
		public String getMUSIC_SERVER() {
			return MUSIC_SERVER;
		}
		public int getIS_SHOW() {
			return IS_SHOW;
		}
		public String getSHORT_ADD_TIMES() {
			return SHORT_ADD_TIMES;
		}
		public String getARRIVE_METHOD() {
			return ARRIVE_METHOD;
		}
		public int getVIEW_COUNTS() {
			return VIEW_COUNTS;
		}
		public String getADD_TIMES() {
			return ADD_TIMES;
		}
		public String getIMG_SERVER() {
			return IMG_SERVER;
		}
		public int getTOWN_ID() {
			return TOWN_ID;
		}
		public String getIMG() {
			return IMG;
		}
		public String getMODIFY_TIMES() {
			return MODIFY_TIMES;
		}
		public String getOPEN_TIME() {
			return OPEN_TIME;
		}
		public String getFEE() {
			return FEE;
		}
		public String getMUSIC_NAME() {
			return MUSIC_NAME;
		}
		public double getLON() {
			return LON;
		}
		public int getVIEW_ID() {
			return VIEW_ID;
		}
		public String getSURVEY() {
			return SURVEY;
		}
		public String getLINK_WAY() {
			return LINK_WAY;
		}
		public String getVIEW_NAME() {
			return VIEW_NAME;
		}
		public String getTOWN_NAME() {
			return TOWN_NAME;
		}
		public String getTHUMB_IMG() {
			return THUMB_IMG;
		}
		public String getADDRESS() {
			return ADDRESS;
		}
		public int getSHARE_COUNTS() {
			return SHARE_COUNTS;
		}
		public int getSORT() {
			return SORT;
		}
		public String getTYPE_NAME() {
			return TYPE_NAME;
		}
		public double getLAT() {
			return LAT;
		}
		
		
		/**
		 * This is an inner class of ContentEntity, so an instance needs an enclosing ContentEntity
		 * (content.new VideoCollectionListEntity()), which in turn needs a JDDetailParserBean.
		 */
		public class VideoCollectionListEntity{
			private String IMG_SERVER;//视频图片
			private String IMG;
			private int MEDIA_ID;
			private String MEDIA_SERVER;
			private int OBJECT_ID;
			private String THUMB_IMG;//视频缩略图
			private String DESCRIPTION;
			private int SORT;
			/**
			 * MEDIA_TYPE and TYPE are two separate ints with no link enforced here. Setting one
			 * leaves the other at its previous value, which is 0 if it was never set.
			 */
			private int MEDIA_TYPE;
			private String TITLE;
			private int TYPE;
			private String MEDIA_NAME;//视频名称
			public void setIMG_SERVER(String iMG_SERVER) {
				IMG_SERVER = iMG_SERVER;
			}
			public void setIMG(String iMG) {
				IMG = iMG;
			}
			public void setMEDIA_ID(int mEDIA_ID) {
				MEDIA_ID = mEDIA_ID;
			}
			public void setMEDIA_SERVER(String mEDIA_SERVER) {
				MEDIA_SERVER = mEDIA_SERVER;
			}
			public void setOBJECT_ID(int oBJECT_ID) {
				OBJECT_ID = oBJECT_ID;
			}
			public void setTHUMB_IMG(String tHUMB_IMG) {
				THUMB_IMG = tHUMB_IMG;
			}
			public void setDESCRIPTION(String dESCRIPTION) {
				DESCRIPTION = dESCRIPTION;
			}
			public void setSORT(int sORT) {
				SORT = sORT;
			}
			public void setMEDIA_TYPE(int mEDIA_TYPE) {
				MEDIA_TYPE = mEDIA_TYPE;
			}
			public void setTITLE(String tITLE) {
				TITLE = tITLE;
			}
			public void setTYPE(int tYPE) {
				TYPE = tYPE;
			}
			public void setMEDIA_NAME(String mEDIA_NAME) {
				MEDIA_NAME = mEDIA_NAME;
			}
			public String getIMG_SERVER() {
				return IMG_SERVER;
			}
			public String getIMG() {
				return IMG;
			}
			public int getMEDIA_ID() {
				return MEDIA_ID;
			}
			public String getMEDIA_SERVER() {
				return MEDIA_SERVER;
			}
			public int getOBJECT_ID() {
				return OBJECT_ID;
			}
			public String getTHUMB_IMG() {
				return THUMB_IMG;
			}
			public String getDESCRIPTION() {
				return DESCRIPTION;
			}
			public int getSORT() {
				return SORT;
			}
			public int getMEDIA_TYPE() {
				return MEDIA_TYPE;
			}
			public String getTITLE() {
				return TITLE;
			}
			public int getTYPE() {
				return TYPE;
			}
			public String getMEDIA_NAME() {
				return MEDIA_NAME;
			}
			
		}
		
		/**
		 * Has the same fields as VideoCollectionListEntity minus MEDIA_ID, MEDIA_SERVER,
		 * MEDIA_TYPE, TITLE and MEDIA_NAME. The two classes share no base type, so code handling
		 * both must treat them separately.
		 */
		public class ViewImgCollectionListEntity{
			private String IMG_SERVER;
			private String IMG;
			private int OBJECT_ID;
			private String THUMB_IMG;
			private String DESCRIPTION;
			/**
			 * SORT is only stored. Nothing in this class reorders viewImgCollectionList by it.
			 */
			private int SORT;
			private int TYPE;
			public void setIMG_SERVER(String iMG_SERVER) {
				IMG_SERVER = iMG_SERVER;
			}
			public void setIMG(String iMG) {
				IMG = iMG;
			}
			public void setOBJECT_ID(int oBJECT_ID) {
				OBJECT_ID = oBJECT_ID;
			}
			public void setTHUMB_IMG(String tHUMB_IMG) {
				THUMB_IMG = tHUMB_IMG;
			}
			public void setDESCRIPTION(String dESCRIPTION) {
				DESCRIPTION = dESCRIPTION;
			}
			public void setSORT(int sORT) {
				SORT = sORT;
			}
			public void setTYPE(int tYPE) {
				TYPE = tYPE;
			}
			public String getIMG_SERVER() {
				return IMG_SERVER;
			}
			public String getIMG() {
				return IMG;
			}
			public int getOBJECT_ID() {
				return OBJECT_ID;
			}
			public String getTHUMB_IMG() {
				return THUMB_IMG;
			}
			public String getDESCRIPTION() {
				return DESCRIPTION;
			}
			public int getSORT() {
				return SORT;
			}
			public int getTYPE() {
				return TYPE;
			}
		}
		
		/**
		 * Has exactly the same twelve fields as VideoCollectionListEntity, yet it is a distinct
		 * type. A list of one cannot be assigned to the other's list field, and an edit to one
		 * class is not mirrored in the other.
		 */
		public class VoiceCollectionListEntity{
			private String IMG_SERVER;
			private String IMG;
			private int MEDIA_ID;
			private String MEDIA_SERVER;
			private int OBJECT_ID;
			private String THUMB_IMG;
			private String DESCRIPTION;
			private int SORT;
			private int MEDIA_TYPE;
			private String TITLE;
			private int TYPE;
			private String MEDIA_NAME;//音频名称
			public void setIMG_SERVER(String iMG_SERVER) {
				IMG_SERVER = iMG_SERVER;
			}
			public void setIMG(String iMG) {
				IMG = iMG;
			}
			public void setMEDIA_ID(int mEDIA_ID) {
				MEDIA_ID = mEDIA_ID;
			}
			public void setMEDIA_SERVER(String mEDIA_SERVER) {
				MEDIA_SERVER = mEDIA_SERVER;
			}
			public void setOBJECT_ID(int oBJECT_ID) {
				OBJECT_ID = oBJECT_ID;
			}
			public void setTHUMB_IMG(String tHUMB_IMG) {
				THUMB_IMG = tHUMB_IMG;
			}
			public void setDESCRIPTION(String dESCRIPTION) {
				DESCRIPTION = dESCRIPTION;
			}
			public void setSORT(int sORT) {
				SORT = sORT;
			}
			public void setMEDIA_TYPE(int mEDIA_TYPE) {
				MEDIA_TYPE = mEDIA_TYPE;
			}
			public void setTITLE(String tITLE) {
				TITLE = tITLE;
			}
			public void setTYPE(int tYPE) {
				TYPE = tYPE;
			}
			public void setMEDIA_NAME(String mEDIA_NAME) {
				MEDIA_NAME = mEDIA_NAME;
			}
			public String getIMG_SERVER() {
				return IMG_SERVER;
			}
			public String getIMG() {
				return IMG;
			}
			public int getMEDIA_ID() {
				return MEDIA_ID;
			}
			public String getMEDIA_SERVER() {
				return MEDIA_SERVER;
			}
			public int getOBJECT_ID() {
				return OBJECT_ID;
			}
			public String getTHUMB_IMG() {
				return THUMB_IMG;
			}
			public String getDESCRIPTION() {
				return DESCRIPTION;
			}
			public int getSORT() {
				return SORT;
			}
			public int getMEDIA_TYPE() {
				return MEDIA_TYPE;
			}
			public String getTITLE() {
				return TITLE;
			}
			public int getTYPE() {
				return TYPE;
			}
			public String getMEDIA_NAME() {
				return MEDIA_NAME;
			}
			
		}
		
	}

}
