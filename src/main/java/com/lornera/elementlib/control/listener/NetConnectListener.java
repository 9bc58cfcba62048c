/*
 * Learns, before a request starts, whether a network is up; ServerDataManager calls exactly one of
 * these methods on the requesting thread.
 */
package com.lornera.elementlib.control.listener;

import android.content.Context;

/**
 * 网络连接检查结果回调
 */
public abstract class NetConnectListener {

    protected Context context;

    public NetConnectListener(Context context) {
        this.context = context;
    }

    // 网络已连接，请求将发出
    public abstract void onSuccess();

    // 网络未连接，请求不会发出
    public abstract void onFailure();
}
