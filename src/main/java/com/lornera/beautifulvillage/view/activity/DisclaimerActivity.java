/*
 * Displays the disclaimer screen with a back button and title; it loads no data and ignores
 * clicks.
 */
package com.lornera.beautifulvillage.view.activity;

import android.view.View;

import com.lornera.beautifulvillage.R;

public class DisclaimerActivity extends BaseActivity {

	@Override
	protected void initView() {
		setContentView(R.layout.activity_disclaimer);
		showBackBtn();
		setTitle("免责声明");
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
	}

}
