/*
 * There are no setters, so values come from reflection; a reply without errorCode leaves it at 0,
 * which reads as success.
 */
package com.lornera.elementlib.domain;

/**
 * 服务端返回数据的基类：errorCode为0表示成功
 */
public class ElementParserBean {

    private int errorCode;
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
