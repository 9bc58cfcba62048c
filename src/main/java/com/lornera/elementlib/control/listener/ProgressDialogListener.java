/*
 * ServerDataManager calls show with a null message before a request and dismiss just before its
 * callback.
 */
package com.lornera.elementlib.control.listener;

/**
 * 请求进度框回调
 */
public interface ProgressDialogListener {

    void show(String message);

    void dismiss();
}
