/*
 * Holds one page of activity summaries: paging counters plus a list of HuodongContent rows, each
 * made only of getter/setter pairs over private fields. Setters store values unchecked and getters
 * return them as stored, so the rows and counters are only as consistent as whatever set them.
 */
package com.lornera.beautifulvillage.domain;

import java.util.List;

public class HuodongListParserBean extends BaseParserBean {
    /**
     * As in the comment list bean, the counters are independent: page 3 with pages 2 is accepted
     * as given. Callers that page through results must bound the page themselves.
     */
    private int pages;
    private int count;
    private int pageSize;
    private int page;
    /**
     * This is null until setContent runs and is returned as the same reference. The detail bean's
     * list getters behave differently, substituting an empty list.
     */
    private List<HuodongContent> content;


    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<HuodongContent> getContent() {
        return content;
    }

    public void setContent(List<HuodongContent> content) {
        this.content = content;
    }

    /**
     * This is a non-static inner class, so each row needs an enclosing HuodongListParserBean to
     * exist.
     */
    public class HuodongContent {
        private String IMG_SERVER;
        private String IMG;
        private String THUMB_IMG;
        private String TOWN_NAME;
        /**
         * TOWN_ID and ACTIVITY_ID are strings here but ints in the detail bean's ContentEntity. An
         * id taken from a row must be converted before it can be matched to a detail, for example
         * "12" to 12, and a non-numeric string has no int counterpart.
         */
        private String TOWN_ID;
        private String PUBLISH_TIMES;
        private String MODIFY_TIMES;
        /**
         * SORT and IS_SHOW are ints that default to 0, so a row whose values were never set reads
         * 0 for both rather than showing them as missing.
         */
        private int SORT;
        private int IS_SHOW;
        private String ACTIVITY_ID;
        private String ACTIVITY_NAME;
        private String DESCRIPTION;
        /**
         * LINK_WAY is a plain string with no format check, so whatever text was set is returned
         * unchanged.
         */
        private String LINK_WAY;

        public String getIMG_SERVER() {
            return IMG_SERVER;
        }

        public void setIMG_SERVER(String IMG_SERVER) {
            this.IMG_SERVER = IMG_SERVER;
        }

        public String getIMG() {
            return IMG;
        }

        public void setIMG(String IMG) {
            this.IMG = IMG;
        }

        public String getTHUMB_IMG() {
            return THUMB_IMG;
        }

        public void setTHUMB_IMG(String THUMB_IMG) {
            this.THUMB_IMG = THUMB_IMG;
        }

        public String getTOWN_NAME() {
            return TOWN_NAME;
        }

        public void setTOWN_NAME(String TOWN_NAME) {
            this.TOWN_NAME = TOWN_NAME;
        }

        public String getTOWN_ID() {
            return TOWN_ID;
        }

        public void setTOWN_ID(String TOWN_ID) {
            this.TOWN_ID = TOWN_ID;
        }

        public String getPUBLISH_TIMES() {
            return PUBLISH_TIMES;
        }

        public void setPUBLISH_TIMES(String PUBLISH_TIMES) {
            this.PUBLISH_TIMES = PUBLISH_TIMES;
        }

        public String getMODIFY_TIMES() {
            return MODIFY_TIMES;
        }

        public void setMODIFY_TIMES(String MODIFY_TIMES) {
            this.MODIFY_TIMES = MODIFY_TIMES;
        }

        public int getSORT() {
            return SORT;
        }

        public void setSORT(int SORT) {
            this.SORT = SORT;
        }

        public int getIS_SHOW() {
            return IS_SHOW;
        }

        public void setIS_SHOW(int IS_SHOW) {
            this.IS_SHOW = IS_SHOW;
        }

        public String getACTIVITY_ID() {
            return ACTIVITY_ID;
        }

        public void setACTIVITY_ID(String ACTIVITY_ID) {
            this.ACTIVITY_ID = ACTIVITY_ID;
        }

        public String getACTIVITY_NAME() {
            return ACTIVITY_NAME;
        }

        public void setACTIVITY_NAME(String ACTIVITY_NAME) {
            this.ACTIVITY_NAME = ACTIVITY_NAME;
        }

        public String getDESCRIPTION() {
            return DESCRIPTION;
        }

        public void setDESCRIPTION(String DESCRIPTION) {
            this.DESCRIPTION = DESCRIPTION;
        }

        public String getLINK_WAY() {
            return LINK_WAY;
        }

        public void setLINK_WAY(String LINK_WAY) {
            this.LINK_WAY = LINK_WAY;
        }
    }
}
