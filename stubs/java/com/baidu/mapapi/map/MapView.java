// Stand-in for Baidu's MapView (map renderer, not rebuilt): a plain view holding a BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	// No renderer to pause, resume or free.
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
