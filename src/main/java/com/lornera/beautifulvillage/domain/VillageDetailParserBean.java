/*
 * Holds the parsed detail of one village as plain mutable objects. A VillageDetailParserBean wraps
 * a single ContentEntity, which carries scalar fields for place names and codes, coordinates,
 * media servers and counters. It also carries six list fields whose elements are five nested
 * entity types: food images, videos, voice clips, town images and activities. Every nested type is
 * a non-static inner class, so each instance is bound to an instance of the class that encloses
 * it. Data moves only through getters and setters. No method computes or checks anything, except
 * the two list getters that fall back to a fresh empty list.
 */
package com.lornera.beautifulvillage.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds one payload field, content, to whatever BaseParserBean supplies; nothing else is overridden
 * or added at this level.
 */
public class VillageDetailParserBean extends BaseParserBean{

    /**
     * Nothing in this class assigns content and there is no setter, so it stays null unless the
     * field is written directly, for example by reflection. Callers of getContent must therefore
     * handle null.
     */
    private ContentEntity content;

    /**
     * Returns the field as it is, with no empty fallback, so a missing payload reaches the caller
     * as null rather than as an empty ContentEntity.
     */
    public ContentEntity getContent() {
        return content;
    }

    /**
     * Declared as an inner class rather than a static nested one, so creating one needs an outer
     * instance, as in bean.new ContentEntity(). The same holds one level down: each of its five
     * entity classes needs a ContentEntity to be created.
     */
    public class ContentEntity {
        /**
         * PROVINCE_CODE and CITY_CODE are Strings while PROVINCE and CITY are ints. Each is stored
         * on its own, and nothing in this class keeps them consistent with each other.
         */
        private String PROVINCE_CODE;
        private String LIVE;
        /**
         * Every int field here reads back as 0 when it was never set, so an unset counter or id
         * cannot be told apart from a real zero.
         */
        private int ACCOUNT_ID;
        private String ARRIVE_METHOD;
        private int TOWN_TYPE_ID;
        private String IMG;
        private int PROVINCE;
        private int TOWN_ID;
        private String ADDRESS;
        /**
         * LAT and LON are primitive doubles, so an absent coordinate reads back as 0.0. LON's
         * field, setter and getter are declared much further down, away from LAT.
         */
        private double LAT;
        /**
         * IS_SHOW, IS_PRAISES and IS_COLLECT are ints rather than booleans, so callers compare
         * numeric values and any value is accepted, not just two.
         */
        private int IS_SHOW;
        private String IMG_SERVER;
        private String LINK_WAY;
        private String MUSIC_NAME;
        private String THUMB_IMG;
        /**
         * MODIFY_TIMES, like ADD_TIMES, is stored as a raw String with no parsing or format check,
         * so any date handling is left to the caller.
         */
        private String MODIFY_TIMES;
        private int SHARE_COUNTS;
        private int VIEW_COUNTS;
        private int IS_PRAISES;
        private int PRAISES_COUNTS;
        private int COLLECT_COUNTS;
        private int IS_COLLECT;
        private int COMMENT_COUNTS;

        public int getCOMMENT_COUNTS() {
            return COMMENT_COUNTS;
        }

        public void setCOMMENT_COUNTS(int COMMENT_COUNTS) {
            this.COMMENT_COUNTS = COMMENT_COUNTS;
        }

        public int getCOLLECT_COUNTS() {
            return COLLECT_COUNTS;
        }

        public void setCOLLECT_COUNTS(int COLLECT_COUNTS) {
            this.COLLECT_COUNTS = COLLECT_COUNTS;
        }

        public int getPRAISES_COUNTS() {
            return PRAISES_COUNTS;
        }

        public void setPRAISES_COUNTS(int PRAISES_COUNTS) {
            this.PRAISES_COUNTS = PRAISES_COUNTS;
        }

        public int getIS_COLLECT() {
            return IS_COLLECT;
        }

        public void setIS_COLLECT(int IS_COLLECT) {
            this.IS_COLLECT = IS_COLLECT;
        }

        public int getIS_PRAISES() {
            return IS_PRAISES;
        }

        public void setIS_PRAISES(int IS_PRAISES) {
            this.IS_PRAISES = IS_PRAISES;
        }

        /**
         * From here on, field declarations are interleaved with methods. All of them are fields of
         * ContentEntity whatever their position, and each list field left unset stays null.
         */
        private List<VoiceCollectionListEntity> voiceCollectionList;
        private String DESCRIPTION;
        private String MUSIC_SERVER;
        private String CITY_CODE;
        /**
         * foodImgCollectionList, videoCollectionList, voiceCollectionList and
         * townImgCollectionList have both setters and getters, while activityList and viewList
         * have only getters.
         */
        private List<FoodImgCollectionListEntity> foodImgCollectionList;
        private List<ActivityListEntity> activityList;
        /**
         * viewList has the same element type as townImgCollectionList but is a separate field.
         * Filling one does not fill the other.
         */
        private List<TownImgCollectionListEntity> viewList;

        /**
         * Returns a new empty ArrayList when activityList is null. That list is not stored, so
         * items added to it are lost and each call yields a different object. When the field is
         * set, the stored list itself is returned, and changes to it are visible in the entity.
         */
        public List<ActivityListEntity> getActivityList() {
            if(null == activityList){
                return  new ArrayList<ActivityListEntity>();
            }
            return activityList;
        }

        private int SORT;
        private String CITY_NAME;
        private double LON;
        private List<TownImgCollectionListEntity> townImgCollectionList;
        private int CITY;
        private String PROVINCE_NAME;
        private List<VideoCollectionListEntity> videoCollectionList;
        private String TOWN_NAME;
        private int VOTE_COUNTS;
        private String ADD_TIMES;
        private String SURVEY;
        private String TYPE_NAME;

        /**
         * Uses the same fallback as getActivityList. With a null field, a loop over the result
         * simply runs zero times, but adding to the returned list changes nothing in the entity.
         */
        public List<TownImgCollectionListEntity> getViewList() {
            if(null == viewList){
                return  new ArrayList<TownImgCollectionListEntity>();
            }
            return viewList;
        }

        /**
         * The matching setTYPE_NAME is declared much further down, next to setIMG_SERVER.
         */
        public String getTYPE_NAME() {
            return TYPE_NAME;
        }

        public void setSURVEY(String SURVEY) {
            this.SURVEY = SURVEY;
        }

        public String getSURVEY() {
            return SURVEY;
        }

        /**
         * ADD_TIMES is kept exactly as given. A value such as an empty String is stored as is and
         * not turned into null.
         */
        public void setADD_TIMES(String ADD_TIMES) {
            this.ADD_TIMES = ADD_TIMES;
        }

        public String getADD_TIMES() {
            return ADD_TIMES;
        }

        public void setVideoCollectionList(
                List<VideoCollectionListEntity> videoCollectionList) {
            this.videoCollectionList = videoCollectionList;
        }

        /**
         * Unlike getActivityList and getViewList, this getter returns null when the list was never
         * set, so check for null before iterating.
         */
        public List<VideoCollectionListEntity> getVideoCollectionList() {
            return videoCollectionList;
        }

        public void setTOWN_NAME(String TOWN_NAME) {
            this.TOWN_NAME = TOWN_NAME;
        }

        public String getTOWN_NAME() {
            return TOWN_NAME;
        }

        /**
         * VOTE_COUNTS is an int here but a String in TownImgCollectionListEntity, so copying a
         * value between the two needs an explicit conversion.
         */
        public void setVOTE_COUNTS(int  VOTE_COUNTS) {
            this.VOTE_COUNTS =  VOTE_COUNTS;
        }

        public int getVOTE_COUNTS() {
            return VOTE_COUNTS;
        }

        public void setCITY(int  CITY) {
            this.CITY =  CITY;
        }

        public int getCITY() {
            return CITY;
        }

        public void setPROVINCE_NAME(String PROVINCE_NAME) {
            this.PROVINCE_NAME = PROVINCE_NAME;
        }

        public String getPROVINCE_NAME() {
            return PROVINCE_NAME;
        }

        /**
         * Accepts any double with no range check, including NaN or values outside the usual
         * longitude range; they are kept as given.
         */
        public void setLON(double  LON) {
            this.LON =  LON;
        }

        public void setTownImgCollectionList(
                List<TownImgCollectionListEntity> townImgCollectionList) {
            this.townImgCollectionList = townImgCollectionList;
        }

        public void setSORT(int  SORT) {
            this.SORT =  SORT;
        }

        /**
         * Returns null when the list was never set; there is no empty fallback as in getViewList,
         * although both fields hold the same element type.
         */
        public List<TownImgCollectionListEntity> getTownImgCollectionList() {
            return townImgCollectionList;
        }

        public double getLON() {
            return LON;
        }

        public int getSORT() {
            return SORT;
        }

        public void setCITY_NAME(String CITY_NAME) {
            this.CITY_NAME = CITY_NAME;
        }

        public String getCITY_NAME() {
            return CITY_NAME;
        }

        public void setCITY_CODE(String CITY_CODE) {
            this.CITY_CODE = CITY_CODE;
        }

        public String getCITY_CODE() {
            return CITY_CODE;
        }

        public void setMODIFY_TIMES(String MODIFY_TIMES) {
            this.MODIFY_TIMES = MODIFY_TIMES;
        }

        public String getMODIFY_TIMES() {
            return MODIFY_TIMES;
        }

        public void setMUSIC_SERVER(String MUSIC_SERVER) {
            this.MUSIC_SERVER = MUSIC_SERVER;
        }

        public String getMUSIC_SERVER() {
            return MUSIC_SERVER;
        }

        public void setDESCRIPTION(String DESCRIPTION) {
            this.DESCRIPTION = DESCRIPTION;
        }

        public String getDESCRIPTION() {
            return DESCRIPTION;
        }

        public void setVoiceCollectionList(
                List<VoiceCollectionListEntity> voiceCollectionList) {
            this.voiceCollectionList = voiceCollectionList;
        }

        /**
         * Returns null when unset, like the other media list getters, so check for null before
         * iterating.
         */
        public List<VoiceCollectionListEntity> getVoiceCollectionList() {
            return voiceCollectionList;
        }

        public void setPROVINCE_CODE(String PROVINCE_CODE) {
            this.PROVINCE_CODE = PROVINCE_CODE;
        }

        public String getPROVINCE_CODE() {
            return PROVINCE_CODE;
        }

        public void setLIVE(String LIVE) {
            this.LIVE = LIVE;
        }

        public String getLIVE() {
            return LIVE;
        }

        public void setACCOUNT_ID(int  ACCOUNT_ID) {
            this.ACCOUNT_ID =  ACCOUNT_ID;
        }

        public int getACCOUNT_ID() {
            return ACCOUNT_ID;
        }

        public void setARRIVE_METHOD(String ARRIVE_METHOD) {
            this.ARRIVE_METHOD = ARRIVE_METHOD;
        }

        public String getARRIVE_METHOD() {
            return ARRIVE_METHOD;
        }

        public void setTOWN_TYPE_ID(int  TOWN_TYPE_ID) {
            this.TOWN_TYPE_ID =  TOWN_TYPE_ID;
        }

        public int getTOWN_TYPE_ID() {
            return TOWN_TYPE_ID;
        }

        /**
         * IMG and IMG_SERVER are stored apart and are never combined in this class.
         */
        public void setIMG(String IMG) {
            this.IMG = IMG;
        }

        public String getIMG() {
            return IMG;
        }

        public void setPROVINCE(int  PROVINCE) {
            this.PROVINCE =  PROVINCE;
        }

        public int getPROVINCE() {
            return PROVINCE;
        }

        /**
         * TOWN_ID is an int here and in ActivityListEntity, but a String in
         * TownImgCollectionListEntity.
         */
        public void setTOWN_ID(int  TOWN_ID) {
            this.TOWN_ID =  TOWN_ID;
        }

        public int getTOWN_ID() {
            return TOWN_ID;
        }

        public void setADDRESS(String ADDRESS) {
            this.ADDRESS = ADDRESS;
        }

        public String getADDRESS() {
            return ADDRESS;
        }

        /**
         * No range check: a latitude of 123.4 is stored and returned unchanged.
         */
        public void setLAT(double  LAT) {
            this.LAT =  LAT;
        }

        public double getLAT() {
            return LAT;
        }

        public void setMUSIC_NAME(String MUSIC_NAME) {
            this.MUSIC_NAME = MUSIC_NAME;
        }

        public String getMUSIC_NAME() {
            return MUSIC_NAME;
        }

        public void setIS_SHOW(int  IS_SHOW) {
            this.IS_SHOW =  IS_SHOW;
        }

        public int getIS_SHOW() {
            return IS_SHOW;
        }

        /**
         * Pairs with getTYPE_NAME, declared near the top of the class.
         */
        public void setTYPE_NAME(String TYPE_NAME) {
            this.TYPE_NAME = TYPE_NAME;
        }

        public void setIMG_SERVER(String IMG_SERVER) {
            this.IMG_SERVER = IMG_SERVER;
        }

        public String getIMG_SERVER() {
            return IMG_SERVER;
        }

        public void setFoodImgCollectionList(
                List<FoodImgCollectionListEntity> foodImgCollectionList) {
            this.foodImgCollectionList = foodImgCollectionList;
        }

        /**
         * Returns null when unset, the same as the other lists that have setters.
         */
        public List<FoodImgCollectionListEntity> getFoodImgCollectionList() {
            return foodImgCollectionList;
        }

        public void setSHARE_COUNTS(int  SHARE_COUNTS) {
            this.SHARE_COUNTS =  SHARE_COUNTS;
        }

        public int getSHARE_COUNTS() {
            return SHARE_COUNTS;
        }

        public void setLINK_WAY(String LINK_WAY) {
            this.LINK_WAY = LINK_WAY;
        }

        public String getLINK_WAY() {
            return LINK_WAY;
        }

        public void setVIEW_COUNTS(int  VIEW_COUNTS) {
            this.VIEW_COUNTS =  VIEW_COUNTS;
        }

        public int getVIEW_COUNTS() {
            return VIEW_COUNTS;
        }

        public void setTHUMB_IMG(String THUMB_IMG) {
            this.THUMB_IMG = THUMB_IMG;
        }

        public String getTHUMB_IMG() {
            return THUMB_IMG;
        }


        /**
         * Food image entry. Each field has a plain setter and getter. SORT is only stored; nothing
         * in this class orders a list by it.
         */
        public class FoodImgCollectionListEntity {
            private String IMG_SERVER;
            private String IMG;
            private int OBJECT_ID;
            private String THUMB_IMG;
            private String DESCRIPTION;
            private int SORT;
            private int TYPE;

            public void setIMG_SERVER(String IMG_SERVER) {
                this.IMG_SERVER = IMG_SERVER;
            }

            public void setIMG(String IMG) {
                this.IMG = IMG;
            }

            public void setOBJECT_ID(int  OBJECT_ID) {
                this.OBJECT_ID =  OBJECT_ID;
            }

            public void setTHUMB_IMG(String THUMB_IMG) {
                this.THUMB_IMG = THUMB_IMG;
            }

            public void setDESCRIPTION(String DESCRIPTION) {
                this.DESCRIPTION = DESCRIPTION;
            }

            public void setSORT(int  SORT) {
                this.SORT =  SORT;
            }

            public void setTYPE(int  TYPE) {
                this.TYPE =  TYPE;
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
         * Has exactly the same fields and accessors as VoiceCollectionListEntity, but the two are
         * distinct types. A List of one therefore cannot be passed where a List of the other is
         * expected, and values must be copied field by field.
         */
        public class VideoCollectionListEntity {
            private int MEDIA_ID;
            private String MEDIA_SERVER;
            private int OBJECT_ID;
            private String DESCRIPTION;
            private int SORT;
            private int MEDIA_TYPE;
            private int TYPE;
            private String MEDIA_NAME;

            public void setMEDIA_ID(int  MEDIA_ID) {
                this.MEDIA_ID =  MEDIA_ID;
            }

            public void setMEDIA_SERVER(String MEDIA_SERVER) {
                this.MEDIA_SERVER = MEDIA_SERVER;
            }

            public void setOBJECT_ID(int  OBJECT_ID) {
                this.OBJECT_ID =  OBJECT_ID;
            }

            public void setDESCRIPTION(String DESCRIPTION) {
                this.DESCRIPTION = DESCRIPTION;
            }

            public void setSORT(int  SORT) {
                this.SORT =  SORT;
            }

            public void setMEDIA_TYPE(int  MEDIA_TYPE) {
                this.MEDIA_TYPE =  MEDIA_TYPE;
            }

            public void setTYPE(int  TYPE) {
                this.TYPE =  TYPE;
            }

            public void setMEDIA_NAME(String MEDIA_NAME) {
                this.MEDIA_NAME = MEDIA_NAME;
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

            public String getDESCRIPTION() {
                return DESCRIPTION;
            }

            public int getSORT() {
                return SORT;
            }

            public int getMEDIA_TYPE() {
                return MEDIA_TYPE;
            }

            public int getTYPE() {
                return TYPE;
            }

            public String getMEDIA_NAME() {
                return MEDIA_NAME;
            }
        }


        /**
         * Element type of both townImgCollectionList and viewList. It adds view and town fields
         * that the food entry does not have.
         */
        public class TownImgCollectionListEntity {
            /**
             * This getter and the five after it, for MODIFY_TIMES, VIEW_ID, VIEW_NAME, TOWN_NAME
             * and VOTE_COUNTS, have no matching setters in this class. Those fields get values
             * only through direct field writes and read as null otherwise.
             */
            public String getTOWN_ID() {
                return TOWN_ID;
            }

            public String getMODIFY_TIMES() {
                return MODIFY_TIMES;
            }

            public String getVIEW_ID() {
                return VIEW_ID;
            }

            public String getVIEW_NAME() {
                return VIEW_NAME;
            }

            public String getTOWN_NAME() {
                return TOWN_NAME;
            }

            /**
             * Returns the count as a String, unlike ContentEntity.getVOTE_COUNTS, which returns an
             * int. A caller needing a number must parse it and handle null or non-numeric text.
             */
            public String getVOTE_COUNTS() {
                return VOTE_COUNTS;
            }

            /**
             * The setters and getters below cover only IMG_SERVER, IMG, OBJECT_ID, THUMB_IMG,
             * DESCRIPTION, SORT and TYPE.
             */
            private String IMG_SERVER;
            private String IMG;
            private int OBJECT_ID;
            private String VIEW_ID;
            private String THUMB_IMG;
            private String MODIFY_TIMES;
            private String DESCRIPTION;
            private int SORT;
            private int TYPE;
            /**
             * Kept as a String, so any text is accepted here, not only digits.
             */
            private String VOTE_COUNTS;
            private String VIEW_NAME;
            private String TOWN_ID;
            private String TOWN_NAME;



            public void setIMG_SERVER(String IMG_SERVER) {
                this.IMG_SERVER = IMG_SERVER;
            }

            public void setIMG(String IMG) {
                this.IMG = IMG;
            }

            public void setOBJECT_ID(int  OBJECT_ID) {
                this.OBJECT_ID =  OBJECT_ID;
            }

            public void setTHUMB_IMG(String THUMB_IMG) {
                this.THUMB_IMG = THUMB_IMG;
            }

            public void setDESCRIPTION(String DESCRIPTION) {
                this.DESCRIPTION = DESCRIPTION;
            }

            public void setSORT(int  SORT) {
                this.SORT =  SORT;
            }

            public void setTYPE(int  TYPE) {
                this.TYPE =  TYPE;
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
         * Holds the same eight fields as VideoCollectionListEntity and is the element type of
         * voiceCollectionList.
         */
        public class VoiceCollectionListEntity {
            private int MEDIA_ID;
            private String MEDIA_SERVER;
            private int OBJECT_ID;
            private String DESCRIPTION;
            private int SORT;
            private int MEDIA_TYPE;
            private int TYPE;
            private String MEDIA_NAME;

            public void setMEDIA_ID(int  MEDIA_ID) {
                this.MEDIA_ID =  MEDIA_ID;
            }

            public void setMEDIA_SERVER(String MEDIA_SERVER) {
                this.MEDIA_SERVER = MEDIA_SERVER;
            }

            public void setOBJECT_ID(int  OBJECT_ID) {
                this.OBJECT_ID =  OBJECT_ID;
            }

            public void setDESCRIPTION(String DESCRIPTION) {
                this.DESCRIPTION = DESCRIPTION;
            }

            public void setSORT(int  SORT) {
                this.SORT =  SORT;
            }

            public void setMEDIA_TYPE(int  MEDIA_TYPE) {
                this.MEDIA_TYPE =  MEDIA_TYPE;
            }

            public void setTYPE(int  TYPE) {
                this.TYPE =  TYPE;
            }

            public void setMEDIA_NAME(String MEDIA_NAME) {
                this.MEDIA_NAME = MEDIA_NAME;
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

            public String getDESCRIPTION() {
                return DESCRIPTION;
            }

            public int getSORT() {
                return SORT;
            }

            public int getMEDIA_TYPE() {
                return MEDIA_TYPE;
            }

            public int getTYPE() {
                return TYPE;
            }

            public String getMEDIA_NAME() {
                return MEDIA_NAME;
            }
        }
        /**
         * Activity entry held in activityList. It keeps its own TOWN_ID and TOWN_NAME, which are
         * set separately from the ContentEntity fields of the same names and are never checked
         * against them.
         */
        public class ActivityListEntity {
            private String IMG;
            /**
             * PUBLISH_TIMES and MODIFY_TIMES are raw Strings; no parsing or ordering by time
             * happens here.
             */
            private String PUBLISH_TIMES;
            private String DESCRIPTION;
            private String IMG_SERVER;
            private int SORT;
            private String TOWN_NAME;
            private int ACTIVITY_ID;
            private String MODIFY_TIMES;
            private String ACTIVITY_NAME;
            private String THUMB_IMG;
            /**
             * An int rather than a boolean, as with IS_SHOW on ContentEntity; it reads as 0 when
             * never set.
             */
            private int IS_SHOW;
            private String LINK_WAY;
            private int TOWN_ID;

            public void setACTIVITY_NAME(String ACTIVITY_NAME) {
                this.ACTIVITY_NAME = ACTIVITY_NAME;
            }

            public void setIMG_SERVER(String IMG_SERVER) {
                this.IMG_SERVER = IMG_SERVER;
            }

            public void setTOWN_ID(int  TOWN_ID) {
                this.TOWN_ID =  TOWN_ID;
            }

            public void setIMG(String IMG) {
                this.IMG = IMG;
            }

            public void setPUBLISH_TIMES(String PUBLISH_TIMES) {
                this.PUBLISH_TIMES = PUBLISH_TIMES;
            }

            public void setMODIFY_TIMES(String MODIFY_TIMES) {
                this.MODIFY_TIMES = MODIFY_TIMES;
            }

            public void setACTIVITY_ID(int  ACTIVITY_ID) {
                this.ACTIVITY_ID =  ACTIVITY_ID;
            }

            public void setLINK_WAY(String LINK_WAY) {
                this.LINK_WAY = LINK_WAY;
            }

            public void setTOWN_NAME(String TOWN_NAME) {
                this.TOWN_NAME = TOWN_NAME;
            }

            public void setTHUMB_IMG(String THUMB_IMG) {
                this.THUMB_IMG = THUMB_IMG;
            }

            public void setDESCRIPTION(String DESCRIPTION) {
                this.DESCRIPTION = DESCRIPTION;
            }

            public void setSORT(int  SORT) {
                this.SORT =  SORT;
            }

            public void setIS_SHOW(int  IS_SHOW) {
                this.IS_SHOW =  IS_SHOW;
            }

            public String getACTIVITY_NAME() {
                return ACTIVITY_NAME;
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

            public String getPUBLISH_TIMES() {
                return PUBLISH_TIMES;
            }

            public String getMODIFY_TIMES() {
                return MODIFY_TIMES;
            }

            public int getACTIVITY_ID() {
                return ACTIVITY_ID;
            }

            public String getLINK_WAY() {
                return LINK_WAY;
            }

            public String getTOWN_NAME() {
                return TOWN_NAME;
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

            public int getIS_SHOW() {
                return IS_SHOW;
            }
        }
    }
}
