/*
 * Base for custom dialog builders. A subclass's showNormalDialog builds a two-button dialog from a
 * title, button texts and click listeners, using the kept context. dismiss only closes what is
 * held in dialog.
 */
package com.lornera.elementlib.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 自定义Dialog基类
 */
public abstract class ElementDialog {

    protected static final String TAG = ElementDialog.class.getSimpleName();

    protected Context context;
    protected Dialog dialog;

    public ElementDialog(Context context) {
        this.context = context;
    }

    public abstract Dialog showNormalDialog(String title, String cancelButtonText,
                                            String confirmButtonText,
                                            View.OnClickListener cancelButtonListener,
                                            View.OnClickListener confirmButtonListener);

    public void dismiss() {
        // Does nothing when no dialog is held or it is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
