/*
 * Lists the awards of one vote activity as a pull-to-refresh grid and opens the town list for the
 * tapped award. getData posts the voteActivityId from the launching intent. Its callback replaces
 * the contents list that MyAdapter reads, then notifies the grid. A tap passes that award's
 * VOTE_AWARD_ID and the same activity id to SpotVoteListActivity. That screen is started without
 * waiting for a result, so coming back here does not reload.
 */
package com.lornera.beautifulvillage.view.activity.vote;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.domain.SpotWardParserBean;
import com.lornera.beautifulvillage.view.activity.BaseActivity;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SpotWardActivity extends BaseActivity{

	private PullToRefreshGridView mPullRefreshGridView;
	private GridView gridView;
	/**
	 * Awards behind the grid, replaced as a whole on each successful load; null when a successful
	 * response has no list.
	 */
	private List<SpotWardParserBean.SpotWardContent> contents;
	MyAdapter adapter = new MyAdapter();
	private FinalBitmap finalBitmap;
	
	private TextView tv_nodata;
	/**
	 * Loaded once from the asset tvstyle.ttf in initView, so every cell bind reuses one Typeface
	 * for both title lines.
	 */
	private Typeface fontFace;
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_spotward_gridview_page);
		fontFace = Typeface.createFromAsset(getAssets(),"tvstyle.ttf");
		
		mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_list);
		// A pull stamps the current date and time as the last-updated label, then reloads.
		mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// Do work to refresh the list here.
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				getData();
			}
		});
		gridView = mPullRefreshGridView.getRefreshableView();
		
		tv_nodata = (TextView) findViewById(R.id.empty_data);
		gridView.setEmptyView(tv_nodata);
		// Blank until a load returns zero rows, so no "no data" text shows before the first
		// response.
		tv_nodata.setText("");
	}

	@Override
	protected void initData() {
		showBackBtn();
		
		setTitle("奖项");
		
		finalBitmap = FinalBitmap.create(this);
		// The same placeholder covers loading and failed images; twelve threads load in parallel.
		finalBitmap.configLoadingImage(R.drawable.img_default);
		finalBitmap.configLoadfailImage(R.drawable.img_default);
		finalBitmap.configBitmapLoadThreadSize(12);
		
		contents = new ArrayList<SpotWardParserBean.SpotWardContent>();
		// Set before the first load so the callback's notifyDataSetChanged has an adapter to
		// refresh.
		gridView.setAdapter(adapter);
		// Shows the refresh without scrolling the header; that does not run the refresh listener, so
		// the first load starts here.
		mPullRefreshGridView.setRefreshing(false);
		// setRefreshing(false) shows the indicator without running the refresh listener, so the
		// first load is started here.
		getData();
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 选用哪个具体的奖项跳转
				System.out.println("position : "+position);
				Intent intent = new Intent(SpotWardActivity.this, SpotVoteListActivity.class);
				// Forwards the award id from the tapped row and the activity id this screen
				// received (0 when absent).
				intent.putExtra("voteAwardId", adapter.getItem(position).getVOTE_AWARD_ID());
				intent.putExtra("voteActivityId", getIntent().getIntExtra("voteActivityId", 0));
				startActivity(intent);
			}
		});
	}
	/**
	 * No view in this screen registers the activity as its click listener, so there is nothing to
	 * handle.
	 */
	@Override
	public void onClick(View v) {
		
	}

	/**
	 * The request carries only the activity id. The callback stops the refresh indicator before
	 * checking the result. A success needs status 200, a parsed object and error code 0. Other
	 * outcomes go to Utility.judgeStatusCode, and the generic toast appears only when it returns
	 * false.
	 */
	private void getData(){
		try {
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("voteActivityId", getIntent().getIntExtra("voteActivityId", 0));
			bean.setRequestDataMap(map);
			bean.setContext(SpotWardActivity.this);
			bean.setRequestUrl("voteaward");
			bean.setNeedEncrypting(true);
			bean.setNeedSetCookie(true);
			bean.setParseClass(SpotWardParserBean.class);
			bean.setHttpType(3);
			
			serverDataManager.getDataFromServer(bean,
					new DataCallback<SpotWardParserBean>() {

						@Override
						public void processData(int statusCode,
								SpotWardParserBean parserObject, String json) {
							mPullRefreshGridView.onRefreshComplete();
							if (statusCode == 200 && parserObject != null&&parserObject.getErrorCode() == 0) {
								contents = parserObject.getContent();
								adapter.notifyDataSetChanged();
								// Only an empty list sets the message; a null list leaves the grid
								// empty with blank text.
								if (contents != null && contents.size() == 0) {
									tv_nodata.setText("没有数据");
								}
							} else {
								if (!Utility.judgeStatusCode(
										SpotWardActivity.this, statusCode,
										json)) {
									showToastShort("请求数据失败");
								}
							}
						}
					}, false);

		} catch (Exception e) {
			// A failure while building or sending the request still stops the refresh indicator.
			mPullRefreshGridView.onRefreshComplete();
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Reads the activity's contents field directly, and reuses recycled cells through a ViewHolder
	 * kept in the cell's tag.
	 */
	class MyAdapter extends BaseAdapter{

		ViewHolder viewHolder = null;
		
		@Override
		public int getCount() {
			// A success without a content list leaves contents null, which counts as empty.
			return contents == null ? 0 : contents.size();
		}

		@Override
		public SpotWardParserBean.SpotWardContent getItem(int position) {
			return contents.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(SpotWardActivity.this).inflate(R.layout.spot_ward_gridview_item,null);
				viewHolder.item_count = (TextView) convertView.findViewById(R.id.item_count);
				
				viewHolder.item_title = (TextView) convertView.findViewById(R.id.item_title);
				viewHolder.item_title_2 = (TextView) convertView.findViewById(R.id.item_title_2);
				viewHolder.item_lay = (RelativeLayout) convertView.findViewById(R.id.spot_type_lay);
				
				viewHolder.item_img = (ImageView) convertView.findViewById(R.id.item_img);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			SpotWardParserBean.SpotWardContent vo = contents.get(position);
			// The image URL is the server prefix and image path joined with no separator added.
			finalBitmap.display(viewHolder.item_img, vo.getIMG_SERVER()+vo.getIMG());
			viewHolder.item_title.setText(vo.getAWARD_NAME());
			viewHolder.item_title_2.setText(vo.getVOTE_NAME());
			// The typeface is reapplied on every bind, which also covers recycled cells.
			viewHolder.item_title.setTypeface(fontFace);
			viewHolder.item_title_2.setTypeface(fontFace);
			// The count is followed by a fixed suffix; for example, TOWN_COUNTS 5 becomes "5" plus
			// that suffix.
			viewHolder.item_count.setText(vo.getTOWN_COUNTS()+"个村镇参与 >");
			return convertView;
		}

		class ViewHolder {
			
			private ImageView item_img;

			private TextView item_count;
			
			private RelativeLayout item_lay;
			private TextView item_title;
			private TextView item_title_2;
		}
		
	}
}
