/*
 * Gets the loaded object, or an error, for one load identified by type and tag.
 */
package com.lornera.elementlib.control.listener;

/**
 * 文件加载回调（在主线程执行）
 */
public interface OnFileLoadListener {

    void onFileLoad(int type, String tag, Object obj);

    void onError(int type, String tag);
}
