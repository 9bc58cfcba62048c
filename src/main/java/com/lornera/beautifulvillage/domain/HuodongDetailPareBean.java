/*
 * Describes a single activity in detail: an outer bean wraps one ContentEntity, which holds the
 * activity's scalar fields and three lists of media entries. ContentEntity and the three entry
 * classes have getters only, so none of the shown code fills their fields. Until something writes
 * them, strings read as null, numbers as 0 and the coordinates as 0.0. The three list getters
 * never return null; they substitute a new empty list, while every other getter returns the raw
 * field.
 */
package com.lornera.beautifulvillage.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HuodongDetailPareBean extends BaseParserBean {
    /**
     * This is null until setContent is called, and getContent returns it unchecked, so callers
     * must test for null before reading activity fields.
     */
    private ContentEntity content;

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public ContentEntity getContent() {
        return content;
    }

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing
     * HuodongDetailPareBean. Unlike its media entry classes, it does not implement Serializable.
     */
    public class ContentEntity {
        private List<ActivityImgCollectionListEntity> activityImgCollectionList;
        /**
         * The server and name strings (MUSIC_SERVER/MUSIC_NAME, IMG_SERVER/IMG/THUMB_IMG) are kept
         * separately, and nothing here joins them, so any combined address is built by the caller.
         */
        private String MUSIC_SERVER;
        private String IMG_SERVER;
        /**
         * LON and LAT default to 0.0, which is also a valid coordinate. An activity whose position
         * was never filled in therefore looks the same as one located at 0,0.
         */
        private double LON;
        private int IS_SHOW;
        private List<VideoCollectionListEntity> videoCollectionList;
        private String MODIFY_TIMES;
        /**
         * ACTIVITY_ID and TOWN_ID are int here, but HuodongContent in the list bean holds the
         * same-named ids as String. Matching a list row to its detail needs a conversion, for
         * example comparing the string "12" with the int 12.
         */
        private int ACTIVITY_ID;
        private String ACTIVITY_TIME;
        private String ACTIVITY_NAME;
        private int SORT;
        private String PUBLISH_TIMES;
        private List<VoiceCollectionListEntity> voiceCollectionList;
        private int TOWN_ID;
        private String SHORT_PUBLISH_TIMES;
        /**
         * FEE is kept as text, so callers must parse it before doing any arithmetic.
         */
        private String FEE;
        private String DESCRIPTION;
        private String ADDRESS;
        private String MUSIC_NAME;
        private int VIEW_COUNTS;
        private String IMG;
        private String TOWN_NAME;
        private int ACCOUNT_ID;
        private String SURVEY;
        private int SHARE_COUNTS;
        private String THUMB_IMG;
        private String LINK_WAY;
        private double LAT;

        public String getMUSIC_SERVER() {
            return MUSIC_SERVER;
        }

        public String getTOWN_NAME() {
            return TOWN_NAME;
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

        /**
         * When the field is null, a fresh empty ArrayList is built on every call and not stored.
         * Items added to it are lost, and two calls give two different lists. When the field is
         * set, the stored list itself is returned, so changes to it persist.
         */
        public List<VideoCollectionListEntity> getVideoCollectionList() {
            return videoCollectionList == null ? new ArrayList<VideoCollectionListEntity>() : videoCollectionList;
        }

        public String getMODIFY_TIMES() {
            return MODIFY_TIMES;
        }

        public int getACTIVITY_ID() {
            return ACTIVITY_ID;
        }

        public String getACTIVITY_TIME() {
            return ACTIVITY_TIME;
        }

        public String getACTIVITY_NAME() {
            return ACTIVITY_NAME;
        }

        public int getSORT() {
            return SORT;
        }

        public String getPUBLISH_TIMES() {
            return PUBLISH_TIMES;
        }

        /**
         * This uses the same null handling as getVideoCollectionList: an unsaved empty list when
         * the field is unset, and the live stored list otherwise.
         */
        public List<VoiceCollectionListEntity> getVoiceCollectionList() {
            return voiceCollectionList == null ? new ArrayList<VoiceCollectionListEntity>() : voiceCollectionList;
        }

        public int getTOWN_ID() {
            return TOWN_ID;
        }

        public String getSHORT_PUBLISH_TIMES() {
            return SHORT_PUBLISH_TIMES;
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

        public String getMUSIC_NAME() {
            return MUSIC_NAME;
        }

        public int getSHARE_COUNTS() {
            return SHARE_COUNTS;
        }

        public String getTHUMB_IMG() {
            return THUMB_IMG;
        }

        /**
         * This uses the same null handling as the other list getters, so loops over images need no
         * null check, but additions made while the field is null are discarded.
         */
        public List<ActivityImgCollectionListEntity> getActivityImgCollectionList() {
            return activityImgCollectionList == null ? new ArrayList<ActivityImgCollectionListEntity>() : activityImgCollectionList;
        }

        public String getSURVEY() {
            return SURVEY;
        }

        public String getLINK_WAY() {
            return LINK_WAY;
        }

        public double getLAT() {
            return LAT;
        }

        public int getVIEW_COUNTS() {
            return VIEW_COUNTS;
        }

        public String getIMG() {
            return IMG;
        }

        /**
         * Voice and video entries declare identical fields and getters but are distinct types, so
         * code written for one does not accept the other. Like the image entries, they are static, so
         * an entry holds no reference to its ContentEntity and serializes on its own.
         */
        public static class VoiceCollectionListEntity implements Serializable {
            /**
             * MEDIA_TYPE and TYPE are held as separate ints, and both are returned as stored
             * without any check against the other.
             */
            private String MEDIA_SERVER;
            private String MEDIA_NAME;
            private String IMG_SERVER;
            private int MEDIA_ID;
            private int SORT;
            private String TITLE;
            private int OBJECT_ID;
            private int TYPE;
            private String DESCRIPTION;
            private String THUMB_IMG;
            private String IMG;
            private int MEDIA_TYPE;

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

        public static class VideoCollectionListEntity implements Serializable {
            private String MEDIA_SERVER;
            private String MEDIA_NAME;
            private String IMG_SERVER;
            private int MEDIA_ID;
            private int SORT;
            private String TITLE;
            private int OBJECT_ID;
            private int TYPE;
            private String DESCRIPTION;
            private String THUMB_IMG;
            private String IMG;
            private int MEDIA_TYPE;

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
         * Image entries share the IMG_SERVER, IMG, THUMB_IMG, SORT, TYPE, OBJECT_ID and
         * DESCRIPTION fields of the media entries. They have no MEDIA_ fields or TITLE, so code
         * handling both kinds can rely only on that shared subset.
         */
        public static class ActivityImgCollectionListEntity implements Serializable {
            private String IMG_SERVER;
            private int SORT;
            private String DESCRIPTION;
            private int OBJECT_ID;
            private int TYPE;
            private String IMG;
            private String THUMB_IMG;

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
    }
}
