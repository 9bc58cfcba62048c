/*
 * Shows the towns entered for one vote award as a pull-to-refresh grid and lets a logged-in user
 * vote for one. getData sends the award id from the launching intent and a random or vote-count
 * order, chosen by the tv_sort text. Its callback replaces the contents list that MyAdapter reads.
 * Search and grid taps open other screens with request code 0, and a RESULT_OK return reloads the
 * list. Each cell's vote button routes through onClick to doTP, and a successful vote marks this
 * screen's result OK and reloads.
 */
package com.lornera.beautifulvillage.view.activity.vote;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.domain.VillageListParserBean;
import com.lornera.beautifulvillage.view.activity.BaseActivity;
import com.lornera.beautifulvillage.view.activity.BeautifuViDetailActivity;
import com.lornera.beautifulvillage.view.activity.LoginActivity;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.elementlib.domain.RequestBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SpotVoteListActivity extends BaseActivity{

	private PullToRefreshGridView mPullRefreshGridView;
	private GridView gridView;
	/**
	 * Rows behind the grid. Each successful load swaps the whole list rather than editing it, so
	 * the adapter must be notified after every swap. It is null when a successful response carries
	 * no list.
	 */
	private List<VillageListParserBean.VillageList> contents;
	MyAdapter adapter = new MyAdapter();
	/**
	 * Configured in initData; getView reads it, so it must be set before any row is drawn.
	 */
	private FinalBitmap finalBitmap; 
	private TextView tv_sort,tv_nodata;
	/**
	 * The tv_sort text doubles as the sort state. Text equal to str_radom means random order, and
	 * any other text means vote-count descending order.
	 */
	private static final String str_radom = "随机";
	private static final String str_sort = "投票数";
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_spotvote_gridview_page);
		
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
		tv_sort = (TextView)findViewById(R.id.tv_sort);
		tv_nodata = (TextView) findViewById(R.id.empty_data);
		// The grid shows this view when it has no rows. Its text stays blank until a load actually
		// returns zero rows, so no "no data" message appears before the first response.
		gridView.setEmptyView(tv_nodata);
		tv_nodata.setText("");
		
		// Both buttons share onClick with the vote buttons that getView wires in each cell.
		findViewById(R.id.btn_sort).setOnClickListener(this);
		findViewById(R.id.btn_search).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		showBackBtn();
		
		setTitle("村镇列表");
		
		finalBitmap = FinalBitmap.create(this);
		// The same placeholder is shown while an image loads and when it fails; twelve threads
		// load images in parallel.
		finalBitmap.configLoadingImage(R.drawable.img_default);
		finalBitmap.configLoadfailImage(R.drawable.img_default);
		finalBitmap.configBitmapLoadThreadSize(12);
		
		// Assigned before setAdapter, because getCount reads contents.
		contents = new ArrayList<VillageListParserBean.VillageList>();
		gridView.setAdapter(adapter);
		// Shows the refresh without scrolling the header into view; that does not run the refresh
		// listener, so the first load starts here.
		mPullRefreshGridView.setRefreshing(false);
		getData();
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Sends the town id as a string and the current vote count, and forwards the award
				// and activity ids from this screen's intent (0 when absent). Request code 0 makes
				// a RESULT_OK return reload the list.
				startActivityForResult(new Intent(SpotVoteListActivity.this,BeautifuViDetailActivity.class).putExtra("id", adapter.getItem(position).getTOWN_ID()+"")
						.putExtra("voteAwardId", getIntent().getIntExtra("voteAwardId", 0)).putExtra("voteActivityId", getIntent().getIntExtra("voteActivityId", 0))
						.putExtra("vote_count", adapter.getItem(position).getVOTE_COUNTS())
						.putExtra("KEY_NEED_TP", true), 0);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when the detail or search screen reports RESULT_OK, so the vote counts shown
		// stay current.
		if(resultCode==RESULT_OK){
			// Both startActivityForResult calls here use request code 0, so this one case covers
			// the detail and search screens.
			switch (requestCode) {
			case 0:
				getData();
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sort:
			// Flips the label, then reloads with the new order. For example, text str_radom
			// becomes str_sort, and getData then sends isRand 0 with sortKey VOTE_COUNTS and
			// sortValue DESC.
			if(tv_sort.getText().toString().equals(str_radom)){
				tv_sort.setText(str_sort);
			}else{
				tv_sort.setText(str_radom);
			}
			getData();
			break;

		case R.id.btn_search:
			Intent it = new Intent(this,SpotSearchActivity.class);
			// Forwards this screen's id, award and activity extras, each defaulting to 0.
			it.putExtra("id", getIntent().getIntExtra("id", 0));
			it.putExtra("voteAwardId", getIntent().getIntExtra("voteAwardId", 0));
			it.putExtra("voteActivityId", getIntent().getIntExtra("voteActivityId", 0));
			startActivityForResult(it, 0);
			break;
		
		// These clicks come from the per-cell buttons. A logged-out user gets a toast and the
		// login screen, and no request is sent.
		case R.id.btn_vote:
			if(Utility.getCurrentAccount(this)!=null){
				// getView stored the row position as the tag. For example, a boxed 3 becomes "3"
				// and parses back to 3, which indexes contents as it stands at click time.
				int position = Integer.parseInt(""+v.getTag());
				doTP(contents.get(position).getTOWN_ID());
			}else{
				showToastShort("请先登录再投票");
				startActivity(new Intent(this,LoginActivity.class));
			}
			break;
		}
	}

	/**
	 * Builds the list request from the award id and the current sort label. The callback ends the
	 * refresh indicator first, so a failed load also stops it. A success needs status 200, a
	 * parsed object and error code 0. Any other outcome goes to Utility.judgeStatusCode first, and
	 * the generic toast appears only when that returns false.
	 */
	private void getData(){
		try {
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("voteAwardId", getIntent().getIntExtra("voteAwardId", 0));
			// LinkedHashMap keeps the parameters in insertion order.
			if(tv_sort.getText().toString().equals(str_radom)){
				map.put("isRand", 1);
			}else{
				map.put("isRand", 0);
				map.put("sortKey", "VOTE_COUNTS");
				map.put("sortValue", "DESC");
			}
			bean.setRequestDataMap(map);
			bean.setContext(SpotVoteListActivity.this);
			bean.setRequestUrl("votetown");
			bean.setNeedEncrypting(true);
			bean.setNeedSetCookie(true);
			bean.setParseClass(VillageListParserBean.class);
			bean.setHttpType(3);
			
			serverDataManager.getDataFromServer(bean,
					new DataCallback<VillageListParserBean>() {

						@Override
						public void processData(int statusCode,
								VillageListParserBean parserObject, String json) {
							mPullRefreshGridView.onRefreshComplete();
							if (statusCode == 200 && parserObject != null&&parserObject.getErrorCode() == 0) {
								contents = parserObject.getContent();
								adapter.notifyDataSetChanged();
								// Only an empty list sets the message; a null list just leaves the
								// grid empty with blank text.
								if (contents != null && contents.size() == 0) {
									tv_nodata.setText("没有数据");
								}
							} else {
								if (!Utility.judgeStatusCode(
										SpotVoteListActivity.this, statusCode,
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
	 * Posts the town id with the award and activity ids from the intent. On error code 0 it sets
	 * RESULT_OK for the caller and reloads the counts. On error code 2 it clears the stored
	 * account and opens login. Unlike getData, success does not check the HTTP status code.
	 */
	private void doTP(final int id){
		try {
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("townId", id);
			map.put("voteAwardId", getIntent().getIntExtra("voteAwardId", 0));
			map.put("voteActivityId", getIntent().getIntExtra("voteActivityId", 0));
			bean.setRequestDataMap(map);
			bean.setContext(SpotVoteListActivity.this);
			bean.setRequestUrl("town/vote");
			bean.setNeedEncrypting(true);
			bean.setNeedSetCookie(true);
			bean.setParseClass(ElementParserBean.class);
			bean.setHttpType(0);

			serverDataManager.getDataFromServer(bean, new DataCallback<ElementParserBean>() {
				@Override
				public void processData(int statusCode,
						ElementParserBean parserObject, String json) {
					if (parserObject != null && parserObject.getErrorCode() == 0) {
						showToastShort("投票成功！");
						setResult(RESULT_OK);
						getData();
					} else if(parserObject != null && parserObject.getErrorCode() == 2){
						showToastShort("请重新登录");
						Utility.setCurrentAccount(SpotVoteListActivity.this, null);
						startActivity(new Intent(SpotVoteListActivity.this,LoginActivity.class));
					}else {
						if (!Utility.judgeStatusCode(SpotVoteListActivity.this, statusCode, json)) {
							showToastShort("投票失败");
						}
					}
				}
			}, false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the activity's contents field directly, and reuses recycled cells through a ViewHolder
	 * kept in the cell's tag.
	 */
	class MyAdapter extends BaseAdapter{

		/**
		 * Holds whichever holder was bound last; it is meaningful only inside a getView call.
		 */
		ViewHolder viewHolder = null;
		
		@Override
		public int getCount() {
			// A success without a content list leaves contents null, which counts as empty.
			return contents == null ? 0 : contents.size();
		}

		@Override
		public VillageListParserBean.VillageList getItem(int position) {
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
				// Inflated with a null parent, so the item layout's own root layout params are not
				// applied.
				convertView = LayoutInflater.from(SpotVoteListActivity.this).inflate(R.layout.spot_vote_gridview_item,null);
				viewHolder.item_count = (TextView) convertView.findViewById(R.id.item_count);
				viewHolder.item_title = (TextView) convertView.findViewById(R.id.item_title);
				viewHolder.item_img = (ImageView) convertView.findViewById(R.id.item_img);
				viewHolder.btn_vote = (TextView) convertView.findViewById(R.id.btn_vote);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			VillageListParserBean.VillageList vo = contents.get(position);
			// The image URL is the server prefix and thumbnail path joined with no separator
			// added.
			finalBitmap.display(viewHolder.item_img, vo.getIMG_SERVER()+vo.getTHUMB_IMG());
			viewHolder.item_title.setText(vo.getTOWN_NAME());
			viewHolder.item_count.setText(vo.getVOTE_COUNTS()+"");
			
			// Recycled cells change position, so the tag and listener are reset on every bind.
			viewHolder.btn_vote.setTag(position);
			viewHolder.btn_vote.setOnClickListener(SpotVoteListActivity.this);
			return convertView;
		}

		class ViewHolder {
			
			private ImageView item_img;

			private TextView item_title;
			private TextView item_count;
			
			private TextView btn_vote;
		}
		
	}
}
