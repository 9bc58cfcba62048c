/*
 * Sets the travels-adding layout and shows the back button; onClick does nothing, so no view here
 * acts on a click through this activity.
 */
package com.lornera.beautifulvillage.view.activity.travels;

import android.view.View;

import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.view.activity.BaseActivity;

/**
 * 添加游记
 */
public class TravelsAddOneActivity extends BaseActivity {

	@Override
	protected void initView() {
		setContentView(R.layout.activity_travels_add_one);
	}

	@Override
	protected void initData() {
		showBackBtn();
	}

	@Override
	public void onClick(View v) {
	}

}
