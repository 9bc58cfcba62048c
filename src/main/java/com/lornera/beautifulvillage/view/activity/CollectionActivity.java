/*
 * Lists the signed-in user's favorites, twenty per page, with pull-to-refresh and load-more.
 * getData requests a page from "collection/1". Its callback replaces the list for page 1 or
 * appends later pages, records whether more pages exist and redraws MyAdapter, which reads the
 * shared vallages list. onResume reloads page 1 each time the screen returns. A tap opens the
 * favorited item's detail page; a long press asks for confirmation, then deleteCollection cancels
 * the favorite and reloads page 1, and an error code of 2 clears the stored account and opens the
 * login screen.
 */
package com.lornera.beautifulvillage.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.domain.BaseParserBean;
import com.lornera.beautifulvillage.domain.CollectionParserBean;
import com.lornera.elementlib.common.ViewUtil;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 我的收藏
 * 
 */
public class CollectionActivity extends BaseActivity {

	/**
	 * Rows behind MyAdapter; page 1 results replace the contents and later pages append to them.
	 */
	private List<CollectionParserBean.CollectionContent> vallages;
	private PullToRefreshListView mPullRefreshListView;
	private FinalBitmap finalBitmap;
	/**
	 * Empty-state label, cleared after each successful load and set to the no-data text when the
	 * list ends up empty.
	 */
	private TextView tv_nodata;
	/**
	 * Paging state. pageIndex is the last page loaded successfully, pageflag says the server has
	 * more pages, and netWorking blocks a second load-more while one is running. refreshCount
	 * counts page-1 requests; an answer to a request sent before the latest one is dropped.
	 */
	private int pageSize = 20;
	private int pageIndex = 1;
	private boolean pageflag = true;
	private boolean netWorking = false;
	private int refreshCount = 0;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_common_listview_page);
		finalBitmap = FinalBitmap.create(this);
		finalBitmap.configLoadingImage(R.drawable.img_default);
		finalBitmap.configLoadfailImage(R.drawable.img_default);
		finalBitmap.configBitmapLoadThreadSize(12);
		vallages = new ArrayList<CollectionParserBean.CollectionContent>();
		mPullRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.pull_refresh_list);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						getData(1, false);

					}
				});
		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						if (pageflag && !netWorking) {
							getData(pageIndex + 1, false);
						}
					}
				});
		listView = mPullRefreshListView.getRefreshableView();
		// adapter is set by a field initializer, so it already exists when initView runs and can
		// be attached here.
		listView.setAdapter(adapter);
		tv_nodata = (TextView) findViewById(R.id.empty_data);
		tv_nodata.setText("");
	}

	@Override
	protected void initData() {

		showBackBtn();
		setTitle("我的收藏");
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Row positions count header views. Subtracting their count maps a position to a
				// vallages index, and a negative result (a header tap) is ignored.
				int mPosition = position - listView.getHeaderViewsCount();
				if (mPosition >= 0) {
					// Opens the detail activity for the favorited object id, passed as a string,
					// with KEY_NEED_TP false, started for a result with request code 0.
					startActivityForResult(
							new Intent(CollectionActivity.this,BeautifuViDetailActivity.class)
	                        .putExtra("id",""+adapter.getItem(mPosition).getOBJECT_ID())
	                        .putExtra("KEY_NEED_TP", false),0);
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				int mPosition = position - listView.getHeaderViewsCount();
				if (mPosition >= 0) {
					// The row object is captured before the dialog opens, so the id that is
					// cancelled is the one pressed even if the list reloads while the dialog is
					// showing.
					final CollectionParserBean.CollectionContent vo = vallages
							.get(mPosition);
					new AlertDialog.Builder(CollectionActivity.this)
							.setMessage(
									"确定要取消“" + vo.getTOWN_NAME() + "”的收藏吗?")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											deleteCollection(vo.getOBJECT_ID());
										}
									}).setNegativeButton("取消", null).show();
				}
				// Returning true consumes the long press, so the normal item click does not also
				// fire.
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		// setRefreshing(false) shows a refresh without scrolling the header into view. It does not
		// go through the refresh listener, so every resume reloads page 1 here.
		mPullRefreshListView.setRefreshing(false);
		getData(1, false);
		super.onResume();
	}

	MyAdapter adapter = new MyAdapter();

	@Override
	public void onClick(View v) {

	}

	private void getData(final int page, boolean inSilence) {
		try {
			netWorking = true;
			// Each page-1 request takes a new token, while load-more reuses the current one, so a
			// newer refresh invalidates everything sent before it. For example, refreshCount is 3
			// and page 2 is in flight with token 3; a pull-to-refresh makes it 4, so when page 2
			// answers, 3 != 4 and the old page is not appended to the fresh list.
			final int request = page == 1 ? ++refreshCount : refreshCount;
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("page", page);
			map.put("pageSize", pageSize);
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl("collection/1");
			bean.setNeedEncrypting(true);
			bean.setNeedSetCookie(true);
			bean.setParseClass(CollectionParserBean.class);
			bean.setHttpType(2);
			serverDataManager.getDataFromServerHttpGet(bean,
					new DataCallback<CollectionParserBean>() {
						@Override
						public void processData(int statusCode,
								CollectionParserBean parserObject,
								String json) {
							// A stale answer returns before netWorking is reset or the refresh
							// indicator is stopped; the newer request's answer does both.
							if (request != refreshCount) {
								return;
							}
							netWorking = false;
							mPullRefreshListView.onRefreshComplete();
							if (statusCode == 200 && parserObject != null
									&& parserObject.getErrorCode() == 0) {

								// pageIndex moves only on success, so a failed load-more asks for
								// the same page again next time.
								pageIndex = page;
								if (pageIndex == 1) {
									vallages.clear();
								}
								vallages.addAll(parserObject.getContent());
								// page < pages means more pages remain: page 2 of 3 keeps
								// load-more on, and page 3 of 3 turns it off.
								if (parserObject.getPage() < parserObject
										.getPages()) {
									pageflag = true;
								} else {
									pageflag = false;
								}
								adapter.notifyDataSetChanged();
								tv_nodata.setText("");
								if (vallages != null && vallages.size() == 0) {
									tv_nodata.setText("没有数据");
								}
							} else if (parserObject != null
									&& parserObject.getErrorCode() == 2) {
								showToastShort("请重新登录");
								Utility.setCurrentAccount(
										CollectionActivity.this, null);
								startActivity(new Intent(
										CollectionActivity.this,
										LoginActivity.class));
							} else if (!Utility.judgeStatusCode(
									CollectionActivity.this, statusCode,
									json)) {
								showToastShort("请求数据失败");
							}
						}
					}, inSilence);

		} catch (Exception e) {
			// A throw here means no callback will reset the state, so netWorking is cleared to
			// stop load-more staying blocked, and the refresh indicator is stopped.
			netWorking = false;
			mPullRefreshListView.onRefreshComplete();
			e.printStackTrace();
		}
	}

	/**
	 * Cancels one favorite by object id with type 1 through getDataFromServer, not the GET call
	 * used for listing. netWorking is set while it runs, which also holds back load-more. On
	 * success the list reloads from page 1 with the refresh indicator shown, so the removed row
	 * disappears.
	 */
	private void deleteCollection(int id) {
		try {
			netWorking = true;
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("objectId", id);
			map.put("type", 1);
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl("collection/cancel");
			bean.setNeedEncrypting(true);
			bean.setNeedSetCookie(true);
			bean.setParseClass(BaseParserBean.class);
			bean.setHttpType(3);
			serverDataManager.getDataFromServer(bean,
					new DataCallback<BaseParserBean>() {
						@Override
						public void processData(int statusCode,
								BaseParserBean parserObject, String json) {
							netWorking = false;
							if (statusCode == 200 && parserObject != null
									&& parserObject.getErrorCode() == 0) {
								showToastShort("取消收藏成功");
								mPullRefreshListView.setRefreshing(false);
								getData(1, false);
							} else if (!Utility.judgeStatusCode(
									CollectionActivity.this, statusCode,
									json)) {
								showToastShort("取消收藏失败");
							}
						}
					}, false);

		} catch (Exception e) {
			netWorking = false;
			e.printStackTrace();
		}
	}

	/**
	 * Adapter over vallages; the viewHolder field is reused as scratch space for whichever row is
	 * being bound.
	 */
	class MyAdapter extends BaseAdapter {
		ViewHolder viewHolder = null;

		@Override
		public int getCount() {
			return vallages.size();
		}

		@Override
		public CollectionParserBean.CollectionContent getItem(int position) {
			return vallages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are inflated only when no recycled view is offered; the holder stored as the
			// tag avoids repeating findViewById when a view is reused.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(CollectionActivity.this)
						.inflate(R.layout.activity_village_list_item, null);
				viewHolder.item_img = (ImageView) convertView
						.findViewById(R.id.item_img);
				viewHolder.item_title = (TextView) convertView
						.findViewById(R.id.item_title);
				viewHolder.item_count = (TextView) convertView
						.findViewById(R.id.item_count);
				viewHolder.all_lay = (RelativeLayout) convertView
						.findViewById(R.id.all_lay);
				viewHolder.item_header_line = (ImageView) convertView
						.findViewById(R.id.header_line);

				viewHolder.spot_type_zrfg = (TextView) convertView
						.findViewById(R.id.spot_type_zrfg);
				viewHolder.spot_type_msfm = (TextView) convertView
						.findViewById(R.id.spot_type_msfm);
				viewHolder.spot_type_lsgz = (TextView) convertView
						.findViewById(R.id.spot_type_lsgz);
				viewHolder.spot_type_qzcz = (TextView) convertView
						.findViewById(R.id.spot_type_qzcz);
				viewHolder.spot_type_xxcd = (TextView) convertView
						.findViewById(R.id.spot_type_xxcd);
				viewHolder.spot_type_other = (TextView) convertView
						.findViewById(R.id.spot_type_other);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			CollectionParserBean.CollectionContent vo = vallages.get(position);

			// All six type tags are set GONE for every row, and nothing sets them visible, so none
			// of them shows in this list.
			viewHolder.spot_type_zrfg.setVisibility(View.GONE);
			viewHolder.spot_type_msfm.setVisibility(View.GONE);
			viewHolder.spot_type_lsgz.setVisibility(View.GONE);
			viewHolder.spot_type_qzcz.setVisibility(View.GONE);
			viewHolder.spot_type_xxcd.setVisibility(View.GONE);
			viewHolder.spot_type_other.setVisibility(View.GONE);

			System.out.println("viewHolder.item_img : "
					+ viewHolder.item_img);
			finalBitmap.display(viewHolder.item_img, vo.getTOWN_SERVER()
					+ vo.getTOWN());
			viewHolder.item_title.setText(vo.getTOWN_NAME().trim());
			viewHolder.item_count.setText("浏览量" + vo.getTOWN_VIEW_COUNTS());
			// Both branches set the header line and the height, so a recycled view never keeps the
			// first row's look. The first row gets 410 and the others 400, in the units
			// ViewUtil.autoLengthBy720 takes.
			ViewGroup.LayoutParams ll = viewHolder.all_lay.getLayoutParams();
			if (position == 0) {
				viewHolder.item_header_line.setVisibility(View.VISIBLE);
				ll.height = ViewUtil
						.autoLengthBy720(CollectionActivity.this, 410);
			} else {
				viewHolder.item_header_line.setVisibility(View.GONE);
				ll.height = ViewUtil
						.autoLengthBy720(CollectionActivity.this, 400);
			}
			viewHolder.all_lay.setLayoutParams(ll);
			return convertView;
		}

		class ViewHolder {
			private ImageView item_img;
			private TextView item_title;
			private TextView item_count;
			private RelativeLayout all_lay;
			private ImageView item_header_line;
			private TextView spot_type_zrfg;
			private TextView spot_type_msfm;
			private TextView spot_type_lsgz;
			private TextView spot_type_qzcz;
			private TextView spot_type_xxcd;
			private TextView spot_type_other;

		}
	}
}
