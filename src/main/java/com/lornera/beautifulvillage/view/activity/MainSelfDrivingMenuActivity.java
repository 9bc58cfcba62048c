/*
 * Shows a paged list of towns for one activity type, chosen by the KEY_TYPE extra (1 to 3, default
 * 1), under a banner gallery, with drop-down filters for town type and region. initView wires
 * pull-to-refresh and reaching the last row to getData. initData builds the filter menus from
 * cached data, adds the header before setting the adapter, requests page 1, and shows cached
 * banner and list JSON until network answers replace them. getData fills vallages, which MyAdapter
 * reads directly; for an unfiltered first page it also writes the raw JSON to a per-type
 * SharedPreferences key. refreshCount, netWorking and pageflag decide which answers are used and
 * when another page may load.
 */
package com.lornera.beautifulvillage.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.domain.Area;
import com.lornera.beautifulvillage.domain.BannerParserBean;
import com.lornera.beautifulvillage.domain.BannerParserBean.Banner;
import com.lornera.beautifulvillage.domain.VillageListParserBean;
import com.lornera.beautifulvillage.domain.VillageListParserBean.VillageList;
import com.lornera.beautifulvillage.domain.VillageTypeParserBean;
import com.lornera.beautifulvillage.domain.VillageTypeParserBean.VillageType;
import com.lornera.beautifulvillage.view.custom.TreeMenuExpandTabView;
import com.lornera.beautifulvillage.view.custom.TreeMenuViewLeft;
import com.lornera.beautifulvillage.view.custom.TreeMenuViewMiddle;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.common.ViewUtil;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;
import com.lornera.elementlib.view.custom.ElementSingleGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

import org.apache.http.HttpStatus;

public class MainSelfDrivingMenuActivity extends BaseActivity {
	// 屏幕分辨率
	public int width = 0;
	public int height = 0;
	public int densityDpi = 0;
	public float density = 0.0f;
	/**
	 * The metrics object created here is replaced in initView by the one returned from
	 * getResources().
	 */
	DisplayMetrics displayMetrics = new DisplayMetrics();
	// 当前页码
	private int pageIndex = 1;
	// 分页大小
	private int pageSize = 20;
	// 设置开启分页
	private boolean pageflag = true;
	/**
	 * Set by every getData call; cleared only when an answer that is not stale arrives or the call
	 * throws, so onLastItemVisible cannot start overlapping page loads.
	 */
	private boolean netWorking = false;
	// Counts page-1 requests; an answer to a request sent before the latest one is dropped.
	private int refreshCount = 0;
	// 省 市
	private int provinceId = -1;
	/**
	 * -1 in provinceId, cityId or typeId means no filter, and getData then leaves that key out of
	 * the request.
	 */
	private int cityId = -1;

	private LinearLayout empty_lay;
	private TextView tv_nodata;
	private ElementSingleGallery topGallery;
	private LinearLayout topPointLayout;

	private TreeMenuViewLeft viewLeft;
	private TreeMenuViewMiddle viewMiddle;

	private int galleryHeightFlag = 350;
	/**
	 * Design lengths on a 720-pixel-wide basis (720 wide, 350 high), scaled to the real screen by
	 * ViewUtil.autoLengthBy720 for both the gallery and its banner images.
	 */
	private int galleryWeightFlag = 720;

	private FinalBitmap finalBitmap;
	private HomeTopAdapter topadapter;
	private List<Banner> bannerList;
	private List<VillageList> vallages;
	private List<Area> strList_City;

	private PullToRefreshListView mPullRefreshListView;
	private int galleryWidth;
	private int galleryHeight;
	private int typeId = -1;
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private ArrayList<View> mViewArray_address = new ArrayList<View>();
	private TreeMenuExpandTabView search_type, search_address;
	private TextView more_top_title;
	/**
	 * Passed to the detail screen as KEY_NEED_TP; it becomes false only when a KEY_TITLE extra is
	 * present and KEY_TYPE is 1 or missing.
	 */
	private boolean needTP = true;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_village_page);
		displayMetrics = getResources().getDisplayMetrics();
		densityDpi = displayMetrics.densityDpi;
		density = displayMetrics.density;
		width = displayMetrics.widthPixels;
		height = displayMetrics.heightPixels;

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullRefreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// A pull-down clears all three filters and resets both tab titles, so a
						// refresh always reloads the unfiltered first page.
						provinceId = -1;
						cityId = -1;
						typeId = -1;
						if (search_type != null) {
							search_type.setTitle("类型", 0);
						}
						if (search_address != null) {
							search_address.setTitle("地域", 0);
						}
						// 刷新到第一页
						getData(1, typeId == -1 && provinceId == -1
								&& cityId == -1 && !isEmpty());
					}
				});
		mPullRefreshListView
				.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						// pageflag turns false once the server reports the last page, which stops
						// further load-more requests.
						if (pageflag && !netWorking) {
							getData(pageIndex + 1, false);
						}
					}
				});
		// The inner ListView of the pull-to-refresh wrapper; the header view, item clicks and the
		// adapter are all attached to it.
		listView = mPullRefreshListView.getRefreshableView();
		tv_nodata = (TextView) findViewById(R.id.empty_data);
		empty_lay = (LinearLayout) findViewById(R.id.empty_lay);
		tv_nodata.setText("");

		search_type = (TreeMenuExpandTabView) findViewById(R.id.search_type);
		search_type
				.setOnButtonClickListener(new TreeMenuExpandTabView.OnButtonClickListener() {
					@Override
					public void onClick(int selectPosition) {
						// Opening the type tab asks the region tab to close its popup, and the
						// region tab does the same in turn.
						search_address.onPressBack();
					}
				});

		search_address = (TreeMenuExpandTabView) findViewById(R.id.search_address);
		search_address
				.setOnButtonClickListener(new TreeMenuExpandTabView.OnButtonClickListener() {
					@Override
					public void onClick(int selectPosition) {
						search_type.onPressBack();
					}
				});
	}

	/**
	 * Needs listView from initView, and must run before listView.setAdapter in initData because
	 * the header has to be added first.
	 */
	private void initHeadView() {
		FrameLayout v = (FrameLayout) getLayoutInflater().inflate(
				R.layout.headview_lay, null);
		topGallery = (ElementSingleGallery) v.findViewById(R.id.home_top_gallery);
		topPointLayout = (LinearLayout) v.findViewById(R.id.home_top_point_layout);
		more_top_title = (TextView) v.findViewById(R.id.more_top_title);
		bannerList = new ArrayList<Banner>();
		galleryWidth = ViewUtil.autoLengthBy720(this, galleryWeightFlag);
		galleryHeight = ViewUtil.autoLengthBy720(this, galleryHeightFlag);
		topGallery.setLayoutParams(new FrameLayout.LayoutParams(galleryWidth, galleryHeight));
		topGallery.setVerticalFadingEdgeEnabled(false);
		topGallery.setHorizontalFadingEdgeEnabled(false);

		topGallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View v,
							int position, long id) {
						// Marks only the dot whose index equals the selected gallery position and
						// shows that banner's description beneath the gallery.
						for (int i = 0; i < topPointLayout.getChildCount(); i++) {
							ImageView iv = (ImageView) topPointLayout.getChildAt(i);
							if (i == position) {
								iv.setImageResource(R.drawable.icon_point_sel);
							} else {
								iv.setImageResource(R.drawable.icon_point);
							}
							more_top_title.setText(topadapter.getItem(position)
									.getDESCRIPTION());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		topGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Banner banner = topadapter.getItem(position);
			}
		});
		listView.addHeaderView(v);
	}

	@Override
	protected void initData() {
		try {
			showBackBtn();
			// A KEY_TITLE extra overrides the title chosen by type; without it, the KEY_TYPE
			// values 1, 2 and 3 pick a fixed title, and any other value leaves the title
			// unchanged.
			String title = getIntent().getStringExtra("KEY_TITLE");
			if (Utility.isNotNull(title)) {
				setTitle(title);
				if (getIntent().getIntExtra("KEY_TYPE", 1) == 1) {
					needTP = false;
				}
			} else {
				switch (getIntent().getIntExtra("KEY_TYPE", 1)) {
				case 1:
					setTitle("最美村镇");
					break;
				case 2:
					setTitle("农家乐");
					break;
				case 3:
					setTitle("榜样奖");
					break;
				default:
					break;
				}
			}

			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// List positions include the header, so with one header a tap on the first
					// town gives position 1 and mPosition 0, while a tap on the banner header
					// gives -1 and is ignored.
					int mPosition = position - listView.getHeaderViewsCount();
					if (mPosition < 0) {
						return;
					}
					// Request code 0 matches onActivityResult, which silently reloads page 1 when
					// the detail screen returns RESULT_OK.
					startActivityForResult(
							new Intent(MainSelfDrivingMenuActivity.this,
									BeautifuViDetailActivity.class).putExtra(
									"id",
									adapter.getItem(mPosition).getTOWN_ID()
											+ "").putExtra("KEY_NEED_TP",
									needTP), 0);
				}
			});

			// Gson returns null for a null JSON string, so when no type cache exists, the type
			// menu is never built.
			String vtJson = Utility.getStringFromMainSP(this,
					"SP_MAIN_CACHE_VILLAGE_TYPE");
			VillageTypeParserBean vtBean = new Gson().fromJson(vtJson,
					VillageTypeParserBean.class);
			if (vtBean != null && vtBean.getContent() != null) {
				setVillageType(vtBean.getContent());
			}

			setProvinceCity(Utility.getAreaList(this));
			finalBitmap = FinalBitmap.create(this);
			finalBitmap.configLoadingImage(R.drawable.img_default);
			finalBitmap.configLoadfailImage(R.drawable.img_default);
			// Allows up to 12 threads to load images at once for both the list and the banner
			// gallery.
			finalBitmap.configBitmapLoadThreadSize(12);
			// Created before setAdapter because MyAdapter.getCount reads vallages without a null
			// check.
			vallages = new ArrayList<VillageList>();
			// Before Android 4.4 a header can only be added before the adapter is set.
			initHeadView();
			listView.setAdapter(adapter);

			// Shows the refreshing state; that does not run the refresh listener, so the first
			// page is fetched here, silently when a cached list is shown.
			mPullRefreshListView.setRefreshing(false);
			getData(1, !isEmpty());

			// The cached banner is drawn first so the header is filled at once; getBanner then
			// redraws it only if the server's JSON differs.
			String bannerJson = Utility.getStringFromMainSP(this,
					"SP_MAIN_CACHE_BANNER_VILLAGE");
			
			if (Utility.isNotNull(bannerJson)) {
				BannerParserBean bean = new Gson().fromJson(bannerJson,
						BannerParserBean.class);
				setBanner(bean);
			}
			getBanner();

			// The cached list is shown while page 1 is loading; a successful page-1 answer clears
			// vallages before adding rows, so cached rows are replaced, not duplicated.
			String json = null;
			switch (getIntent().getIntExtra("KEY_TYPE", 1)) {
			case 1:
				json = Utility.getStringFromMainSP(this,
						"SP_MAIN_CACHE_LIST_ZMCZ");
				break;
			case 2:
				json = Utility.getStringFromMainSP(this,
						"SP_MAIN_CACHE_LIST_NJL");
				break;
			case 3:
				json = Utility.getStringFromMainSP(this,
						"SP_MAIN_CACHE_LIST_BYJ");
				break;
			default:
				break;
			}
			if (Utility.isNotNull(json)) {
				VillageListParserBean parserObject = new Gson().fromJson(json,
						VillageListParserBean.class);
				vallages.addAll(parserObject.getContent());
				adapter.notifyDataSetChanged();
				empty_lay.setVisibility(View.GONE);
				if (vallages != null && vallages.size() == 0) {
					tv_nodata.setText("没有数据");
					empty_lay.setVisibility(View.VISIBLE);
				}
			}

		} catch (Exception e) {
			LogTool.e(TAG, e);
		}
	}

	/**
	 * Returns true when no list cache exists for the current KEY_TYPE; for a type outside 1 to 3,
	 * json stays null.
	 */
	private boolean isEmpty() {
		String json = null;
		switch (getIntent().getIntExtra("KEY_TYPE", 1)) {
		case 1:
			json = Utility.getStringFromMainSP(this,
					"SP_MAIN_CACHE_LIST_ZMCZ");
			break;
		case 2:
			json = Utility.getStringFromMainSP(this,
					"SP_MAIN_CACHE_LIST_NJL");
			break;
		case 3:
			json = Utility.getStringFromMainSP(this,
					"SP_MAIN_CACHE_LIST_BYJ");
			break;
		default:
			break;
		}
		return Utility.isNull(json);
	}

	@Override
	public void onClick(View arg0) {
	}

	/**
	 * Sends one page request with the current filters; inSilence is passed straight to
	 * serverDataManager, and callers set it true when cached or existing data is already on
	 * screen.
	 */
	private void getData(final int page,boolean inSilence) {
		try {
			netWorking = true;
			// Only page 1 starts a new generation: with refreshCount at 3, page 1 gets id 4 and a
			// later page 2 also gets 4, so that page-2 answer is kept unless another page-1
			// request follows it.
			final int request = page == 1 ? ++refreshCount : refreshCount;
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();

			map.put("page", page);
			map.put("pageSize", pageSize);
			if (provinceId != -1) {
				map.put("provinceId", provinceId);
			}
			if (cityId != -1) {
				map.put("cityId", cityId);
			}
			if (typeId != -1) {
				map.put("townTypeId", typeId);
			}

			map.put("activityType", getIntent().getIntExtra("KEY_TYPE", 1));

			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl("town");
			bean.setNeedEncrypting(true);
			bean.setNeedSetCookie(true);
			bean.setParseClass(VillageListParserBean.class);
			bean.setHttpType(3);
			serverDataManager.getDataFromServer(bean,
					new DataCallback<VillageListParserBean>() {
						@Override
						public void processData(int statusCode,
								VillageListParserBean parserObject,
								final String json) {
							// A stale answer leaves netWorking and the refresh spinner alone,
							// because the newer request will reset both when its own answer
							// arrives.
							if (request != refreshCount) {
								return;
							}
							netWorking = false;
							mPullRefreshListView.onRefreshComplete();
							if (statusCode == HttpStatus.SC_OK
									&& parserObject != null
									&& parserObject.getErrorCode() == 0) {
								// pageIndex changes only on success, so a failed load-more asks
								// for the same next page on the next attempt.
								pageIndex = page;
								if (pageIndex == 1) {
									vallages.clear();
									// Only an unfiltered first page is cached, since the cache is
									// what initData shows on the next launch and what isEmpty
									// checks.
									if (typeId == -1 && provinceId == -1
											&& cityId == -1) {
										switch (getIntent().getIntExtra(
												"KEY_TYPE", 1)) {
										case 1:
											Utility.saveStringToMainSP(
													MainSelfDrivingMenuActivity.this,
													"SP_MAIN_CACHE_LIST_ZMCZ",
													json);
											break;
										case 2:
											Utility.saveStringToMainSP(
													MainSelfDrivingMenuActivity.this,
													"SP_MAIN_CACHE_LIST_NJL",
													json);
											break;
										case 3:
											Utility.saveStringToMainSP(
													MainSelfDrivingMenuActivity.this,
													"SP_MAIN_CACHE_LIST_BYJ",
													json);
											break;
										default:
											break;
										}
									}
								}
								vallages.addAll(parserObject.getContent());
								// With page 2 of 5, pageflag stays true; with page 5 of 5 it
								// becomes false and load-more stops.
								if (parserObject.getPage() < parserObject
										.getPages()) {
									pageflag = true;
								} else {
									pageflag = false;
								}

								adapter.notifyDataSetChanged();
								empty_lay.setVisibility(View.GONE);
								if (vallages != null && vallages.size() == 0) {
									tv_nodata.setText("没有数据");
									empty_lay.setVisibility(View.VISIBLE);
								}
							} else {
								// The toast appears only when judgeStatusCode returns false for
								// this status and body.
								if (!Utility.judgeStatusCode(MainSelfDrivingMenuActivity.this,statusCode, json))
									showToastShort("请求数据失败");
							}
						}
					}, inSilence);
		} catch (Exception e) {
			netWorking = false;
			mPullRefreshListView.onRefreshComplete();
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the banner list by HTTP GET, always silently, and caches the raw JSON under the same
	 * key that initData reads.
	 */
	private void getBanner() {
		try {
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl("banner/1");
			bean.setNeedEncrypting(true);
			bean.setNeedSetCookie(true);
			bean.setParseClass(BannerParserBean.class);
			bean.setHttpType(0);
			serverDataManager.getDataFromServerHttpGet(bean,
					new DataCallback<BannerParserBean>() {
						@Override
						public void processData(int statusCode,
								BannerParserBean parserObject, final String json) {
							if (statusCode == HttpStatus.SC_OK
									&& parserObject != null
									&& parserObject.getErrorCode() == 0) {
								String bannerJson = Utility
										.getStringFromMainSP(
												MainSelfDrivingMenuActivity.this,
												"SP_MAIN_CACHE_BANNER_VILLAGE");
								// Saving and redrawing only on changed JSON keeps the gallery from
								// being reset when the server returns the banner already on
								// screen.
								if (Utility.isNull(bannerJson)
										|| !bannerJson.equals(json)) {
									Utility.saveStringToMainSP(
											MainSelfDrivingMenuActivity.this,
											"SP_MAIN_CACHE_BANNER_VILLAGE",
											json);
									setBanner(parserObject);
								}

							} else {
								Utility.judgeStatusCode(
										MainSelfDrivingMenuActivity.this,
										statusCode, json);
							}
						}
					}, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one dot per banner with the first one marked, then gives the gallery a new adapter;
	 * null content leaves no dots and an empty gallery.
	 */
	private void setBanner(BannerParserBean parserObject) {
		bannerList = parserObject.getContent();
		topPointLayout.removeAllViews();
		if (bannerList != null && bannerList.size() > 0) {
			for (int i = 0; i < bannerList.size(); i++) {
				ImageView iv = new ImageView(this);
				if (i == 0) {
					iv.setImageResource(R.drawable.icon_point_sel);
				} else {
					iv.setImageResource(R.drawable.icon_point);
				}
				topPointLayout.addView(iv, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}
		topadapter = new HomeTopAdapter(this, bannerList);
		topGallery.setAdapter(topadapter);
	}

	// 重写返回案件监听,判断PopupView是否显示

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open filter popup and consumes the key; only when neither popup is
		// showing does the key reach the superclass.
		boolean supRet = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (search_address.getPopupWindow() != null
					&& search_address.getPopupWindow().isShowing()) {
				search_address.onPressBack();
				return supRet;
			}
			if (search_type.getPopupWindow() != null
					&& search_type.getPopupWindow().isShowing()) {
				search_type.onPressBack();
				return supRet;
			}
		}
		supRet = super.onKeyDown(keyCode, event);
		return supRet;
	}

	private void setVillageType(List<VillageType> townTypeList) {
		if (townTypeList != null) {

			// 筛选项,第一项为"全部"
			String[] items = new String[townTypeList.size() + 1];
			// items and itemsValue are parallel arrays with "全部"/"-1" first; types A with id 5 and
			// B with id 7 give ["全部","A","B"] and ["-1","5","7"].
			String[] itemsValue = new String[townTypeList.size() + 1];
			items[0] = "全部";
			itemsValue[0] = "-1";
			for (int i = 0; i < townTypeList.size(); i++) {
				VillageType type = townTypeList.get(i);
				items[i + 1] = type.getTYPE_NAME();
				itemsValue[i + 1] = type.getTOWN_TYPE_ID() + "";
			}

			viewLeft = new TreeMenuViewLeft(this, items, itemsValue);
			mViewArray.add(viewLeft);

			ArrayList<String> mTextArray = new ArrayList<String>();
			mTextArray.add("类型");

			search_type.setValue(mTextArray, mViewArray);
			viewLeft.setOnSelectListener(new TreeMenuViewLeft.OnSelectListener() {

				@Override
				public void getValue(String value, String showText) {
					search_type.onPressBack();
					if (showText.equals("全部")) {
						search_type.setTitle("类型", 0);
					} else {
						search_type.setTitle(showText, 0);
					}
					// Picking "全部" parses "-1", which removes the type filter from the next
					// request.
					typeId = Integer.parseInt(value);
					pageIndex = 1;
					// The old rows are cleared at once so results from the previous filter are not
					// shown while the new page 1 loads.
					if (vallages != null) {
						vallages.clear();
						adapter.notifyDataSetChanged();
					}
					getData(1, false);
				}

			});
		}
	}

	/**
	 * A null area list leaves the region tab without a menu; otherwise each selection stores the
	 * province and city ids as given and reloads page 1.
	 */
	private void setProvinceCity(List<Area> strList_City) {
		if (strList_City != null) {
			viewMiddle = new TreeMenuViewMiddle(this);
			viewMiddle.init(strList_City);
			mViewArray_address.add(viewMiddle);

			ArrayList<String> mTextArray = new ArrayList<String>();
			mTextArray.add("地域");

			search_address.setValue(mTextArray, mViewArray_address);
			viewMiddle
					.setOnSelectListener(new TreeMenuViewMiddle.OnSelectListener() {
						@Override
						public void getValue(String provinceStr, String cityStr,
								int provinceid, int cityid) {
							search_address.onPressBack();
							provinceId = provinceid;
							cityId = cityid;
							if (cityStr.equals("全部")) {
								search_address.setTitle("地域", 0);
							} else {
								search_address.setTitle(cityStr, 0);
								System.out.println("cityStr : " + cityStr);
							}
							pageIndex = 1;
							if (vallages != null) {
								vallages.clear();
								adapter.notifyDataSetChanged();
							}
							getData(1, false);
						}
					});
		}
	}

	/**
	 * Only request code 0, from a list item click, is handled here, and only when the result is
	 * RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				getData(1, true);
				break;
			}
		}

	}

	/**
	 * Banner gallery adapter; each image is sized to the same scaled 720×350 box as the gallery
	 * and loaded from IMG_SERVER joined with IMG.
	 */
	public class HomeTopAdapter extends BaseAdapter {
		private Context context;
		private List<Banner> bannerList;
		/**
		 * Holds, for each position, the image view that was last bound to it in getView.
		 */
		private Map<Integer, ImageView> map = new HashMap<Integer, ImageView>();
		private int imgWidth, imgHeight;

		public HomeTopAdapter(Context context, List<Banner> bannerList) {
			this.context = context;
			this.bannerList = bannerList;
			imgWidth = ViewUtil.autoLengthBy720(context, galleryWeightFlag);
			imgHeight = ViewUtil.autoLengthBy720(context, galleryHeightFlag);
		}

		@Override
		public int getCount() {
			// A banner answer or cache without content gives a null list, which counts as empty.
			return bannerList == null ? 0 : bannerList.size();
		}

		@Override
		public Banner getItem(int position) {
			return bannerList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = View.inflate(context, R.layout.top_iv, null);
				convertView.setLayoutParams(new Gallery.LayoutParams(imgWidth,
						imgHeight));
			}

			// The row layout's root is cast to ImageView, so top_iv must have an ImageView as its
			// root.
			convertView.setTag(position);
			map.put(position, (ImageView) convertView);

			if (map.get(position) != null) {
				finalBitmap.display(map.get(position), getItem(position)
						.getIMG_SERVER() + getItem(position).getIMG());
			}
			return convertView;
		}
	}

	MyAdapter adapter = new MyAdapter();

	/**
	 * Town list adapter over vallages; rows reuse a ViewHolder stored in the view's tag, and
	 * viewHolder is a field that each getView call overwrites.
	 */
	class MyAdapter extends BaseAdapter {
		ViewHolder viewHolder = null;

		class ViewHolder {
			private ImageView item_img;
			private TextView item_title;
			private TextView item_content;
		}

		@Override
		public int getCount() {
			return vallages.size();
		}

		@Override
		public VillageList getItem(int arg0) {
			return vallages.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {

			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(
						MainSelfDrivingMenuActivity.this).inflate(
						R.layout.activity_village_list_item, null);
				viewHolder.item_img = (ImageView) convertView
						.findViewById(R.id.item_img);
				viewHolder.item_title = (TextView) convertView
						.findViewById(R.id.item_title);
				viewHolder.item_content = (TextView) convertView
						.findViewById(R.id.item_content);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			VillageList vo = vallages.get(arg0);
			// The thumbnail address is IMG_SERVER followed directly by THUMB_IMG; FinalBitmap
			// shows img_default while the image loads and if loading fails.
			finalBitmap.display(viewHolder.item_img, vo.getIMG_SERVER() + vo.getTHUMB_IMG());
			viewHolder.item_title.setText(vo.getTOWN_NAME().trim());
			viewHolder.item_content.setText(vo.getDESCRIPTION());

			return convertView;
		}
	}
}
