/*
 * Shows vote activities in a paged pull-to-refresh list and opens SpotWardActivity for the one
 * tapped. At start it shows the page-1 JSON cached in shared preferences and requests page 1
 * again. Pulling down reloads page 1, and reaching the last row loads the page after pageIndex
 * while pageflag and netWorking allow it. A successful page 1 clears contents and replaces the
 * cache. A page-1 answer that is no longer the latest is dropped, which refreshCount tracks.
 */
package com.lornera.beautifulvillage.view.activity.vote;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.lornera.beautifulvillage.domain.SpotTypeParserBean;
import com.lornera.beautifulvillage.view.activity.BaseActivity;
import com.lornera.elementlib.common.ViewUtil;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 投票活动
 */
public class SpotTypeActivity extends BaseActivity {
	private PullToRefreshListView mPullRefreshListView;
	private TextView tv_nodata;
	private FinalBitmap finalBitmap;
	private List<SpotTypeParserBean.SpotTypeContent> contents;
	private String keyword;
	/**
	 * Rows asked for in each request.
	 */
	private int pageSize = 20;
	/**
	 * Last page loaded successfully; the next-page request asks for pageIndex + 1.
	 */
	private int pageIndex = 1;
	/**
	 * Whether the server reported more pages after the last one loaded.
	 */
	private boolean pageflag = true;
	/**
	 * Set while a request is out, so that the last-row listener sends only one next-page request
	 * at a time.
	 */
	private boolean netWorking = false;
	// Counts page-1 requests; an answer to a request sent before the latest one is dropped.
	private int refreshCount = 0;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_spottype_listview_page);
		mPullRefreshListView =(PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A pull always restarts from page 1, whose success clears the rows already shown.
				getData(1);
			}
		});
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (pageflag && !netWorking) {
					// For example, after pages 1 and 2 have loaded, page 3 is requested.
					getData(pageIndex + 1);
				} 
			}
		});
		listView = mPullRefreshListView.getRefreshableView();
		tv_nodata = (TextView) findViewById(R.id.empty_data);
		// The list shows tv_nodata whenever the adapter is empty; its text is blank until a load
		// returns no rows.
		listView.setEmptyView(tv_nodata);
		tv_nodata.setText("");
	}

	@Override
	protected void initData() {
		setTitle("投票");
		// The back button is shown only when the intent's "from" extra equals "banner".
		if(getIntent().getStringExtra("from")!=null && "banner".equals(getIntent().getStringExtra("from"))){
			showBackBtn();
		}
		finalBitmap = FinalBitmap.create(this);
		finalBitmap.configLoadingImage(R.drawable.img_default);
		finalBitmap.configLoadfailImage(R.drawable.img_default);
		finalBitmap.configBitmapLoadThreadSize(12);
		contents = new ArrayList<SpotTypeParserBean.SpotTypeContent>();
		listView.setAdapter(adapter);
		// This shows a refresh without scrolling; it does not run the refresh listener, so page 1 is
		// loaded here, and its result later replaces the cached rows added below.
		mPullRefreshListView.setRefreshing(false);
		getData(1);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				getDetailActivity(parent, view, position);
			}
		});
		
		String json = Utility.getStringFromMainSP(this, "SP_MAIN_CACHE_VOTE");
		if (Utility.isNotNull(json)) {
			Gson gson = new Gson();
			SpotTypeParserBean parserObject = gson.fromJson(json, SpotTypeParserBean.class);
			// Cached rows are appended to the list created just above, so before any answer
			// arrives the list holds only these rows.
			contents.addAll(parserObject.getContent());
			adapter.notifyDataSetChanged();
			if (contents != null && contents.size() == 0) {
				tv_nodata.setText("没有数据");
			}
		}
	}

	/**
	 * Returns true only when nothing is stored under SP_MAIN_CACHE_VOTE, the key this screen writes.
	 */
	private boolean isEmpty() {
		String json = Utility.getStringFromMainSP(this, "SP_MAIN_CACHE_VOTE");
		if (Utility.isNull(json)) {
			return true;
		}
		return false;
	}
	
	private void getDetailActivity(AdapterView<?> parent, View view, int position) {
		// Header rows are counted in position. With one header, position 1 maps to row 0, and a
		// tap on a header (mPos below 0) does nothing.
		int mPos = position - listView.getHeaderViewsCount();
		if (mPos >= 0) {
			Intent intent = new Intent(this, SpotWardActivity.class);
			intent.putExtra("voteActivityId", adapter.getItem(mPos).getVOTE_ACTIVITY_ID());
			startActivity(intent);
		}
	}
	
	MyAdapter adapter =new MyAdapter();
	/**
	 * Server dates arrive in year-month-day form and are rewritten by format_2 as month and day
	 * only.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat format_2 = new SimpleDateFormat("MM月dd日");
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// contents is created in initData before the adapter is attached and is only cleared
			// or appended after that, so it is not null here.
			return contents.size();
		}

		@Override
		public SpotTypeParserBean.SpotTypeContent getItem(int position) {
			return contents.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		ViewHolder viewHolder =null;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView ==null){
				viewHolder =new ViewHolder();
				convertView =LayoutInflater.from(SpotTypeActivity.this).inflate(R.layout.spot_type_listview_item, null);
				viewHolder.item_img=(ImageView) convertView.findViewById(R.id.item_img);
				viewHolder.item_title=(TextView) convertView.findViewById(R.id.item_title);
				viewHolder.item_time=(TextView) convertView.findViewById(R.id.item_time);
				viewHolder.item_lay=(RelativeLayout) convertView.findViewById(R.id.spot_type_lay);
				viewHolder.people_lay=(LinearLayout) convertView.findViewById(R.id.people_lay);
				ViewGroup.LayoutParams ll = viewHolder.item_lay.getLayoutParams();
				// The height is set only when a row is inflated; recycled rows keep the height
				// they already have.
				ll.height = ViewUtil.autoLengthBy720(SpotTypeActivity.this, 400);
				viewHolder.item_lay.setLayoutParams(ll);
				convertView.setTag(viewHolder);
			}else{
				viewHolder =(ViewHolder) convertView.getTag();
			}
			SpotTypeParserBean.SpotTypeContent vo =contents.get(position);
			finalBitmap.display(viewHolder.item_img, vo.getIMG_SERVER()+vo.getTHUMB_IMG());
			viewHolder.item_title.setText(vo.getVOTE_NAME());
			try {
				// Shows a range such as "MM月dd日~MM月dd日". If parsing fails, the time text is left
				// empty.
				viewHolder.item_time.setText("");
				viewHolder.item_time.setText(format_2.format(format.parse(vo.getSTART_DATES()))+"~"+format_2.format(format.parse(vo.getEND_DATES())));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The people_lay part is shown only when the list holds exactly one activity.
			if(position == 0 && contents.size()==1){
				viewHolder.people_lay.setVisibility(View.VISIBLE);
			}else{
				viewHolder.people_lay.setVisibility(View.GONE);
			}
			
			return convertView;
		}
		
	
		class ViewHolder{
			private ImageView item_img;
			private TextView item_title;
			private TextView item_time;
			private RelativeLayout item_lay;
			private LinearLayout people_lay;
		}
	}
	

	/**
	 * No view in this screen registers this activity as a click listener, so nothing reaches this
	 * method.
	 */
	@Override
	public void onClick(View v) {
	}
	

	private void getData(final int page) {
		try {
			netWorking = true;
			// Page 1 takes a new number and later pages reuse the current one. If page 2 goes out
			// under number 3 and a pull then takes number 4, the page-2 answer sees 3 ≠ 4 and is
			// dropped. A dropped answer leaves netWorking set until the newer answer arrives.
			final int request = page == 1 ? ++refreshCount : refreshCount;
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("page", page);
			map.put("pageSize", pageSize);
			bean.setRequestDataMap(map);
			bean.setContext(SpotTypeActivity.this);
			bean.setRequestUrl("voteactivity");
			bean.setNeedEncrypting(true);
			bean.setNeedSetCookie(true);
			bean.setParseClass(SpotTypeParserBean.class);
			bean.setHttpType(3);
			serverDataManager.getDataFromServer(bean, new DataCallback<SpotTypeParserBean>() {
				@Override
				public void processData(int statusCode, SpotTypeParserBean parserObject, String json) {
					if (request != refreshCount) {
						return;
					}
					netWorking = false;
					mPullRefreshListView.onRefreshComplete();
					if (statusCode == 200 && parserObject != null && parserObject.getErrorCode() == 0) {
						// pageIndex moves only on success, so after a failure the next scroll asks
						// for the same page again.
						pageIndex = page;
						if (pageIndex == 1) {
							contents.clear();
							// Only the raw page-1 JSON is cached; initData reads it back the next
							// time this screen opens.
							Utility.saveStringToMainSP(SpotTypeActivity.this, "SP_MAIN_CACHE_VOTE", json);
						}
						contents.addAll(parserObject.getContent());
						// For example, page 2 of 3 leaves paging on, and page 3 of 3 turns it off.
						if(parserObject.getPage() <parserObject.getPages())
							pageflag = true;
						else
							pageflag = false;
						adapter.notifyDataSetChanged();
						if (contents != null && contents.size() == 0) {
							tv_nodata.setText("没有数据");
						}
					} else {
						boolean isok = Utility.judgeStatusCode(SpotTypeActivity.this, statusCode, json);
						if(!isok){
							showToastShort("请求数据失败");
						}
					}
				}
			}, (page == 1 && !isEmpty())?true:false);
		} catch (Exception e) {
			// Both are reset so that later loads are not blocked and the refresh indicator stops.
			netWorking = false;
			mPullRefreshListView.onRefreshComplete();
			e.printStackTrace();
		}
	}

}
