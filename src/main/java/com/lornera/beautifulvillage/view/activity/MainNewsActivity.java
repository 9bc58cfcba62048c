/*
 * Shows a news screen: a pull-to-refresh list of news items under a header with a swipeable banner
 * gallery, indicator dots and a caption. initView wires the refresh and last-item listeners, and
 * initData adds the header (which requests the banners), attaches the list adapter and loads page
 * one; initData needs initView to have run first, since it uses listView and mPullRefreshListView.
 * getData fetches the "news" endpoint page by page and appends each page to the news list that
 * MyAdapter draws. pageIndex, pageflag, netWorking and refreshCount together decide when another
 * page may be fetched and which responses are kept. getBanner fills bannerList, rebuilds the dots
 * and gives the list to HomeTopAdapter, and gallery selection then moves the dot and caption.
 */
package com.lornera.beautifulvillage.view.activity;

import android.content.Context;
import android.text.format.DateUtils;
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
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.domain.BannerParserBean;
import com.lornera.beautifulvillage.domain.NewsListParserBean;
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
 * 新闻主体页
 */
public class MainNewsActivity extends BaseActivity {

	/**
	 * Set up in initData with a default image for loading and failure and 12 load threads; both
	 * adapters use it to fill their ImageViews from URLs.
	 */
	private FinalBitmap finalBitmap;
	private PullToRefreshListView mPullRefreshListView;
	private ElementSingleGallery topGallery;// 顶部滑动控件
	private LinearLayout topPointLayout;// 顶部指示点的布局
	private TextView more_top_title;// 顶部滑动新闻标题
	private LinearLayout empty_lay;// 无数据布局

	private List<BannerParserBean.Banner> bannerList;// 主页banner图集合
	/**
	 * Shared by getData, which appends each page, pull-to-refresh, which clears it, and MyAdapter,
	 * which reads it.
	 */
	private List<NewsListParserBean.NewsContent> news;// 新闻List

	private int pageSize = 20;// 每页条数
	/**
	 * The next page to ask for; it starts at 1 and only moves on after a successful response.
	 */
	private int pageIndex = 1;// 页码
	/**
	 * False once the server reports that the last page has been received, so scrolling to the end
	 * stops asking for more.
	 */
	private boolean pageflag = true;// 分页标志
	private boolean netWorking = false;// 是否正在请求数据
	/**
	 * Works as a generation number: each first-page request gets a new value, and callbacks
	 * compare against it to drop answers from older requests.
	 */
	private int refreshCount = 0;// 第一页请求的次数

	private HomeTopAdapter topadapter;// 顶部Banner图适配器
	private int galleryWidth;// 顶部Banner宽
	private int galleryHeight;// 顶部Banner高

	/**
	 * Both values go through ViewUtil.autoLengthBy720 to give the banner's width and height, here
	 * and in HomeTopAdapter.
	 */
	private int galleryHeightFlag = 350;// 头GalleryHeight
	private int galleryWeightFlag = 720;// 头GalleryWeight

	private TextView tv_nodata;// 无数据TextView

	/**
	 * Created with the activity, but getCount reads news, so setAdapter must wait until initData
	 * has created the list.
	 */
	MyAdapter adapter = new MyAdapter();

	@Override
	protected void initView() {
		setContentView(R.layout.activity_news_page);
		pageIndex = 1;
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Do work to refresh the list here.
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);

						// 下拉刷新时从第一页重新加载新闻
						pageIndex = 1;

						// news is null only before initData, so a refresh that comes earlier skips
						// the clear and goes straight to the request.
						if (news != null) {
							news.clear();
							adapter.notifyDataSetChanged();
						}

						// pageIndex is 1 here, so getData starts a new generation and any page
						// request still in flight is ignored when it answers.
						getData();
					}
				});
		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// Both checks are needed: netWorking stops duplicate requests while the
						// list keeps reporting its last item, and pageflag stops requests after
						// the final page.
						if (pageflag && !netWorking) {
							getData();
						}

					}
				});

		listView = mPullRefreshListView.getRefreshableView();
		tv_nodata = (TextView) findViewById(R.id.empty_data);
		empty_lay = (LinearLayout) findViewById(R.id.empty_lay);
		tv_nodata.setText("");
	}

	@Override
	protected void initData() {

		showBackBtn();
		setTitle("新闻");
		// The bitmap loader is configured before the header and adapter are built, because both
		// adapters call finalBitmap.display in getView.
		finalBitmap = FinalBitmap.create(this);// 初始化FinalBitmap模块
		finalBitmap.configLoadingImage(R.drawable.img_default);
		finalBitmap.configLoadfailImage(R.drawable.img_default);
		finalBitmap.configBitmapLoadThreadSize(12);
		news = new ArrayList<NewsListParserBean.NewsContent>();

		// 设置Header; before Android 4.4 a header can only be added before the adapter is set.
		initHeadView();
		listView.setAdapter(adapter);

		// Puts the list into the refreshing state without scrolling the header; that does not run
		// the onRefresh listener, so the first page is loaded here.
		mPullRefreshListView.setRefreshing(false);
		getData();
	}

	@Override
	public void onClick(View arg0) {

	}

	/**
	 * Sets netWorking before sending so onLastItemVisible cannot start a second request; the
	 * callback and the catch block both clear it again. The request asks for the current
	 * pageIndex, which only advances on a successful response, so a failed page is asked for again
	 * on the next scroll. A first-page request starts a new list: the answer to any request sent
	 * before it is dropped, and netWorking stays set for the newer one.
	 */
	private void getData() {
		try {
			netWorking = true;
			// Only first-page requests raise the counter. For example, with refreshCount at 2, a
			// page-3 request keeps 2; a refresh then sends page 1 with 3, so the page-3 answer
			// sees 2 != 3 and returns.
			final int request = pageIndex == 1 ? ++refreshCount : refreshCount;
			RequestBean requestBean = new RequestBean();
			LinkedHashMap<String, Object> sendData = new LinkedHashMap<String, Object>();
			sendData.put("page", pageIndex);
			sendData.put("pageSize", pageSize);
			requestBean.setRequestDataMap(sendData);
			requestBean.setContext(this);
			requestBean.setRequestUrl("news");
			requestBean.setNeedEncrypting(true);
			requestBean.setNeedSetCookie(true);
			requestBean.setParseClass(NewsListParserBean.class);
			requestBean.setHttpType(3);
			serverDataManager.getDataFromServer(requestBean,
					new DataCallback<NewsListParserBean>() {
						@Override
						public void processData(int statusCode,
								NewsListParserBean parserObject,
								String json) {
							// A dropped answer returns before touching netWorking or the refresh
							// state, which belong to the newer request.
							if (request != refreshCount) {
								return;
							}
							netWorking = false;
							mPullRefreshListView.onRefreshComplete();
							// Any other status, a null bean or a nonzero error code leaves news,
							// pageIndex and pageflag unchanged, so the same page can be asked for
							// again.
							if (statusCode == 200 && parserObject != null
									&& parserObject.getErrorCode() == 0) {

								news.addAll(parserObject.getContent());
								// For example, page 3 of 3 gives 3 < 3 false, so pageflag is
								// cleared; page 2 of 3 keeps it set.
								if (parserObject.getPage() < parserObject
										.getPages()) {
									pageflag = true;
								} else {
									pageflag = false;
								}
								pageIndex += 1;
								adapter.notifyDataSetChanged();

								// The empty view is hidden after every success and shown again
								// only when the list is still empty, which means page one came
								// back with no items.
								empty_lay.setVisibility(View.GONE);

								if (news != null && news.size() == 0) {
									tv_nodata.setText("没有数据");
									empty_lay.setVisibility(View.VISIBLE);
								}

							} else {
								// A toast is shown only when judgeStatusCode returns false for
								// this status and body.
								if (!Utility.judgeStatusCode(
										MainNewsActivity.this, statusCode,
										json)) {
									showToastShort("请求数据失败");
								}
							}
						}
					}, false);

		} catch (Exception e) {
			netWorking = false;
			mPullRefreshListView.onRefreshComplete();
			e.printStackTrace();
		}
	}

	/**
	 * Builds the list header. It must run before listView.setAdapter, as the comment in initData
	 * notes.
	 */
	private void initHeadView() {
		// 创建listView的头部(加载item标题，ListView的头部进行填充)
		FrameLayout headView = (FrameLayout) getLayoutInflater().inflate(
				R.layout.headview_lay, null);
		// 滚动Banner块
		topGallery = (ElementSingleGallery) headView
				.findViewById(R.id.home_top_gallery);
		topPointLayout = (LinearLayout) headView
				.findViewById(R.id.home_top_point_layout);
		more_top_title = (TextView) headView.findViewById(R.id.more_top_title);

		bannerList = new ArrayList<BannerParserBean.Banner>();// 初始化顶部Banner集合
		// The banner request starts before the gallery is sized; the gallery gets its adapter and
		// dots only when the banner response succeeds.
		getBanner();// 首页顶部广告banner

		// ==============滑动Gallery============设置图片宽高
		galleryWidth = ViewUtil
				.autoLengthBy720(MainNewsActivity.this, galleryWeightFlag);
		// The gallery size is set on the gallery itself; HomeTopAdapter computes the same two
		// lengths for each banner image.
		galleryHeight = ViewUtil.autoLengthBy720(MainNewsActivity.this,
				galleryHeightFlag);
		topGallery.setLayoutParams(new FrameLayout.LayoutParams(galleryWidth,
				galleryHeight));
		topGallery.setVerticalFadingEdgeEnabled(false);
		topGallery.setHorizontalFadingEdgeEnabled(false);

		// 给Gallery设置选择事件
		topGallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View v,
							int position, long id) {
						// Dot i is selected when i equals the gallery position; this works because
						// getBanner adds exactly one dot for each banner.
						for (int i = 0; i < topPointLayout.getChildCount(); i++) {
							ImageView imageView = (ImageView) topPointLayout
									.getChildAt(i);
							// 判断i是否等于当前的Item位置
							imageView
									.setImageResource(i == position ? R.drawable.icon_point_sel
											: R.drawable.icon_point);
							// topadapter is set in the same callback that gives the gallery its
							// adapter, so it is not null when selection events arrive.
							more_top_title.setText(topadapter.getItem(position)
									.getDESCRIPTION());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});

		// 给Gallery设置点击事件
		topGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				topadapter.getItem(arg2);
			}
		});

		// 把顶部添加到ListView中
		listView.addHeaderView(headView);
	}
	
	public class HomeTopAdapter extends BaseAdapter {
	    /**
	     * Maps each position to the ImageView last built for it, overwritten on every getView
	     * call.
	     */
	    private Map<Integer,ImageView> map=new HashMap<Integer,ImageView>();
        private Context context;
	    private List<BannerParserBean.Banner> bannerList;
	    private int imgWidth;
	    private int imgHeight;

        public HomeTopAdapter(Context context,
                List<BannerParserBean.Banner> pics) {
            this.context = context;
            this.bannerList = pics;
            imgWidth = ViewUtil.autoLengthBy720(context,
                    galleryWeightFlag);
            imgHeight = ViewUtil.autoLengthBy720(context,
                    galleryHeightFlag);
        }

        @Override
        public int getCount() {
            // A banner answer without content gives a null list, which counts as empty.
            return bannerList == null ? 0 : bannerList.size();
        }

        @Override
        public BannerParserBean.Banner getItem(int arg0) {
            return bannerList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Recycled views keep the size set when they were first inflated; the cast below requires
         * the top_iv layout's root to be an ImageView.
         */
        @Override
        public View getView(int arg0, View convertView, ViewGroup arg2) {
            if (convertView == null)
            {
                convertView = View.inflate(context, R.layout.top_iv, null);
                convertView.setLayoutParams(new Gallery.LayoutParams(imgWidth, imgHeight));
            }
            convertView.setTag(arg0);
            map.put(arg0, (ImageView)convertView);
            if(map.get(arg0) != null) {
                // The image URL is IMG_SERVER with IMG appended, taken from the banner at this
                // position.
                finalBitmap.display(map.get(arg0), getItem(arg0).getIMG_SERVER()+getItem(arg0).getIMG());
            }
            return convertView;
        }
    }
	
	/**
	 * 获取Banner图
	 */
	private void getBanner() {
		try {
			RequestBean requestBean = new RequestBean();
			LinkedHashMap<String, Object> sendData = new LinkedHashMap<String, Object>();
			requestBean.setRequestDataMap(sendData);
			requestBean.setContext(this);
			requestBean.setRequestUrl("banner/4");
			requestBean.setNeedEncrypting(true);
			requestBean.setNeedSetCookie(true);
			requestBean.setParseClass(BannerParserBean.class);
			requestBean.setHttpType(0);
			serverDataManager.getDataFromServerHttpGet(requestBean,
					new DataCallback<BannerParserBean>() {

						@Override
						public void processData(int statusCode,
								BannerParserBean parserObject,
								String json) {
							// On failure, bannerList, the dots and the gallery adapter stay as
							// they were.
							if (statusCode == 200 && parserObject != null
									&& parserObject.getErrorCode() == 0) {
								bannerList = parserObject.getContent();
								// Clearing first means a repeated response replaces the dots
								// rather than adding more.
								topPointLayout.removeAllViews(); // 初始化位点指示
								// A null or empty list gives no dots, but the adapter is still
								// created; getCount counts a null list as zero.
								if (null != bannerList
										&& bannerList.size() > 0) {
									// 现在根据有多少个新闻的主题，动态添加位点的View，然后再根据Position更改其背景
									for (int i = 0; i < bannerList.size(); i++) {
										ImageView imageView = new ImageView(MainNewsActivity.this);
										if (i == 0) {
											imageView
													.setImageResource(R.drawable.icon_point_sel);
										} else {
											imageView
													.setImageResource(R.drawable.icon_point);
										}
										// 把位点View添加到父类的ViewGroup中
										topPointLayout.addView(imageView,
												new LinearLayout.LayoutParams(
														LinearLayout.LayoutParams.WRAP_CONTENT,
														LinearLayout.LayoutParams.WRAP_CONTENT));
									}
								}
								// 初始化顶部适配器
								topadapter = new HomeTopAdapter(MainNewsActivity.this,
										bannerList);
								// Setting the adapter here is what makes the gallery show items
								// and send selection events.
								topGallery.setAdapter(topadapter);
							} else {
								Utility.judgeStatusCode(MainNewsActivity.this,
										statusCode, json);
							}
						}

					}, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws one row per entry in news, reusing row views through a ViewHolder kept in each view's
	 * tag.
	 */
	class MyAdapter extends BaseAdapter {
		/**
		 * One holder field shared by all calls; getView overwrites it on each call before using
		 * it.
		 */
		ViewHolder viewHolder = null;

		@Override
		public int getCount() {
			return news.size();
		}

		@Override
		public Object getItem(int arg0) {
			return news.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View view, ViewGroup arg2) {

			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(MainNewsActivity.this).inflate(R.layout.activity_news_list_item,
								null);

				viewHolder.item_img = (ImageView) view
						.findViewById(R.id.item_img);
				viewHolder.item_title = (TextView) view
						.findViewById(R.id.item_title);
				viewHolder.item_content = (TextView) view
						.findViewById(R.id.item_content);
				
				view.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) view.getTag();
			}

			// The thumbnail URL is IMG_SERVER with THUMB_IMG appended; the title and abstract fill
			// the two text views.
			NewsListParserBean.NewsContent vo = news.get(arg0);
			finalBitmap.display(viewHolder.item_img, vo.getIMG_SERVER()+vo.getTHUMB_IMG());
			viewHolder.item_title.setText(vo.getTITLE());
			viewHolder.item_content.setText(vo.getABSTRACT());
			
			return view;
		}

		/**
		 * Holds the three child views found once when a row is inflated, so recycled rows skip
		 * findViewById.
		 */
		class ViewHolder {
			private ImageView item_img;// 缩略图
			private TextView item_title;// 标题
			private TextView item_content;// 描述内容
			
		}

	}

}
