/*
 * Shows a Baidu map of the user's position and looks up the address at the map centre, shown in a
 * popup above a marker drawn at the centre. initData runs initBaidu first, which sets up the
 * geocoder, zoom, location client, centre marker and popup, and then setLinstener, which needs the
 * map object it created. The first location fix moves the map there and starts a reverse geocode;
 * after that, each finished map move geocodes the new centre, and the result handler fills and
 * shows the popup. The centre button pans back to the latest fix, and onDestroy stops location and
 * releases the map and geocoder.
 */
package com.lornera.beautifulvillage.view.activity.travels;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.view.activity.BaseActivity;

public class TravelsMapActivity extends BaseActivity implements OnGetGeoCoderResultListener{
	
	private static final String TAG = TravelsMapActivity.class.getSimpleName();
	
	MapView mMapView;
	BaiduMap mBaiduMap;
	// 定位相关
	LocationClient mLocClient;// 声明LocationClient类
	public MyLocationListenner myListener = new MyLocationListenner();// 定位监听类
	GeoCoder mSearch = null; // 搜索模块
	private ImageView imv_doCenter;
	// 默认比例尺
	private float zoomLevel = 14.5f; 
	/**
	 * Only the first fix moves the map, so later periodic fixes do not pull the view away from
	 * where the user dragged it.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	/**
	 * 0.0 in both coordinates means no fix has arrived yet; the centre button checks for it.
	 */
	private double mCurrentLantitude=0.0d;// 当前纬度
	private double mCurrentLongitude=0.0d; // 当前经度
	
	/**
	 * The centre coordinates are kept so the reverse-geocode result handler can pass them to
	 * showCenterAddrPop.
	 */
	double myCentureLatitude=0.0d;// 中心纬度
	double myCentureLongitude=0.0d; // 中心经度

	@Override
	protected void initView() {
		setContentView(R.layout.activity_location);
		
		imv_doCenter = (ImageView) findViewById(R.id.docenter);
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("游记");
		
		initBaidu();
		
		setLinstener();
	}
	
	/**
	 * Must run after initBaidu, which sets mBaiduMap.
	 */
	public void setLinstener() {
		imv_doCenter.setOnClickListener(this);
		
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			public void onMapStatusChangeStart(MapStatus status) {
			}

			public void onMapStatusChange(MapStatus status) {
			}

			public void onMapStatusChangeFinish(MapStatus status) {
				// 地图移动结束后解析中心点地址
				updateMapState(status.target.latitude, status.target.longitude);
			}
		});
	}
 
	/**
	 * The lookup runs asynchronously; its answer arrives in onGetReverseGeoCodeResult because this
	 * activity was registered as the geocoder listener.
	 */
	private void updateMapState(double lat, double lng) {
		myCentureLatitude = lat;
		myCentureLongitude = lng;
		LatLng ptCenter = new LatLng(myCentureLatitude, myCentureLongitude);
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.docenter: {	// 居中
				// Before the first fix both values are 0.0, so the button does nothing.
				if (mCurrentLantitude!=0.0 && mCurrentLongitude!=0.0){
					LatLng ll = new LatLng(mCurrentLantitude, mCurrentLongitude);
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
					mBaiduMap.animateMapStatus(u);
				}
				break;
			}
		}
	}
	
	public void initBaidu() {
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// 设置地图默认级别
		MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomTo(zoomLevel);
		mBaiduMap.setMapStatus(msu1);
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);

		// 定位初始化
		mLocClient = new LocationClient(this);
		// The listener is registered before start() so it receives the first fix.
		mLocClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// bd09ll coordinates are Baidu's own latitude and longitude, the system the map uses, so
		// fixes can go onto the map directly.
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A fix is requested every 10000 ms; each one updates the location layer and the current
		// coordinates, but only the first one moves the map.
		option.setScanSpan(10000);
		option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		mLocClient.setLocOption(option);
		mLocClient.start();
		
		// 初始化中心图标
		centerIcon = new CenterIcon(this, mMapView);
		TableRow.LayoutParams clp = new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		// The marker view is added over the whole window, on top of the map, rather than inside
		// the layout.
		this.getWindow().addContentView(centerIcon, clp);
		
		// 中心地址弹出窗口
		initCenterAddrPop();
	}
	
	LayoutInflater centerInflater;
	View centerPopView;
	PopupWindow centerPopWindow;

	TextView locationNameTextView;
	TextView locationTipsTextView;

	/**
	 * 初始化中心地址弹出框
	 */
	public void initCenterAddrPop() {
		centerInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		centerPopView = centerInflater.inflate(R.layout.pop_map_centure, null, false);
		// The popup is created not focusable, and outside touches are allowed, so the map under it
		// can still be dragged.
		centerPopWindow = new PopupWindow(centerPopView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		centerPopWindow.setOutsideTouchable(true);

		locationNameTextView = (TextView) centerPopView.findViewById(R.id.locationName);
		locationTipsTextView = (TextView) centerPopView.findViewById(R.id.locationTips);
		
		// Tapping the address popup closes this screen.
		centerPopView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("ddd");
				finish();
			}
		});

	}
	
	/**
	 * 显示中心点的地址信息
	 */
	public void showCenterAddrPop(Double latitude, Double longitude,
			String name, String address) {

		// 设置内容
		if (name == null || name.length() == 0) {
			// An empty or null name hides the name line; the address line is always set.
			locationNameTextView.setVisibility(View.GONE);
		} else {
			locationNameTextView.setVisibility(View.VISIBLE);
			locationNameTextView.setText(name);
		}
		locationTipsTextView.setText(address);


		// The popup is centred on the map and raised by two thirds of the marker height, using
		// integer division: a 50-pixel bitmap gives (50/3)*2 = 32, so y is -32.
		centerPopWindow.showAtLocation(mMapView, Gravity.CENTER, 0,
				-(centerIcon.mBitmap.getHeight() / 3) * 2);
	}
	
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	/**
	 * Location updates stop before the map is destroyed. Clearing mMapView makes any late fix
	 * return early in the listener. The address popup closes with the screen.
	 */
	protected void onDestroy() {
		// The popup is dismissed first so it does not outlive the window.
		centerPopWindow.dismiss();
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		mSearch.destroy();
		super.onDestroy();
	}
	
	/**
	 * Only reverse geocoding is requested, so forward results need no handling.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// On a null result or any error code a toast is shown and the popup keeps its last
		// content.
		if (result == null|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			showToastShort("抱歉，未能找到结果");
			return;
		}
		System.out.println("ssss");
		showCenterAddrPop(myCentureLatitude, myCentureLongitude,
				result.getBusinessCircle(), result.getAddress());
	}

	// 自定义定位图标类
	CenterIcon centerIcon;

	/**
	 * Draws the marker bitmap at a point computed from the map size on each draw.
	 */
	class CenterIcon extends View {
		public Bitmap mBitmap;
		public int w, h;
		public MapView mMapView;

		public CenterIcon(Context context, MapView mMapView) {
			super(context);
			mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.current_position);
			this.mMapView = mMapView;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// Example: map 1080 by 1600 with a 60-pixel-wide bitmap gives x = 540 - 30 = 510 and y
			// = 800 + 60/4 = 815.
			w = mMapView.getWidth() / 2 - mBitmap.getWidth() / 2;
			h = mMapView.getHeight() / 2 + mBitmap.getWidth() / 4;
			canvas.drawBitmap(mBitmap, w, h, null);
		}

	}
	
	public class MyLocationListenner implements BDLocationListener{
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mMapView == null)
				return;
			// Accuracy comes from the fix radius, while the direction is a fixed 100 degrees.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			
			mCurrentLantitude = location.getLatitude();
			mCurrentLongitude = location.getLongitude();
			
			// The first fix is geocoded right away so the popup appears without waiting for the
			// user to move the map.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(), location
						.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
				
				updateMapState(location.getLatitude(),location.getLongitude());
			}
			
		}

		/**
		 * POI callbacks are left empty; only location fixes are used.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

}
