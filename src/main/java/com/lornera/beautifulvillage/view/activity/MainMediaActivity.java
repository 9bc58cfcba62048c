/*
 * Shows a paged media list from the "media" endpoint behind a back button, shown first from the
 * "SP_MAIN_CACHE_LIST_STCM" shared-preferences cache when present. Pull-to-refresh reloads page 1,
 * and reaching the last row fetches pageIndex + 1 when pageflag allows and no request is pending.
 * The getData callback ignores answers made stale by a newer page-1 request, replaces the list and
 * cache on page 1, and appends on later pages. A tap opens MediaDetailActivity with the whole
 * item.
 */
package com.lornera.beautifulvillage.view.activity;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.domain.MediaListParserBean;
import com.lornera.beautifulvillage.domain.MediaListParserBean.MediaList;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MainMediaActivity extends BaseActivity {
	private int pageSize = 20;
	/**
	 * Last page loaded successfully; a failed page leaves it unchanged, so the same next page is
	 * asked for again.
	 */
	private int pageIndex = 1;
	private boolean pageflag = true;
	/**
	 * Gates only scroll-triggered loads; a pull starts a request even while one is pending.
	 */
	private boolean netWorking = false;
	// Counts page-1 requests; an answer to a request sent before the latest one is dropped.
	private int refreshCount = 0;

	private PullToRefreshListView mPullRefreshListView;

	private TextView tv_nodata;
	private FinalBitmap finalBitmap;
	private List<MediaList> medias;

	/**
	 * Reads medias, which initData assigns before the adapter is set.
	 */
	MyAdapter adapter = new MyAdapter();

	@Override
	protected void initView() {
		setContentView(R.layout.activity_common_listview_page);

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
						getData(1);
					}
				});

		mPullRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener(){
			public void onLastItemVisible() {
				if (pageflag && !netWorking) {
					// Requests the page after the last one that loaded successfully.
					getData(pageIndex + 1);
				}
			}
		});

		listView = mPullRefreshListView.getRefreshableView();
		tv_nodata = (TextView) findViewById(R.id.empty_data);
		// The ListView shows tv_nodata by itself whenever the adapter has no rows; its text stays
		// blank until an empty result sets it.
		listView.setEmptyView(tv_nodata);
		tv_nodata.setText("");
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("视听传媒");

		// Placeholder and failure images share the default drawable; up to 12 loader threads.
		finalBitmap = FinalBitmap.create(this);
		finalBitmap.configLoadingImage(R.drawable.img_default);		
		finalBitmap.configLoadfailImage(R.drawable.img_default);		
		finalBitmap.configBitmapLoadThreadSize(12);	
		
    	medias = new ArrayList<MediaListParserBean.MediaList>();
		listView.setAdapter(adapter);
		// Shows the refreshing state without scrolling; that does not run the refresh listener, so
		// page 1 is loaded here.
		mPullRefreshListView.setRefreshing(false);
		getData(1);

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				getDetailActivity(parent, view, position);
			}			
		});
		
		String json = Utility.getStringFromMainSP(this,"SP_MAIN_CACHE_LIST_STCM");
		if (Utility.isNotNull(json)) {
			MediaListParserBean parserObject = new Gson().fromJson(json,MediaListParserBean.class);
			// The cached page fills the list while page 1 loads; a successful page-1 answer clears
			// it first, so rows are not doubled.
			medias.addAll(parserObject.getContent());
			adapter.notifyDataSetChanged();
			if (medias != null && medias.size() == 0) {
				tv_nodata.setText("没有数据");
			}
		}
	}
	
	/**
	 * True when no media list JSON is cached; it decides getData's last argument for page 1.
	 */
	private boolean isEmpty() {
		String json = Utility.getStringFromMainSP(this,"SP_MAIN_CACHE_LIST_STCM");
		return Utility.isNull(json);
	}

	private void getDetailActivity(AdapterView<?> parent, View view,
			int position) {
		// Subtracts header views from the tapped position, so a tap on a header gives a negative
		// index and opens nothing.
		int mPos = position - listView.getHeaderViewsCount();
		if (mPos >= 0) {
			Intent intent = new Intent(this, MediaDetailActivity.class);
			// The detail screen gets the whole MediaList object under "data" rather than an id.
			intent.putExtra("data", adapter.getItem(mPos));
			startActivity(intent);
		}
	}
	
	@Override
	public void onClick(View view) {

	}
	
	private void getData(final int page) {
		try {
			netWorking = true;
			// Page-1 requests take a new number, while later pages reuse the current one and are
			// dropped if a pull follows them.
			final int request = page == 1 ? ++refreshCount : refreshCount;
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("page", page);
			map.put("pageSize", pageSize);
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl("media");
			bean.setNeedEncrypting(true);
			bean.setNeedSetCookie(true);
			bean.setParseClass(MediaListParserBean.class);
			bean.setHttpType(3);

			serverDataManager.getDataFromServer(bean,new DataCallback<MediaListParserBean>() {
						@Override
						public void processData(int statusCode,
								MediaListParserBean parserObject, String json) {
							// Stale answers leave netWorking and the spinner to the newer
							// request's answer.
							if (request != refreshCount) {
								return;
							}
							netWorking = false;
							mPullRefreshListView.onRefreshComplete();
							if (statusCode == 200		&& parserObject != null 	&& parserObject.getErrorCode() == 0) {
								pageIndex = page;
								if (pageIndex == 1) {
									medias.clear();
									// Only page-1 JSON is cached, replacing the previous first
									// page.
									Utility.saveStringToMainSP(MainMediaActivity.this,"SP_MAIN_CACHE_LIST_STCM",json);
								}
								medias.addAll(parserObject.getContent());
								// For example, page 3 of 3 sets pageflag false, and scrolling then
								// stops loading.
								if (parserObject.getPage() < parserObject.getPages()) {
									pageflag = true;
								} else {
									pageflag = false;
								}
								adapter.notifyDataSetChanged();
								if (medias != null && medias.size() == 0) {
									tv_nodata.setText("没有数据");
								}
							} else {
								if (Utility.judgeStatusCode(
										MainMediaActivity.this, statusCode,
										json)) {
									return;
								}
								// Shown only when judgeStatusCode does not handle the failure
								// itself.
								showToastShort("请求数据失败");
							}
						}
					},page != 1 || isEmpty() ? false : true);
		} catch (Exception e) {
			// Resets the pending state so that scroll loading is not stuck and the spinner stops.
			netWorking = false;
			mPullRefreshListView.onRefreshComplete();
			e.printStackTrace();
		}
	}
	
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return medias.size();
		}

		@Override
		public MediaList getItem(int position) {
			return medias.get(position);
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
				convertView = LayoutInflater.from(MainMediaActivity.this).inflate(R.layout.activity_news_list_item, null);
				viewHolder.item_img = (ImageView) convertView.findViewById(R.id.item_img);
				viewHolder.item_title = (TextView) convertView.findViewById(R.id.item_title);
				viewHolder.item_content = (TextView) convertView.findViewById(R.id.item_content);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			MediaList vo=medias.get(position);
			// The thumbnail URL is IMG_SERVER and THUMB_IMG joined together with nothing between
			// them.
			finalBitmap.display(viewHolder.item_img, vo.getIMG_SERVER()+vo.getTHUMB_IMG());
			viewHolder.item_title.setText(vo.getTITLE());
			viewHolder.item_content.setText(vo.getDESCRIPTION());
			return convertView;
		}
		class ViewHolder {
			private ImageView item_img;
			private TextView item_title;
			private TextView item_content;
		}
	}
}
