/*
 * Forwards pause, resume and destroy to its MapView so the map follows the activity's lifecycle,
 * and centres the map once in initData, which relies on the MapView that initView looked up.
 */
package com.lornera.beautifulvillage.view.activity;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lornera.beautifulvillage.R;

/**
 * 地图：以 "lat"、"lng" 两个 extra 为中心显示地图
 */
public class MapViewActivity extends BaseActivity {
	private MapView mMapView;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_mapview);
		mMapView = (MapView) findViewById(R.id.bmapView);
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("地图");
		// A missing extra reads as 0, so without both extras the map centres on latitude 0,
		// longitude 0.
		LatLng ll = new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0));
		mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}
}
