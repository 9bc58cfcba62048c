/*
 * Holds one page of comments: four paging counters plus a list of CommentContent records, each
 * made only of getter/setter pairs over private fields. The outer bean takes its base behavior
 * from ElementParserBean, while the activity beans beside it extend BaseParserBean. Nothing ties
 * the counters to the list, so callers must treat them as separate values.
 */
package com.lornera.beautifulvillage.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.util.List;

/**
 * 评论列表的 bean
 */
public class CommentParserBean extends ElementParserBean {
    /**
     * The paging counters are stored exactly as set, and none is derived from or checked against
     * another. With count 45 and pageSize 10, pages keeps whatever value was given rather than
     * being computed as 5. All four read 0 until set.
     */
    private int pages;
    private int count;
    private int pageSize;
    private int page;
    /**
     * This stays null until setContent is called. getContent hands back the same reference, so
     * callers must check for null, and any edit to the returned list changes this bean.
     */
    private List<CommentContent> content;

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

    public List<CommentContent> getContent() {
        return content;
    }

    public void setContent(List<CommentContent> content) {
        this.content = content;
    }

    /**
     * This is a non-static inner class, so every instance is tied to an enclosing
     * CommentParserBean and cannot be created without one. The upper-case field names carry
     * through to the accessors, such as getCOMMENT_ID, so renaming a field pair changes the
     * property name that other code sees.
     */
    public class CommentContent {
        private int COMMENT_ID;
        private int USER_ID;
        private String NICK_NAME;
        private int THIRD_TYPE;
        /**
         * This is the only lower-case field, so its accessors are getType/setType rather than
         * following the upper-case pattern of the rest.
         */
        private int type;
        private String COMMENT;
        private int PRAISES;
        private String ACCOUNT_NAME;
        /**
         * The time is kept as an unparsed string, so any ordering or formatting is up to the
         * caller.
         */
        private String COMMENT_TIMES;
        private int OBJECT_ID;
        private int IS_SHOW;
        private String TOWN_NAME;

        public String getTOWN_NAME() {
            return TOWN_NAME;
        }

        public void setTOWN_NAME(String TOWN_NAME) {
            this.TOWN_NAME = TOWN_NAME;
        }

        public int getPRAISES() {
            return PRAISES;
        }

        public void setPRAISES(int PRAISES) {
            this.PRAISES = PRAISES;
        }

        public String getACCOUNT_NAME() {
            return ACCOUNT_NAME;
        }

        public void setACCOUNT_NAME(String ACCOUNT_NAME) {
            this.ACCOUNT_NAME = ACCOUNT_NAME;
        }

        public String getCOMMENT_TIMES() {
            return COMMENT_TIMES;
        }

        public void setCOMMENT_TIMES(String COMMENT_TIMES) {
            this.COMMENT_TIMES = COMMENT_TIMES;
        }

        public int getOBJECT_ID() {
            return OBJECT_ID;
        }

        public void setOBJECT_ID(int OBJECT_ID) {
            this.OBJECT_ID = OBJECT_ID;
        }

        public int getIS_SHOW() {
            return IS_SHOW;
        }

        public void setIS_SHOW(int IS_SHOW) {
            this.IS_SHOW = IS_SHOW;
        }

        public int getCOMMENT_ID() {
            return COMMENT_ID;
        }

        public void setCOMMENT_ID(int COMMENT_ID) {
            this.COMMENT_ID = COMMENT_ID;
        }

        public int getUSER_ID() {
            return USER_ID;
        }

        public void setUSER_ID(int USER_ID) {
            this.USER_ID = USER_ID;
        }

        public int getTHIRD_TYPE() {
            return THIRD_TYPE;
        }

        public void setTHIRD_TYPE(int THIRD_TYPE) {
            this.THIRD_TYPE = THIRD_TYPE;
        }

        public String getNICK_NAME() {
            return NICK_NAME;
        }

        public void setNICK_NAME(String NICK_NAME) {
            this.NICK_NAME = NICK_NAME;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCOMMENT() {
            return COMMENT;
        }

        public void setCOMMENT(String COMMENT) {
            this.COMMENT = COMMENT;
        }
    }
}
