/*
 * Base activity that gives subclasses one progress dialog at a time, a short toast helper and a
 * back action that closes the screen. The protected fields for the data manager, list and popup
 * are left for subclasses to set and share.
 */
package com.lornera.elementlib.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lornera.elementlib.model.ServerDataManager;

/**
 * Activity基类
 */
public class ElementActivity extends Activity {

    protected static final String TAG = ElementActivity.class.getSimpleName();

    protected ServerDataManager serverDataManager;
    protected Dialog progressDialog;
    protected ListView listView;
    protected PopupWindow popupWindow;

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    public void showProgressDialog(String message) {
        // Any dialog still showing is closed first, so repeated calls never stack dialogs or lose
        // a visible one behind a new reference.
        dismissProgressDialog();
        progressDialog = ProgressDialog.show(this, null, message);
    }

    public void dismissProgressDialog() {
        // Guarded, so calling this before any dialog was shown, or twice, does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToastShort(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void back() {
        finish();
    }
}
