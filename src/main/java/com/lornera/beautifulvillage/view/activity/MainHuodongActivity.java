/*
 * Shows a paged list of activity entries from the "activity" endpoint, with a banner gallery
 * header loaded from "banner/3". Each is shown first from its cached JSON in the main shared
 * preferences when that cache exists. initView makes pull-to-refresh reload page 1 and makes
 * reaching the last row fetch pageIndex + 1. initData must add the header before setting the list
 * adapter, then it starts page 1 and shows the caches. The getData callback drops answers made
 * stale by a newer page-1 request, replaces the list and its cache on page 1, appends on later
 * pages, and sets pageflag from the server's page and pages counts.
 */
package com.lornera.beautifulvillage.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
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
import com.lornera.beautifulvillage.domain.BannerParserBean;
import com.lornera.beautifulvillage.domain.BannerParserBean.Banner;
import com.lornera.beautifulvillage.domain.HuodongListParserBean;
import com.lornera.beautifulvillage.domain.HuodongListParserBean.HuodongContent;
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

public class MainHuodongActivity extends BaseActivity {
	/**
	 * Sent as "pageSize" with every list request.
	 */
	private int pageSize = 20;
	/**
	 * Last page that loaded successfully; it is set only in the getData callback, so the next
	 * scroll-triggered load asks for pageIndex + 1.
	 */
	private int pageIndex = 1;
	/**
	 * Stays true while the server reports page < pages; false stops loading further pages on
	 * scroll.
	 */
	private boolean pageflag = true;
	/**
	 * Set when a request starts. It is cleared by an answer that is not dropped, or when building
	 * the request throws. It blocks only scroll-triggered loads; pull-to-refresh ignores it.
	 */
	private boolean netWorking = false;
	// Counts page-1 requests; an answer to a request sent before the latest one is dropped.
	private int refreshCount = 0;

	private PullToRefreshListView mPullRefreshListView;

	private TextView tv_nodata;
	private LinearLayout empty_lay;
	private FinalBitmap finalBitmap;
	private List<HuodongContent> news;

	/**
	 * Gallery size in pixels, derived in initHeadView from the 720-scale values below.
	 */
	private int galleryHeight;
	private int galleryWidth;
	private int galleryHeightFlag = 350;
	private int galleryWeightFlag = 720;
	
	private HomeTopAdapter topadapter;
	private TextView more_top_title;
	private ElementSingleGallery topGallery;
	private LinearLayout topPointLayout;
	private List<Banner> bannerList;

	/**
	 * Built at field initialisation, but it reads news, which stays null until initData assigns it
	 * before the adapter is set on the list.
	 */
	MyAdapter adapter = new MyAdapter();

	@Override
	protected void initView() {
		setContentView(R.layout.activity_huodong_page);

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
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
						// A pull always restarts from page 1, which also bumps refreshCount so
						// that older answers are ignored.
						getData(1);
					}
				});

		mPullRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener(){
			public void onLastItemVisible() {
				// Loads the next page only when the last answer said more pages exist and no
				// request is pending.
				if (pageflag && !netWorking) {
					getData(pageIndex + 1);
				}
			}
		});

		listView = mPullRefreshListView.getRefreshableView();
		tv_nodata = (TextView) findViewById(R.id.empty_data);
		empty_lay = (LinearLayout) findViewById(R.id.empty_lay);
		tv_nodata.setText("");
		
		listView.setOnItemClickListener(new OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		        // The banner header takes list position 0, so with one header a tap on position 1
		        // opens news item 0; a tap on the header gives -1 and is ignored.
		        int mPosition = position - listView.getHeaderViewsCount();
				if (mPosition>=0) {
					// The detail screen receives the entry's ACTIVITY_ID under the key "id".
					startActivity((new Intent(MainHuodongActivity.this, HuodongDetailbaoliuActivity.class)).putExtra("id", adapter.getItem(mPosition).getACTIVITY_ID()));					
				}
			}			
		});
	}

	@Override
	protected void initData() {
		setTitle("活动");

		// Placeholder and failure images are the same default drawable; up to 12 threads load
		// bitmaps.
		finalBitmap = FinalBitmap.create(this);
		finalBitmap.configLoadingImage(R.drawable.img_default);		
		finalBitmap.configLoadfailImage(R.drawable.img_default);		
		finalBitmap.configBitmapLoadThreadSize(12);	
		
		news = new ArrayList<HuodongListParserBean.HuodongContent>();
		// Before Android 4.4 a header can only be added before the adapter is set.
		initHeadView();		
		listView.setAdapter(adapter);
		
		// Passing false shows the refresh without scrolling the header into view. The refresh
		// listener is not called, so page 1 is requested here.
		mPullRefreshListView.setRefreshing(false);
		getData(1);

		// A cached banner is shown at once, before the network answer arrives.
		String bannerJson = Utility.getStringFromMainSP(this,"SP_MAIN_CACHE_BANNER_GFDT");
		if (Utility.isNotNull(bannerJson)) {
			BannerParserBean bean = new Gson().fromJson(bannerJson,	BannerParserBean.class);
			setBanner(bean);
		}

		// The fresh banner is applied only if its JSON differs from this cache.
		getBanner();
		
		String json = Utility.getStringFromMainSP(this,"SP_MAIN_CACHE_LIST_GFDT");
		if (Utility.isNotNull(json)) {
			HuodongListParserBean parserObject = new Gson().fromJson(json,HuodongListParserBean.class);
			// The cached first page fills the list while page 1 is in flight. A successful page-1
			// answer clears news before adding, so cached rows are replaced rather than doubled.
			news.addAll(parserObject.getContent());
			adapter.notifyDataSetChanged();
			empty_lay.setVisibility(View.GONE);
			if (news != null && news.size() == 0) {
				tv_nodata.setText("没有数据");
				empty_lay.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * True when no list JSON has been cached yet; getData uses this to choose its last argument
	 * for page 1.
	 */
	private boolean isEmpty() {
		String json = Utility.getStringFromMainSP(this,"SP_MAIN_CACHE_LIST_GFDT");
		return Utility.isNull(json);
	}
	
	@Override
	public void onClick(View view) {

	}
	
	private void getData(final int page) {
		try {
			netWorking = true;
			// Page 1 takes a new number and later pages reuse the current one. For example, page 2
			// sent with number 3 is dropped if a pull then makes number 4.
			final int request = page == 1 ? ++refreshCount : refreshCount;
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("page", page);
			map.put("pageSize", pageSize);
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl("activity");
			bean.setNeedEncrypting(true);
			bean.setNeedSetCookie(true);
			bean.setParseClass(HuodongListParserBean.class);
			bean.setHttpType(3);

			serverDataManager.getDataFromServer(bean,new DataCallback<HuodongListParserBean>() {
						@Override
						public void processData(int statusCode,
								HuodongListParserBean parserObject, String json) {
							// A stale answer returns without touching netWorking or the refresh
							// spinner; the newer request's answer resets both.
							if (request != refreshCount) {
								return;
							}
							netWorking = false;
							mPullRefreshListView.onRefreshComplete();
							// Success needs HTTP 200, a parsed object and error code 0; anything
							// else goes to the failure branch.
							if (statusCode == 200		&& parserObject != null 	&& parserObject.getErrorCode() == 0) {
								pageIndex = page;
								if (pageIndex == 1) {
									news.clear();
									// Only page-1 JSON is cached, so the cache always holds the
									// first page alone.
									Utility.saveStringToMainSP(MainHuodongActivity.this,"SP_MAIN_CACHE_LIST_GFDT",	json);
								}
								news.addAll(parserObject.getContent());
								// For example, page 2 of 5 keeps pageflag true, while page 5 of 5
								// sets it false.
								if (parserObject.getPage() < parserObject.getPages()) {
									pageflag = true;
								} else {
									pageflag = false;
								}
								adapter.notifyDataSetChanged();
								// The empty layout is hidden unless the list is still empty after
								// the update.
								empty_lay.setVisibility(View.GONE);
								if (news != null && news.size() == 0) {
									tv_nodata.setText("没有数据");
									empty_lay.setVisibility(View.VISIBLE);
								}
							} else {
								// When judgeStatusCode returns true, the failure toast is skipped.
								if (Utility.judgeStatusCode(
										MainHuodongActivity.this, statusCode,
										json)) {
									return;
								}
								showToastShort("请求数据失败");
							}
						}
					},page != 1 || isEmpty() ? false : true);
		} catch (Exception e) {
			// Clears the pending state so that later scroll loads are not blocked forever and the
			// spinner stops.
			netWorking = false;
			mPullRefreshListView.onRefreshComplete();
			e.printStackTrace();
		}
	}
	
	/**
	 * Inflates the banner header, sizes the gallery, and ties gallery selection to the dot row and
	 * title before attaching the header to the list.
	 */
	private void initHeadView() {
		FrameLayout v = (FrameLayout) getLayoutInflater().inflate(R.layout.headview_lay, null);
		topGallery = (ElementSingleGallery) v.findViewById(R.id.home_top_gallery);
		topPointLayout = (LinearLayout) v.findViewById(R.id.home_top_point_layout);
		more_top_title = (TextView) v.findViewById(R.id.more_top_title);
		bannerList = new ArrayList<Banner>();		
		galleryWidth = ViewUtil.autoLengthBy720(this, galleryWeightFlag);
		galleryHeight = ViewUtil.autoLengthBy720(this, galleryHeightFlag);
		topGallery.setLayoutParams(new FrameLayout.LayoutParams(galleryWidth,galleryHeight));
		topGallery.setVerticalFadingEdgeEnabled(false); // 取消竖直渐变边框
		topGallery.setHorizontalFadingEdgeEnabled(false);
		topGallery.setOnItemSelectedListener(new OnItemSelectedListener() {
			// 被选中的item
			public void onItemSelected(AdapterView<?> parent, View v,int position, long id) {
				ImageView iv;
				// Highlights only the dot whose index matches the selected position. The title
				// shows that banner's DESCRIPTION, so it stays unchanged when there are no dots.
				for (int i = 0; i < topPointLayout.getChildCount(); i++) {
					iv = (ImageView) topPointLayout.getChildAt(i);
					iv.setImageResource(i == position ? R.drawable.icon_point_sel: R.drawable.icon_point);
					more_top_title.setText(topadapter.getItem(position).getDESCRIPTION());
				}
			}			
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		topGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				topadapter.getItem(position);
			}
		});
		listView.addHeaderView(v);
	}
	
	/**
	 * Fetches the banner with a GET and no parameters. On success it caches and shows the banner
	 * only when the JSON changed; on failure it only calls judgeStatusCode and shows no toast.
	 */
	private void getBanner() {
		try {
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl("banner/3");
			bean.setNeedEncrypting(true);
			bean.setNeedSetCookie(true);
			bean.setParseClass(BannerParserBean.class);
			bean.setHttpType(0);

			serverDataManager.getDataFromServerHttpGet(bean,new DataCallback<BannerParserBean>() {
						@Override
						public void processData(int statusCode,
								BannerParserBean parserObject, String json) {
							if (statusCode == 200		&& parserObject != null 	&& parserObject.getErrorCode() == 0) {
								String bannerJson = Utility.getStringFromMainSP(MainHuodongActivity.this,"SP_MAIN_CACHE_BANNER_GFDT");
								if (Utility.isNull(bannerJson) || !bannerJson.equals(json)) {		
									Utility.saveStringToMainSP(MainHuodongActivity.this, "SP_MAIN_CACHE_BANNER_GFDT", json);
									setBanner(parserObject);
								}
							} else {
								Utility.judgeStatusCode(MainHuodongActivity.this, statusCode,json);
							}
						}
					}, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setBanner(BannerParserBean parserObject) {
		// Content may be null; the dot loop then adds nothing, and the new adapter counts zero
		// items.
		bannerList = (parserObject.getContent());
		// 根据图片判断创建几个点,默认被选中的是第一个
		topPointLayout.removeAllViews();
		if (bannerList != null && bannerList.size() > 0) {
			for (int i = 0; i < bannerList.size(); i++) {
				ImageView iv = new ImageView(this);
				// One dot per banner, with the first marked selected to match the gallery's
				// initial item.
				if (i == 0) {
					iv.setImageResource(R.drawable.icon_point_sel);
				} else {
					iv.setImageResource(R.drawable.icon_point);
				}
				topPointLayout.addView(iv, new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
		}
		// A new adapter is created on each call, so a changed banner replaces the old images.
		topadapter = new HomeTopAdapter(this,bannerList);
		topGallery.setAdapter(topadapter);
	}
	
	/**
	 * Rows map one-to-one to news; the positions it receives exclude the header.
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return news.size();
		}

		@Override
		public HuodongContent getItem(int position) {
			return news.get(position);
		}

		@Override
		public long getItemId(int position) {
	        return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(MainHuodongActivity.this).inflate(R.layout.activity_news_list_item, null);
				viewHolder.item_img = (ImageView) convertView.findViewById(R.id.item_img);
				viewHolder.item_title = (TextView) convertView.findViewById(R.id.item_title);
				viewHolder.all_lay = (LinearLayout) convertView.findViewById(R.id.all_lay);
				viewHolder.item_header_line = (ImageView) convertView.findViewById(R.id.header_line);
				viewHolder.item_content = (TextView) convertView.findViewById(R.id.item_content);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			LayoutParams ll = viewHolder.all_lay.getLayoutParams();
			// The first row is drawn taller (410 against 400 on the 720 scale) and shows the
			// header line. Both branches set both values because rows are recycled.
			if(position==0){
				viewHolder.item_header_line.setVisibility(View.VISIBLE);
				ll.height = ViewUtil.autoLengthBy720(MainHuodongActivity.this, 410);
			}else{
				ll.height = ViewUtil.autoLengthBy720(MainHuodongActivity.this, 400);
				viewHolder.item_header_line.setVisibility(View.GONE);
			}
			viewHolder.all_lay.setLayoutParams(ll);
			
			HuodongContent vo=news.get(position);
			// The image URL is IMG_SERVER and THUMB_IMG joined together with nothing between them.
			finalBitmap.display(viewHolder.item_img, vo.getIMG_SERVER()+vo.getTHUMB_IMG());
			viewHolder.item_title.setText(vo.getACTIVITY_NAME());
			viewHolder.item_content.setText(vo.getDESCRIPTION());
			return convertView;
		}
		class ViewHolder {
			private ImageView item_img;
			private TextView item_title;
			private TextView item_content;
			private LinearLayout all_lay;
			private ImageView item_header_line;
		}
	}
	
	/**
	 * Supplies the gallery's banner image views, each sized like the gallery itself.
	 */
	public class HomeTopAdapter extends BaseAdapter {
		private Context context;
		private int imgWidth;
		private int imgHeight;
		private List<Banner> bannerList;
		/**
		 * Maps each position to the view last returned for it; recycled views overwrite earlier
		 * entries.
		 */
		private Map<Integer, ImageView> map = new HashMap<Integer, ImageView>();
		
		public HomeTopAdapter(Context context,List<Banner> bannerList) {
			this.context = context;
			this.bannerList = bannerList;
			imgWidth = ViewUtil.autoLengthBy720(context, galleryWeightFlag);
			imgHeight = ViewUtil.autoLengthBy720(context,galleryHeightFlag);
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
				// Layout params are set only on newly inflated views; recycled views keep theirs.
				convertView.setLayoutParams(new Gallery.LayoutParams(imgWidth,	imgHeight));
			}
			// 将每个图片的位置与imageview绑定，创建一个Map<Integer,ImageView>
			convertView.setTag(position);
			map.put(position, (ImageView) convertView);
			if (map.get(position) != null) {
				// Loads the banner's IMG_SERVER + THUMB_IMG image into the view stored for this
				// position.
				finalBitmap.display(map.get(position),getItem(position).getIMG_SERVER()+getItem(position).getTHUMB_IMG());
			}
			return convertView;
		}
	}
}
