/*
 * Shows the comments on one item, whose id arrives as the int extra "id", in a pull-to-refresh
 * list, and lets a logged-in user post a new comment. getData fetches one page of 20 comments.
 * Pulling down reloads page 1. Reaching the last row asks for pageIndex + 1, but only while
 * pageflag says more pages exist and netWorking says no request is pending. Page 1 replaces the
 * shared comments list and later pages append to it; MyAdapter then redraws from that list. A
 * successful post clears the input box and reloads page 1.
 */
package com.lornera.beautifulvillage.view.activity;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.domain.AccountParserBean;
import com.lornera.beautifulvillage.domain.CommentParserBean;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 文章详情评论
 * 
 */
public class CommentActivity extends BaseActivity {

	private EditText edt_comment;
	private Button btn_comment;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Backing list for MyAdapter. It is created in initView before any request, and only the
	 * getData callback changes its contents.
	 */
	private List<CommentParserBean.CommentContent> comments;
	private int pageSize = 20;
	/**
	 * The last page that loaded successfully. It changes only when a response is accepted, so
	 * after a failed load of page 3 it stays 2, and the next scroll to the bottom asks for page 3
	 * again.
	 */
	private int pageIndex = 1;
	/**
	 * True while the server reports pages beyond the one last loaded. It gates loading more at the
	 * end of the list.
	 */
	private boolean pageflag = true;
	/**
	 * Set when a request starts and cleared when its answer is handled, so the last-item listener
	 * does not start a second page load while one is pending.
	 */
	private boolean netWorking = false;
	// Counts page-1 requests; an answer to a request sent before the latest one is dropped.
	private int refreshCount = 0;
	/** 数据为空时的提示语 */
	private TextView tv_nodata;
	MyAdapter adapter = new MyAdapter();

	@Override
	protected void initView() {
		setContentView(R.layout.activity_comment_list_page);
		comments = new ArrayList<CommentParserBean.CommentContent>();

		edt_comment = (EditText) findViewById(R.id.comment_edt);
		btn_comment = (Button) findViewById(R.id.comment_btn);
		btn_comment.setOnClickListener(this);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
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
						getData(1, false);
					}
				});
		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						if (pageflag && !netWorking) { // 拉到底部了
							// For example, with pageIndex 2, scrolling to the last row asks for
							// page 3.
							getData(pageIndex + 1, false);
						}
					}
				});

		listView = mPullRefreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		tv_nodata = (TextView) findViewById(R.id.empty_data);
		tv_nodata.setText("");
		// This puts the list into the refreshing state, which does not run the refresh listener
		// above, so the first load of page 1 is made here.
		mPullRefreshListView.setRefreshing(false);
		getData(1, false);
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("评论");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_btn:
			// Input is trimmed, so blank or whitespace-only text never reaches the server.
			String comment = edt_comment.getText().toString().trim();
			if (!"".equals(comment)) {
				// A non-null current account counts as logged in. Otherwise the login screen opens
				// and the typed text stays in the box.
				if (Utility.getCurrentAccount(CommentActivity.this) != null) {
					comment(1, comment);
				} else {
					showToastShort("请先登录");
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
				}
			} else {
				showToastShort("请输入评论内容");
			}
			break;
		}
	}

	/**
	 * 获取评论列表
	 * 
	 * @param page
	 *            数据页
	 * @param inSilence
	 *            true--静默，不显示等待界面 false--显示等待界面
	 */
	private void getData(final int page, boolean inSilence) {
		try {
			netWorking = true;
			// A page-1 request increments the counter and keeps the new value. A later-page
			// request keeps the current value, so its answer is also dropped if a refresh starts
			// before it returns. For example: refreshCount is 3 and page 2 is sent with 3; a
			// pull-to-refresh makes it 4; the page-2 answer sees 3 != 4 and is ignored.
			final int request = page == 1 ? ++refreshCount : refreshCount;
			RequestBean requestbean = new RequestBean();
			LinkedHashMap<String, Object> datamap = new LinkedHashMap<String, Object>();
			datamap.put("page", page);
			datamap.put("pageSize", pageSize);
			requestbean.setRequestDataMap(datamap);
			requestbean.setContext(CommentActivity.this);
			// With id 42 the URL is "comment/42/1"; a missing extra gives "comment/0/1".
			requestbean.setRequestUrl("comment/"
					+ getIntent().getIntExtra("id", 0) + "/1");
			requestbean.setNeedEncrypting(true);
			requestbean.setNeedSetCookie(true);
			requestbean.setParseClass(CommentParserBean.class);
			requestbean.setHttpType(2);

			serverDataManager.getDataFromServerHttpGet(requestbean,
					new DataCallback<CommentParserBean>() {
						@Override
						public void processData(int statusCode,
								CommentParserBean parserObject, String json) {
							if (request != refreshCount) {
								return;
							}
							netWorking = false;
							// Runs for every accepted answer, success or failure, and also ends
							// the spinner started in initView.
							mPullRefreshListView.onRefreshComplete();
							if (statusCode == 200 && parserObject != null
									&& parserObject.getErrorCode() == 0) {
								// Page 1 clears the old rows first, so a refresh replaces the list
								// rather than appending to it.
								pageIndex = page;
								if (pageIndex == 1) {
									comments.clear();
								}
								comments.addAll(parserObject.getContent());
								// For example, page 2 of 3 keeps pageflag true, while page 3 of 3
								// sets it false and stops further loads.
								if (parserObject.getPage() < parserObject.getPages()) {
									pageflag = true;
								} else {
									pageflag = false;
								}
								adapter.notifyDataSetChanged();
								// The empty-list message is set only here, and cleared once
								// comments exist. initView leaves it blank.
								tv_nodata.setText("");
								if (comments != null && comments.size() == 0) {
									tv_nodata.setText("没有评论");
								}
							} else {
								// judgeStatusCode handles the failure first; the generic toast
								// appears only when it returns false.
								if (!Utility.judgeStatusCode(
										CommentActivity.this, statusCode,
										json)) {
									showToastShort("请求数据失败");
								}
							}

						}
					}, inSilence);
		} catch (Exception e) {
			// If building or sending the request throws, the busy flag and spinner are reset so
			// later loads can still start.
			netWorking = false;
			mPullRefreshListView.onRefreshComplete();
			e.printStackTrace();
		}

	}

	/**
	 * 发表评论
	 * 
	 * @param type
	 *            评论类型
	 * @param commentStr
	 *            评论内容
	 */
	private void comment(int type, String commentStr) {
		try {
			RequestBean requestbean = new RequestBean();
			LinkedHashMap<String, Object> datamap = new LinkedHashMap<String, Object>();
			// The same "id" extra that selects the list is the object the new comment is attached
			// to.
			datamap.put("objectId", getIntent().getIntExtra("id", 0));
			datamap.put("type", type);
			datamap.put("comment", commentStr);
			requestbean.setRequestDataMap(datamap);
			requestbean.setContext(CommentActivity.this);
			requestbean.setRequestUrl("comment");
			requestbean.setNeedEncrypting(true);
			requestbean.setNeedSetCookie(true);
			requestbean.setParseClass(AccountParserBean.class);
			requestbean.setHttpType(3);
			serverDataManager.getDataFromServer(requestbean,
					new DataCallback<AccountParserBean>() {
						@Override
						public void processData(int statusCode,
								AccountParserBean parserObject, String json) {
							if (statusCode == 200 && parserObject != null
									&& parserObject.getErrorCode() == 0) {
								// 评论成功
								showToastShort("评论成功");
								edt_comment.setText("");
								// 刷新评论列表
								mPullRefreshListView.setRefreshing(false);
								getData(1, false);
							} else if (parserObject != null
									&& parserObject.getErrorCode() == 2) {
								showToastShort("请重新登录");
								// 未登录，跳转到登陆界面
								Utility.setCurrentAccount(
										CommentActivity.this, null);
								Intent intent = new Intent(
										CommentActivity.this,
										LoginActivity.class);
								startActivity(intent);
							} else {
								if (!Utility.judgeStatusCode(
										CommentActivity.this, statusCode,
										json)) {
									Toast.makeText(CommentActivity.this,
											"评论失败", Toast.LENGTH_SHORT).show();
								}
							}
						}
					}, false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Renders each comment as nickname, time and text, reusing row views through a ViewHolder
	 * stored as the row's tag.
	 */
	class MyAdapter extends BaseAdapter {
		/**
		 * Scratch holder reassigned on every getView call; it carries no state between rows.
		 */
		ViewHolder viewHolder = null;

		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public Object getItem(int position) {
			return comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(CommentActivity.this)
						.inflate(R.layout.activity_comment_list_item, null);
				viewHolder.comment_nickname = (TextView) convertView
						.findViewById(R.id.comment_nickname);
				viewHolder.comment_time = (TextView) convertView
						.findViewById(R.id.comment_time);
				viewHolder.comment_tv = (TextView) convertView
						.findViewById(R.id.comment_tv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			CommentParserBean.CommentContent vo = comments.get(position);
			viewHolder.comment_time.setText(vo.getCOMMENT_TIMES());
			viewHolder.comment_tv.setText(vo.getCOMMENT());
			// For THIRD_TYPE 1 the row shows ACCOUNT_NAME. Otherwise it shows NICK_NAME if that is
			// neither empty nor null, else "匿名". "".equals(null) is false, so a null nickname
			// reaches the null check without an exception.
			viewHolder
					.comment_nickname
					.setText(vo.getTHIRD_TYPE() == 1 ? vo.getACCOUNT_NAME()
							: (!"".equals(vo.getNICK_NAME())
									&& vo.getNICK_NAME() != null ? vo
									.getNICK_NAME() : "匿名"));

			return convertView;
		}
	}

	class ViewHolder {
		private TextView comment_nickname;
		private TextView comment_time;
		private TextView comment_tv;
	}
}
