package com.lornera.elementlib.control.listener;

/**
 * 请求结果回调，在主线程执行
 */
public interface DataCallback<T> {

    // statusCode: HTTP状态码(连接失败为-1)；parserObject: 解析结果或null；json: 原始返回文本(连接失败为null)
    void processData(int statusCode, T parserObject, String json);
}
