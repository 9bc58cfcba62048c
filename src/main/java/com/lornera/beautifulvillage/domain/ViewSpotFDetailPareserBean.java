/*
 * Carries one ContentEntity with a single item's scalar fields (coordinates, counters, text, image
 * and music references) plus three nested lists of media entries. Every class here exposes getters
 * only, so values reach the private fields by something other than a public setter. The three list
 * getters never return null: when the stored list is absent they build a new empty ArrayList on
 * each call. The nested entry classes are inner classes of ContentEntity, each tied to an
 * enclosing instance.
 */
package com.lornera.beautifulvillage.domain;

import java.util.ArrayList;
import java.util.List;

/**获取景点的详细信息
 */
public class ViewSpotFDetailPareserBean extends BaseParserBean{

	/**
	 * No setter; getContent returns null until the field is written by other means.
	 */
	private ContentEntity content;

	public ContentEntity getContent() {
		return content;
	}

	public class ContentEntity {
		private String MUSIC_SERVER;
		private String TOWN_NAME;
		/**
		 * LON and LAT are doubles defaulting to 0.0 when unset, so a caller cannot tell a missing
		 * coordinate from a real 0.0 by value alone.
		 */
		private double LON;
		private int SHARE_COUNTS;
		private String SHORT_ADD_TIMES;
		private int VIEW_ID;
	    private String THUMB_IMG;
	    private int VIEW_COUNTS;
		private String ARRIVE_METHOD;
		private int IS_SHOW;
		private double LAT;
		private int TOWN_ID;
		private String MODIFY_TIMES;
		private String DESCRIPTION;
		private String ADDRESS;
		private String LINK_WAY;
		private String IMG_SERVER;
		private String IMG;
		private String TYPE_NAME;
		private int SORT;
		private int VOTE_COUNTS;
		private String MUSIC_NAME;
		/**
		 * These three lists may be null internally; read them only through their getters, which
		 * substitute an empty list.
		 */
		private List<VideoCollectionListEntity> videoCollectionList;
		private List<ViewImgCollectionListEntity> viewImgCollectionList;
		private List<VoiceCollectionListEntity> voiceCollectionList;
		private String FEE;
		private String VIEW_NAME;
		private int VIEW_TYPE_ID;
		private String OPEN_TIME;
		private String ADD_TIMES;
		private String SURVEY;
		private int ACCOUNT_ID;
		public String getTOWN_NAME() {
			return TOWN_NAME;
		}
		public String getMUSIC_SERVER() {
			return MUSIC_SERVER;
		}
		public String getIMG_SERVER() {
			return IMG_SERVER;
		}
		public double getLON() {
			return LON;
		}
		public int getACCOUNT_ID() {
			return ACCOUNT_ID;
		}
		public int getIS_SHOW() {
			return IS_SHOW;
		}
		public List<VideoCollectionListEntity> getVideoCollectionList() {
			// When videoCollectionList is null a fresh empty list is returned on each call and
			// nothing is stored back, so items added to it are lost and two calls give two
			// separate objects. When non-null, the stored list itself is returned and changes to
			// it persist.
			return videoCollectionList==null?new ArrayList<ViewSpotFDetailPareserBean.ContentEntity.VideoCollectionListEntity>():videoCollectionList;
		}
		public String getSHORT_ADD_TIMES() {
			return SHORT_ADD_TIMES;
		}
		public String getMODIFY_TIMES() {
			return MODIFY_TIMES;
		}
		public int getSORT() {
			return SORT;
		}
		public List<VoiceCollectionListEntity> getVoiceCollectionList() {
			// Same null-to-empty rule as the video list: an absent voice list yields a new empty
			// ArrayList per call, never null.
			return voiceCollectionList==null? new ArrayList<ViewSpotFDetailPareserBean.ContentEntity.VoiceCollectionListEntity>() : voiceCollectionList;
		}
		public int getTOWN_ID() {
			return TOWN_ID;
		}
		public int getVIEW_ID() {
			return VIEW_ID;
		}
		public String getVIEW_NAME() {
			return VIEW_NAME;
		}
		public String getFEE() {
			return FEE;
		}
		public String getDESCRIPTION() {
			return DESCRIPTION;
		}
		public String getADDRESS() {
			return ADDRESS;
		}
		public String getARRIVE_METHOD() {
			return ARRIVE_METHOD;
		}
		public String getMUSIC_NAME() {
			return MUSIC_NAME;
		}
		public int getSHARE_COUNTS() {
			return SHARE_COUNTS;
		}
		public String getTHUMB_IMG() {
			return THUMB_IMG;
		}
		public String getADD_TIMES() {
			return ADD_TIMES;
		}
		public String getSURVEY() {
			return SURVEY;
		}
		public String getLINK_WAY() {
			return LINK_WAY;
		}
		public String getTYPE_NAME() {
			return TYPE_NAME;
		}
		public double getLAT() {
			return LAT;
		}
		public List<ViewImgCollectionListEntity> getViewImgCollectionList() {
			// Same rule for images; an empty result means either no list or an empty one, and the
			// two cases cannot be told apart from here.
			return viewImgCollectionList==null ? new ArrayList<ViewSpotFDetailPareserBean.ContentEntity.ViewImgCollectionListEntity>() : viewImgCollectionList;
		}
		public int getVIEW_TYPE_ID() {
			return VIEW_TYPE_ID;
		}
		public String getOPEN_TIME() {
			return OPEN_TIME;
		}
		public int getVOTE_COUNTS() {
			return VOTE_COUNTS;
		}
		public int getVIEW_COUNTS() {
			return VIEW_COUNTS;
		}
		public String getIMG() {
			return IMG;
		}
		/**
		 * Video and voice entries have the same twelve fields and getters but are separate types,
		 * so code handling both needs two paths or a shared conversion.
		 */
		public class VideoCollectionListEntity {
			private int OBJECT_ID;
			private int MEDIA_ID;
			private String MEDIA_NAME;
			private String MEDIA_SERVER;
			private String DESCRIPTION;
			private int MEDIA_TYPE;
			private String THUMB_IMG;
			private String TITLE;
			private int SORT;
			private int TYPE;
			private String IMG_SERVER;
			private String IMG;
			public String getMEDIA_NAME() {
				return MEDIA_NAME;
			}
			public int getSORT() {
				return SORT;
			}
			public String getIMG_SERVER() {
				return IMG_SERVER;
			}
			public String getMEDIA_SERVER() {
				return MEDIA_SERVER;
			}
			public String getDESCRIPTION() {
				return DESCRIPTION;
			}
			public int getMEDIA_ID() {
				return MEDIA_ID;
			}
			public int getOBJECT_ID() {
				return OBJECT_ID;
			}
			public int getMEDIA_TYPE() {
				return MEDIA_TYPE;
			}
			public String getTHUMB_IMG() {
				return THUMB_IMG;
			}
			public int getTYPE() {
				return TYPE;
			}
			public String getIMG() {
				return IMG;
			}
			public String getTITLE() {
				return TITLE;
			}
		}
		/**
		 * Image entries lack the MEDIA_* and TITLE fields of the other two entry types; SORT and
		 * TYPE are ints defaulting to 0.
		 */
		public class ViewImgCollectionListEntity {
			private int OBJECT_ID;
			private String DESCRIPTION;
			private String THUMB_IMG;
			private String IMG_SERVER;
			private int SORT;
			private int TYPE;
			private String IMG;
			public int getSORT() {
				return SORT;
			}
			public String getIMG_SERVER() {
				return IMG_SERVER;
			}
			public String getDESCRIPTION() {
				return DESCRIPTION;
			}
			public int getOBJECT_ID() {
				return OBJECT_ID;
			}
			public String getTHUMB_IMG() {
				return THUMB_IMG;
			}
			public int getTYPE() {
				return TYPE;
			}
			public String getIMG() {
				return IMG;
			}
		}
		/**
		 * Field-for-field copy of VideoCollectionListEntity in a distinct type; a change to one
		 * class is not mirrored in the other.
		 */
		public class VoiceCollectionListEntity {
			private int OBJECT_ID;
			private int MEDIA_ID;
			private String MEDIA_NAME;
			private String MEDIA_SERVER;
			private String DESCRIPTION;
			private int MEDIA_TYPE;
			private String THUMB_IMG;
			private String TITLE;
			private int SORT;
			private int TYPE;
			private String IMG_SERVER;
			private String IMG;
			public String getMEDIA_NAME() {
				return MEDIA_NAME;
			}
			public int getSORT() {
				return SORT;
			}
			public String getIMG_SERVER() {
				return IMG_SERVER;
			}
			public String getMEDIA_SERVER() {
				return MEDIA_SERVER;
			}
			public String getDESCRIPTION() {
				return DESCRIPTION;
			}
			public int getMEDIA_ID() {
				return MEDIA_ID;
			}
			public int getOBJECT_ID() {
				return OBJECT_ID;
			}
			public int getMEDIA_TYPE() {
				return MEDIA_TYPE;
			}
			public String getTHUMB_IMG() {
				return THUMB_IMG;
			}
			public int getTYPE() {
				return TYPE;
			}
			public String getIMG() {
				return IMG;
			}
			public String getTITLE() {
				return TITLE;
			}
		}
	}

}
