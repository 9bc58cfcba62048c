/*
 * Base for the app's screens. onCreate builds the shared ServerDataManager against the host URL
 * resource, then calls initView and initData in that order, so subclasses can use
 * serverDataManager while loading data. The data manager shows progress through showProgressDialog
 * and dismissProgressDialog. It reports a lost connection through a dialog that offers cancel or
 * the wireless settings. The title bar helpers look up fixed view ids, so they need a layout
 * containing those ids, set in initView before they are called.
 */
package com.lornera.beautifulvillage.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.view.custom.CustomDialog;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.NetConnectListener;
import com.lornera.elementlib.control.listener.ProgressDialogListener;
import com.lornera.elementlib.model.ServerDataManager;
import com.lornera.elementlib.view.activity.ElementActivity;

public abstract class BaseActivity extends ElementActivity implements
		OnClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		serverDataManager = new ServerDataManager(this, getResources()
				.getString(R.string.host_url), new ProgressDialogListener() {
			@Override
			public void show(String message) {
				showProgressDialog(message);
			}

			@Override
			public void dismiss() {
				dismissProgressDialog();
			}
		}, new NetConnectListener(this) {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure() {
				// Each failure builds a new dialog; cancel only dismisses it, while the settings
				// button opens the wireless settings screen and then dismisses it.
				final CustomDialog customDialog = new CustomDialog(
						BaseActivity.this);
				customDialog
						.showNormalDialog(
								BaseActivity.this.getResources().getString(
										R.string.net_not_connect),
								BaseActivity.this.getResources().getString(
										R.string.btn_str_cancel),
								BaseActivity.this.getResources().getString(
										R.string.btn_str_net_setting),
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										customDialog.dismiss();
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										BaseActivity.this.startActivity(new Intent(
												Settings.ACTION_WIRELESS_SETTINGS));
										customDialog.dismiss();
									}

								});
			}
		});
		// initView must run first, because initData in subclasses reads views that initView finds,
		// as AboutActivity does when filling its text views.
		initView();
		initData();
	}

	/**
	 * 初始化View
	 */
	protected abstract void initView();

	/**
	 * 初始化Data
	 */
	protected abstract void initData();

	/**
	 * 显示进度条。
	 * 
	 * @param message
	 *            等待框显示的消息
	 */
	@Override
	public void showProgressDialog(String message) {
		try {
			// The dialog is built once and reused on later calls; only its message line changes
			// between shows.
			if (!isFinishing() && progressDialog == null) {
				progressDialog = new Dialog(this, R.style.dialog_common);
				progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				progressDialog.setContentView(R.layout.common_dialog_progress);
			}

			// If the activity is finishing before any dialog was built, progressDialog is still
			// null here, the lookup throws, and the catch below logs it, so no dialog appears.
			TextView msgTV = (TextView) progressDialog
					.findViewById(R.id.common_dialog_progress_msg);

			// A null or empty message hides the text line, leaving the rest of the dialog layout
			// visible.
			if (message != null && message.length() > 0) {
				msgTV.setVisibility(View.VISIBLE);
				msgTV.setText(message);
			} else {
				msgTV.setVisibility(View.GONE);
			}

			if (this != null && progressDialog != null) {
				progressDialog.show();
			}
		} catch (Exception e) {
			LogTool.e(ElementActivity.TAG, e);
		}
	}

	/**
	 * 初始化TitleBar标题。
	 */
	@Override
	public void setTitle(CharSequence title) {
		// Overrides the framework title: the text goes into the custom title bar, and the logo in
		// the same bar is hidden.
		TextView tv = (TextView) findViewById(R.id.common_title_text);
		ImageView logoIV = (ImageView) findViewById(R.id.common_title_logo);
		tv.setText(title);
		tv.setVisibility(View.VISIBLE);
		logoIV.setVisibility(View.GONE);
	}

	/**
	 * 显示返回按钮
	 */
	public void showBackBtn() {
		FrameLayout backLayout = (FrameLayout) findViewById(R.id.common_title_btn_back);

		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseActivity.this.back();
			}
		});
		backLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示左按钮
	 */
	public void showLeftBtn(int rid,
			android.view.View.OnClickListener onClickListener) {
		// Uses the same container as showBackBtn, so if both are called, the listener set last is
		// the one that button keeps.
		FrameLayout LeftLayout = (FrameLayout) findViewById(R.id.common_title_btn_back);
		ImageView iv = (ImageView) findViewById(R.id.iv_title_btn_back);
		iv.setImageResource(rid);
		LeftLayout.setOnClickListener(onClickListener);
		LeftLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示右按钮
	 */
	public void showRightBtn(int rid,
			android.view.View.OnClickListener onClickListener) {
		FrameLayout rightLayout = (FrameLayout) findViewById(R.id.common_title_btn_right);
		ImageView iv = (ImageView) findViewById(R.id.common_title_btn_right_iv);
		iv.setImageResource(rid);
		rightLayout.setOnClickListener(onClickListener);
		rightLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示右按钮文字
	 */
	public void showRightBtnText(String text, int color,
			android.view.View.OnClickListener onClickListener) {
		FrameLayout rightLayout = (FrameLayout) findViewById(R.id.common_title_tv_right_lay);
		TextView tv = (TextView) findViewById(R.id.common_title_tv_right_tv);
		tv.setText(text);
		// color is a color resource id, not an ARGB value, since it goes through
		// getResources().getColor.
		tv.setTextColor(getResources().getColor(color));
		rightLayout.setOnClickListener(onClickListener);
		rightLayout.setVisibility(View.VISIBLE);
	}

}
