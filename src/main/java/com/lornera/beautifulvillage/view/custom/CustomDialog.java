/*
 * Builds a confirmation dialog with a title and two buttons from the app's own layout and style,
 * sizes its window to its content, shows it and returns it. If any step throws, it logs the error
 * and returns null.
 */
package com.lornera.beautifulvillage.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lornera.beautifulvillage.R;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.view.custom.ElementDialog;

/**
 * 用来展示自定义的dialog
 *
 */
public class CustomDialog extends ElementDialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Each call creates a new Dialog and stores it in the inherited dialog field, replacing any
     * earlier one, and returns it already showing.
     */
    @Override
    public Dialog showNormalDialog(String title, String cancelButtonText,
                                   String confirmButtonText,
                                   View.OnClickListener cancelButtonListener,
                                   View.OnClickListener confirmButtonListener) {
        try {
            dialog = new Dialog(context, R.style.custom_dialog);
            dialog.setContentView(R.layout.common_dialog);

            // A touch outside cancels the dialog without calling either button listener.
            dialog.setCanceledOnTouchOutside(true);
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
            // The listeners are attached as given, and a button click does not close the dialog by
            // itself, so a listener that should close it must dismiss the returned Dialog.
            Button cancelButton = (Button) dialog.findViewById(R.id.btn_back);
            cancelButton.setText(cancelButtonText);
            cancelButton.setOnClickListener(cancelButtonListener);
            Button confirmButton = (Button) dialog.findViewById(R.id.commit);
            confirmButton.setText(confirmButtonText);
            confirmButton.setOnClickListener(confirmButtonListener);

            // These attributes are read after setContentView. With WRAP_CONTENT the window size
            // follows the layout rather than the theme's default width.
            WindowManager.LayoutParams lp = dialog.getWindow()
                    .getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.show();

            return dialog;
        } catch (Exception e) {
            LogTool.e(TAG, e);
        }
        return null;
    }
}
