/*
 * Shows a pull-to-refresh, paged list of villages with a banner gallery as the list header, for
 * one of three list kinds chosen by the KEY_TYPE intent extra. initView wires the list's pull and
 * scroll-to-end listeners. initData builds the header and adapters, shows cached banner and list
 * JSON from shared preferences, and asks the server for page 1 and the banner. getData sends a
 * paged request with the current province, city and type filters; its callback replaces the list
 * on page 1, appends on later pages, and caches an unfiltered page 1 per KEY_TYPE. The filter and
 * detail screens report back through onActivityResult, which reloads page 1.
 */
package com.lornera.beautifulvillage.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.domain.Area;
import com.lornera.beautifulvillage.domain.BannerParserBean;
import com.lornera.beautifulvillage.domain.VillageListParserBean;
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

/**
 * The refresh, scroll, click and result paths all read and write the same fields: pageIndex,
 * pageflag, netWorking, refreshCount and the filters. vallages backs MyAdapter.
 */
public class MainVillageActivity extends BaseActivity {
	private PullToRefreshListView mPullRefreshListView;
	private ElementSingleGallery topGallery; // Gallery 控件
	private LinearLayout topPointLayout; // 顶部小圆点
	/**
	 * Set up in initData and used by both adapters to load images, so neither adapter may draw
	 * rows before initData has created it.
	 */
	private FinalBitmap finalBitmap;
	private HomeTopAdapter topadapter;
	private TextView tv_nodata;
	private LinearLayout empty_lay;
	private TextView more_top_title;
	/**
	 * Pixel size of the banner gallery, computed once in initHeadView from galleryWeightFlag and
	 * galleryHeightFlag.
	 */
	private int galleryWidth;
	private int galleryHeight;
	private List<Area> strList_City;

	// 屏幕宽
	public int width = 0;
	// 屏幕高
	public int height = 0;
	// 屏幕分辨率
	public int densityDpi = 0;
	// 屏幕比例
	public float density = 0;

	/**
	 * Replaced in initView by the resources' own metrics, so this instance only serves until then.
	 */
	DisplayMetrics displayMetrics = new DisplayMetrics();

	/**
	 * pageIndex is the last page loaded successfully. pageflag says whether more pages exist.
	 * netWorking is true while a list request is in flight. refreshCount counts page-1 requests;
	 * an answer to a request sent before the latest one is dropped.
	 */
	private int pageSize = 20;
	private int pageIndex = 1;
	private boolean pageflag = true;
	private boolean netWorking = false;
	private int refreshCount = 0;
	/**
	 * Filter values from the filter screen; -1 means no filter and is restored by a pull refresh.
	 * getData sends provinceId and cityId only when they are neither -1 nor -2, and sends
	 * townTypeIds only when types is non-empty.
	 */
	private int provinceId = -1;
	private int cityId = -1;
	private String types = "";
	/**
	 * Design lengths given to ViewUtil.autoLengthBy720 for the gallery height and width.
	 * HomeTopAdapter uses the same values, so each banner page matches the gallery size.
	 */
	private int galleryHeightFlag = 350;
	private int galleryWeightFlag = 720;

	/**
	 * Passed to the detail screen as the KEY_NEED_TP extra.
	 */
	private boolean needTP = false;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_village_page);
		// Screen metrics are copied into the public fields here, before any view reads them.
		displayMetrics = getResources().getDisplayMetrics();
		densityDpi = displayMetrics.densityDpi;
		density = displayMetrics.density;
		width = displayMetrics.widthPixels;
		height = displayMetrics.heightPixels;

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
						// A pull refresh drops any active filter, so the reloaded page 1 is the
						// unfiltered list that getData may cache.
						provinceId = -1;
						cityId = -1;
						types = "";
						// The filters were just cleared, so this is effectively !isEmpty():
						// the refresh runs silently only when a cached list exists for this
						// KEY_TYPE.
						getData(1, provinceId == -1 && cityId == -1 && !isEmpty());
					}
				});

		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Asks for the next page only when the last answer said more pages exist and no
				// request is in flight, so repeated last-item callbacks do not request the same
				// page twice.
				if (pageflag && !netWorking) {
					getData(pageIndex + 1, false);
				}
			}
		});

		// The inner ListView; initData attaches the header and the adapter to it.
		listView = mPullRefreshListView.getRefreshableView();

		tv_nodata = (TextView) findViewById(R.id.empty_data);
		empty_lay = (LinearLayout) findViewById(R.id.empty_lay);
		tv_nodata.setText("");
	}

	private void initHeadView() {
		FrameLayout v = (FrameLayout) getLayoutInflater().inflate(R.layout.headview_lay, null);

		topGallery = (ElementSingleGallery) v.findViewById(R.id.home_top_gallery);
		topPointLayout = (LinearLayout) v.findViewById(R.id.home_top_point_layout);
		more_top_title = (TextView) v.findViewById(R.id.more_top_title);

		bannerList = new ArrayList<BannerParserBean.Banner>();

		// 设置顶部Gallery的参数
		galleryWidth = ViewUtil.autoLengthBy720(MainVillageActivity.this, galleryWeightFlag);
		galleryHeight = ViewUtil.autoLengthBy720(MainVillageActivity.this, galleryHeightFlag);
		topGallery.setLayoutParams(new FrameLayout.LayoutParams(galleryWidth, galleryHeight));
		topGallery.setVerticalFadingEdgeEnabled(false);
		topGallery.setHorizontalFadingEdgeEnabled(false);

		topGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				// 顶部Gallery对应的小圆点选中状态
				for (int i = 0; i < topPointLayout.getChildCount(); i++) {
					// Dots are matched to the selected position by index; setBanner creates one
					// dot per banner, so position also indexes topadapter.
					ImageView iv = (ImageView) topPointLayout.getChildAt(i);
					iv.setImageResource(i == position ? R.drawable.icon_point_sel : R.drawable.icon_point);
					// Shows the description of the selected banner under the gallery.
					more_top_title.setText(topadapter.getItem(position).getDESCRIPTION());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		topGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BannerParserBean.Banner bean = topadapter.getItem(position);
			}
		});

		listView.addHeaderView(v);
	}

	@Override
	protected void initData() {
		setTitle("村游");
		try {
			// Row clicks open the detail screen with request code 0. When it returns RESULT_OK,
			// onActivityResult reloads page 1.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Header rows take the first list positions. With one header, position 0 is
					// the banner and gives -1, which is ignored; position 1 maps to vallages item
					// 0.
					int mPosition = position - listView.getHeaderViewsCount();
					if (mPosition >= 0) {
						startActivityForResult(
								new Intent(MainVillageActivity.this, BeautifuViDetailActivity.class).putExtra("id",
										adapter.getItem(mPosition).getTOWN_ID() + "").putExtra("KEY_NEED_TP", needTP),
								0);
					}
				}
			});

			// Up to 12 threads load images. The default image is shown both while an image loads
			// and when it fails.
			finalBitmap = FinalBitmap.create(this);
			finalBitmap.configLoadingImage(R.drawable.img_default);
			finalBitmap.configLoadfailImage(R.drawable.img_default);
			finalBitmap.configBitmapLoadThreadSize(12);
			// Must exist before the adapter is set, since MyAdapter.getCount reads its size.
			vallages = new ArrayList<VillageListParserBean.VillageList>();
			// This creates topGallery and topPointLayout, so it has to come before the cached
			// banner is applied by setBanner below, and it adds the header, which before Android 4.4
			// can only come before the adapter is set.
			initHeadView();
			listView.setAdapter(adapter);
			// Shows the refreshing state; that does not run the refresh listener, so page 1 is
			// asked for here, silently when a cached list exists.
			mPullRefreshListView.setRefreshing(false);
			getData(1, !isEmpty());

			// The cached banner is shown at once. getBanner then asks the server and reapplies the
			// banner only when the answer differs from this cache.
			String bannerJson = Utility.getStringFromMainSP(this, "SP_MAIN_CACHE_BANNER_VILLAGE");
			if (Utility.isNotNull(bannerJson)) {
				BannerParserBean bean = new Gson().fromJson(bannerJson, BannerParserBean.class);
				setBanner(bean);
			}
			getBanner();
			String json = null;
			// Each KEY_TYPE value from 1 to 3 has its own cache key. Any other value leaves json
			// null, so nothing is shown from cache.
			switch (getIntent().getIntExtra("KEY_TYPE", 1)) {
			case 1:
				json = Utility.getStringFromMainSP(this, "SP_MAIN_CACHE_LIST_ZMCZ");
				break;
			case 2:
				json = Utility.getStringFromMainSP(this, "SP_MAIN_CACHE_LIST_NJL");
				break;
			case 3:
				json = Utility.getStringFromMainSP(this, "SP_MAIN_CACHE_LIST_BYJ");
				break;
			}
			if (Utility.isNotNull(json)) {
				VillageListParserBean parserObject = new Gson().fromJson(json, VillageListParserBean.class);
				// Cached rows are shown while page 1 loads. A page-1 answer handled after this
				// clears the list before adding to it, so the cached rows are replaced, not
				// doubled.
				vallages.addAll(parserObject.getContent());
				adapter.notifyDataSetChanged();
				empty_lay.setVisibility(View.GONE);
				// A cached list with no entries shows the no-data message instead of a blank list.
				if (vallages != null && vallages.size() == 0) {
					tv_nodata.setText("没有数据");
					empty_lay.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			// A setup failure is only logged. The filter button below sits outside the try, so it
			// is added either way.
			LogTool.e(TAG, e);
		}
		showRightBtn(R.drawable.icon_filter, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(MainVillageActivity.this, VillageFilterActivity.class);
				startActivityForResult(it, 1);
			}
		});
	}

	/**
	 * Returns true when no list is cached for the current KEY_TYPE, including a KEY_TYPE outside 1
	 * to 3. Callers pass !isEmpty() so that page 1 is fetched silently while a cached list stays
	 * on screen.
	 */
	private boolean isEmpty() {
		String json = null;
		switch (getIntent().getIntExtra("KEY_TYPE", 1)) {
		case 1:
			json = Utility.getStringFromMainSP(this, "SP_MAIN_CACHE_LIST_ZMCZ");
			break;
		case 2:
			json = Utility.getStringFromMainSP(this, "SP_MAIN_CACHE_LIST_NJL");
			break;
		case 3:
			json = Utility.getStringFromMainSP(this, "SP_MAIN_CACHE_LIST_BYJ");
			break;
		}
		return Utility.isNull(json);
	}

	@Override
	public void onClick(View v) {
	}

	private void getData(final int page, boolean inSilence) {
		try {
			// Set before the request is built so onLastItemVisible cannot start another page
			// meanwhile. The callback or the catch below clears it.
			netWorking = true;
			// Only page-1 requests get a new number; later pages carry the current one. Example:
			// with refreshCount 2, a pull sends page 1 as request 3. If a filter result then sends
			// page 1 as request 4, the answer to request 3 sees 3 != 4 and is dropped, as is any
			// page-2 answer tagged 3.
			final int request = page == 1 ? ++refreshCount : refreshCount;
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("page", page);
			map.put("pageSize", pageSize);
			// -1 and -2 both leave the key out of the request.
			if (provinceId != -1 && provinceId != -2) {
				map.put("provinceId", provinceId);
			}
			if (cityId != -1 && cityId != -2) {
				map.put("cityId", cityId);
			}
			System.out.println("types : " + types);
			// getStringExtra in onActivityResult can set types to null, so it is checked for both
			// empty and null.
			if (!"".equals(types) && types != null) {
				map.put("townTypeIds", types);
			}
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl("town");
			bean.setNeedEncrypting(true);
			bean.setNeedSetCookie(true);
			bean.setParseClass(VillageListParserBean.class);
			bean.setHttpType(3);
			// inSilence is passed to the data manager together with the callback.
			serverDataManager.getDataFromServer(bean, new DataCallback<VillageListParserBean>() {
				@Override
				public void processData(int statusCode, VillageListParserBean parserObject, String json) {
					// A dropped answer leaves netWorking and the refresh indicator to the newer
					// request's callback.
					if (request != refreshCount) {
						return;
					}
					netWorking = false;
					// The pull-to-refresh indicator is ended for every answer that is kept,
					// whether it succeeded or failed.
					mPullRefreshListView.onRefreshComplete();
					if (statusCode == 200 && parserObject != null
							&& parserObject.getErrorCode() == 0) {

						// pageIndex moves only on a successful answer. After a failed page 3, the
						// next scroll asks for page 3 again.
						pageIndex = page;
						if (pageIndex == 1) {
							vallages.clear();
							// Only an unfiltered page 1 is cached, so the cache matches the
							// unfiltered start screen. A null types also skips caching.
							if ("".equals(types) && provinceId == -1 && cityId == -1) {
								switch (getIntent().getIntExtra("KEY_TYPE", 1)) {
								case 1:
									Utility.saveStringToMainSP(MainVillageActivity.this, "SP_MAIN_CACHE_LIST_ZMCZ",
											json);
									break;
								case 2:
									Utility.saveStringToMainSP(MainVillageActivity.this, "SP_MAIN_CACHE_LIST_NJL",
											json);
									break;
								case 3:
									Utility.saveStringToMainSP(MainVillageActivity.this, "SP_MAIN_CACHE_LIST_BYJ",
											json);
									break;
								}
							}
						}
						// Example: page 2 of 5 pages sets pageflag true, so scrolling may load
						// page 3. Page 5 of 5 sets it false, and paging stops until a later answer
						// reports more pages.
						vallages.addAll(parserObject.getContent());
						// 是否可以继续翻页
						if (parserObject.getPage() < parserObject.getPages()) {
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
						// 判断状态码
						if (!Utility.judgeStatusCode(MainVillageActivity.this, statusCode, json)) {
							// The toast appears only when Utility.judgeStatusCode returns false
							// for this status and body.
							showToastShort("请求数据失败");
						}
					}
				}
			}, inSilence);
		} catch (Exception e) {
			// Without this reset, a failed send would leave netWorking true and block paging.
			netWorking = false;
			mPullRefreshListView.onRefreshComplete();
			e.printStackTrace();
		}
	}

	/**
	 * Banners of the current gallery. setBanner replaces the list, and it is null when the answer
	 * has no content.
	 */
	private List<BannerParserBean.Banner> bannerList; // 存储网络数据的 列表

	/**
	 * 访问网络获取Banner的数据
	 */
	private void getBanner() {
		try {
			// The banner request sends an empty parameter map as a GET through
			// getDataFromServerHttpGet, with true passed alongside the callback.
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			bean.setRequestDataMap(map);
			bean.setContext(MainVillageActivity.this);
			bean.setRequestUrl("banner/1");
			bean.setNeedEncrypting(true);
			bean.setNeedSetCookie(true);
			bean.setParseClass(BannerParserBean.class);
			bean.setHttpType(0);
			serverDataManager.getDataFromServerHttpGet(bean, new DataCallback<BannerParserBean>() {
				@Override
				public void processData(int statusCode, BannerParserBean parserObject, String json) {
					if (statusCode == 200 && parserObject != null
							&& parserObject.getErrorCode() == 0) {
						String cachedJson = Utility.getStringFromMainSP(MainVillageActivity.this,
								"SP_MAIN_CACHE_BANNER_VILLAGE");
						// Compares raw JSON strings. An unchanged answer neither rewrites the
						// cache nor rebuilds the gallery and its dots.
						if (Utility.isNull(cachedJson) || !cachedJson.equals(json)) {
							Utility.saveStringToMainSP(MainVillageActivity.this, "SP_MAIN_CACHE_BANNER_VILLAGE",
									json);
							setBanner(parserObject);
						}
					} else {
						// 判断状态码
						Utility.judgeStatusCode(MainVillageActivity.this, statusCode, json);
					}
				}
			}, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs initHeadView to have run, since it uses topGallery and topPointLayout. It rebuilds one
	 * dot per banner with the first dot marked selected, then gives the gallery a new adapter over
	 * the list.
	 */
	private void setBanner(BannerParserBean parserObject) {
		bannerList = parserObject.getContent();
		// 顶部 点的动态加载
		topPointLayout.removeAllViews();
		// A null or empty list leaves no dots. The adapter is still set and reports zero items.
		if (bannerList != null && bannerList.size() > 0) {
			for (int i = 0; i < bannerList.size(); i++) {
				ImageView iv = new ImageView(this);
				if (i == 0) {
					iv.setImageResource(R.drawable.icon_point_sel);
				} else {
					iv.setImageResource(R.drawable.icon_point);
				}
				topPointLayout.addView(iv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}
		topadapter = new HomeTopAdapter(MainVillageActivity.this, bannerList);
		topGallery.setAdapter(topadapter);

	}

	// 顶部 滚动条 adapter
	public class HomeTopAdapter extends BaseAdapter {
		private Map<Integer, ImageView> map = new HashMap<Integer, ImageView>();

		private Context context;
		private List<BannerParserBean.Banner> bannerList;
		// 根据分辨率自适应坐标的

		private int imgWidth;
		private int imgHeight;

		public HomeTopAdapter(Context context, List<BannerParserBean.Banner> bannerList) {
			this.context = context;
			this.bannerList = bannerList;

			// Same sizes as the gallery, so each banner page fills it.
			imgWidth = ViewUtil.autoLengthBy720(context, galleryWeightFlag);
			imgHeight = ViewUtil.autoLengthBy720(context, galleryHeightFlag);
		}

		public int getCount() {
			// A banner answer or cache without content gives a null list, which counts as empty.
			return bannerList == null ? 0 : bannerList.size();
		}

		public BannerParserBean.Banner getItem(int position) {
			return bannerList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views already have their size; only newly inflated views get layout params.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.top_iv, null);
				convertView.setLayoutParams(new Gallery.LayoutParams(imgWidth, imgHeight));
			}
			convertView.setTag(position);
			map.put(position, (ImageView) convertView);
			if (map.get(position) != null) {
				// The image URL is the banner's server prefix followed by its thumbnail path.
				finalBitmap.display(map.get(position), getItem(position).getIMG_SERVER()
						+ getItem(position).getTHUMB_IMG());
			}
			return convertView;
		}
	}

	/**
	 * Created with the activity. Its getCount reads vallages, which initData creates before it
	 * attaches the adapter.
	 */
	MyAdapter adapter = new MyAdapter();
	private List<VillageListParserBean.VillageList> vallages;

	class MyAdapter extends BaseAdapter {
		/**
		 * A single holder field shared across calls; getView reassigns it at the start of each
		 * call.
		 */
		ViewHolder viewHolder = null;

		@Override
		public int getCount() {
			return vallages.size();
		}

		@Override
		public VillageListParserBean.VillageList getItem(int position) {
			return vallages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(MainVillageActivity.this).inflate(
						R.layout.activity_village_list_item, null);
				viewHolder.item_img = (ImageView) convertView.findViewById(R.id.item_img);
				viewHolder.item_title = (TextView) convertView.findViewById(R.id.item_title);
				viewHolder.item_count = (TextView) convertView.findViewById(R.id.item_count);
				viewHolder.all_lay = (RelativeLayout) convertView.findViewById(R.id.all_lay);
				viewHolder.item_header_line = (ImageView) convertView.findViewById(R.id.header_line);

				viewHolder.spot_type_zrfg = (TextView) convertView.findViewById(R.id.spot_type_zrfg);
				viewHolder.spot_type_msfm = (TextView) convertView.findViewById(R.id.spot_type_msfm);
				viewHolder.spot_type_lsgz = (TextView) convertView.findViewById(R.id.spot_type_lsgz);
				viewHolder.spot_type_qzcz = (TextView) convertView.findViewById(R.id.spot_type_qzcz);
				viewHolder.spot_type_xxcd = (TextView) convertView.findViewById(R.id.spot_type_xxcd);
				viewHolder.spot_type_other = (TextView) convertView.findViewById(R.id.spot_type_other);

				// The holder is stored on the row so that a recycled row skips the findViewById
				// lookups.
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			VillageListParserBean.VillageList vo = vallages.get(position);
			// A recycled row still shows the tags of its previous village, so all six tags are
			// hidden before this village's tags are shown.
			viewHolder.spot_type_zrfg.setVisibility(View.GONE);
			viewHolder.spot_type_msfm.setVisibility(View.GONE);
			viewHolder.spot_type_lsgz.setVisibility(View.GONE);
			viewHolder.spot_type_qzcz.setVisibility(View.GONE);
			viewHolder.spot_type_xxcd.setVisibility(View.GONE);
			viewHolder.spot_type_other.setVisibility(View.GONE);
			if (vo.getTypeIdList() != null && vo.getTypeIdList().size() > 0) {
				for (int i = 0; i < vo.getTypeIdList().size(); i++) {
					// Type ids 1 to 6 each show one tag, and several ids show several tags. An id
					// outside 1 to 6 hides the sixth tag, so the ids [6, 9] end with that tag
					// hidden.
					int id = vo.getTypeIdList().get(i).getTOWN_TYPE_ID();
					switch (id) {
					case 1:
						viewHolder.spot_type_zrfg.setVisibility(View.VISIBLE);
						break;
					case 2:
						viewHolder.spot_type_msfm.setVisibility(View.VISIBLE);
						break;
					case 3:
						viewHolder.spot_type_lsgz.setVisibility(View.VISIBLE);
						break;
					case 4:
						viewHolder.spot_type_qzcz.setVisibility(View.VISIBLE);
						break;
					case 5:
						viewHolder.spot_type_xxcd.setVisibility(View.VISIBLE);
						break;
					case 6:
						viewHolder.spot_type_other.setVisibility(View.VISIBLE);
						break;
					default:
						viewHolder.spot_type_other.setVisibility(View.GONE);
					}
				}
			}
			finalBitmap.display(viewHolder.item_img, vo.getIMG_SERVER() + vo.getTHUMB_IMG());
			viewHolder.item_title.setText(vo.getTOWN_NAME().trim());
			viewHolder.item_count.setText("浏览量" + vo.getVIEW_COUNTS());
			ViewGroup.LayoutParams ll = viewHolder.all_lay.getLayoutParams();
			// The first row shows the top line and gets design height 410 instead of 400. The
			// height is set on every bind because rows are recycled across positions.
			if (position == 0) {
				viewHolder.item_header_line.setVisibility(View.VISIBLE);
				ll.height = ViewUtil.autoLengthBy720(MainVillageActivity.this, 410);
			} else {
				viewHolder.item_header_line.setVisibility(View.GONE);
				ll.height = ViewUtil.autoLengthBy720(MainVillageActivity.this, 400);
			}
			viewHolder.all_lay.setLayoutParams(ll);

			return convertView;
		}

		class ViewHolder {
			private ImageView item_img;
			private TextView item_title;
			private TextView item_count;
			private ImageView item_header_line;

			private RelativeLayout all_lay;
			private TextView spot_type_zrfg;
			private TextView spot_type_msfm;
			private TextView spot_type_lsgz;
			private TextView spot_type_qzcz;
			private TextView spot_type_xxcd;
			private TextView spot_type_other;
		}

	};

	/**
	 * requestCode 0 comes from the detail screen and 1 from the filter screen. Any result other
	 * than RESULT_OK is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				// After the detail screen returns OK, page 1 reloads silently with the current
				// filters.
				getData(1, true);
				break;
			case 1:
				// 筛选结果
				provinceId = data.getIntExtra("proviceid", -1);
				// Missing extras fall back to -1, so an absent province or city means no filter.
				cityId = data.getIntExtra("cityid", -1);
				types = data.getStringExtra("types");
				System.out.println("dddd : " + types);
				// A filtered page 1 replaces the list but is not cached, since getData caches only
				// an unfiltered page 1.
				getData(1, false);
				break;
			}
		}
	}
}
