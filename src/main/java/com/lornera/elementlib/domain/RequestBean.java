/*
 * Carries everything one ServerDataManager call needs: host-relative path, parameters, cookie use
 * and the class to parse the reply into. It is a plain holder, and nothing in it is checked until
 * the request runs.
 */
package com.lornera.elementlib.domain;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * 一次请求的参数
 */
public class RequestBean {

    private Context context;
    // 相对于hostUrl的地址
    private String requestUrl;
    // GET时放入URL，POST时作为表单发送
    private LinkedHashMap<String, Object> requestDataMap;
    // 是否保存并回传会话Cookie
    private boolean needSetCookie;
    private boolean needEncrypting;
    private int httpType;
    // 返回的json解析成的类
    private Class<?> parseClass;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public LinkedHashMap<String, Object> getRequestDataMap() {
        return requestDataMap;
    }

    /**
     * The map's insertion order is the order in which parameters are encoded; a null map sends no
     * parameters.
     */
    public void setRequestDataMap(LinkedHashMap<String, Object> requestDataMap) {
        this.requestDataMap = requestDataMap;
    }

    public boolean isNeedSetCookie() {
        return needSetCookie;
    }

    /**
     * Turning this on both sends the shared cookies and stores any Set-Cookie headers from the
     * reply.
     */
    public void setNeedSetCookie(boolean needSetCookie) {
        this.needSetCookie = needSetCookie;
    }

    public boolean isNeedEncrypting() {
        return needEncrypting;
    }

    public void setNeedEncrypting(boolean needEncrypting) {
        this.needEncrypting = needEncrypting;
    }

    public int getHttpType() {
        return httpType;
    }

    public void setHttpType(int httpType) {
        this.httpType = httpType;
    }

    public Class<?> getParseClass() {
        return parseClass;
    }

    /**
     * Leaving this null skips parsing, so the callback gets null for its parsed object.
     */
    public void setParseClass(Class<?> parseClass) {
        this.parseClass = parseClass;
    }
}
