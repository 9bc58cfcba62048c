/*
 * Displays the feedback screen from its layout with a back button and title; it loads no data and
 * handles no clicks.
 */
package com.lornera.beautifulvillage.view.activity;

import android.view.View;

import com.lornera.beautifulvillage.R;

/**
 * 我要吐槽
 */
public class FeedbackActivity extends BaseActivity {

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_feedback);
		showBackBtn();
		setTitle("我要吐槽");
		
	}

	@Override
	protected void initData() {		
	}

}
