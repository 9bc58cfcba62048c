/*
 * Shows the travels page and gives its title bar a right button that opens TravelsAddOneActivity;
 * onClick handles no view IDs.
 */
package com.lornera.beautifulvillage.view.activity.travels;

import android.content.Intent;
import android.view.View;

import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.view.activity.BaseActivity;

/**
 * 我的游记
 */
public class MainTravelsActivity extends BaseActivity {
	
	private Intent it;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_travels_page);
	}

	@Override
	protected void initData() {
		showRightBtn(R.drawable.title_btn_share, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				it = new Intent(MainTravelsActivity.this,
						TravelsAddOneActivity.class);
				startActivity(it);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:{
				break;
			}
		}
		
	}

}
