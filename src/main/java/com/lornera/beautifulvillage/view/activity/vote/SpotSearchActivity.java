/*
 * Searches the villages entered in one vote award by keyword, shows them in a grid, and lets a
 * logged-in user vote for one. The search button calls getData, which posts to "votetown" with the
 * award id from the launching intent and the trimmed keyword; its callback replaces contents,
 * which MyAdapter reads on every call. A cell's vote button reaches onClick with its row position
 * as a tag, then doTP posts to "town/vote". A successful vote, here or in the detail screen, sets
 * RESULT_OK for the caller and re-runs getData, so the vote counts shown stay current.
 */
package com.lornera.beautifulvillage.view.activity.vote;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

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

public class SpotSearchActivity extends BaseActivity {
	
	private ImageView  et_clear;
	private List<VillageListParserBean.VillageList> contents;
	private Button searchBtn;
	private GridView listView;
	private FinalBitmap finalBitmap;
	private EditText et;
	private TextView tv_nodata;
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_village_search_page);
		finalBitmap = FinalBitmap.create(this);
		finalBitmap.configLoadingImage(R.drawable.img_default);
		finalBitmap.configLoadfailImage(R.drawable.img_default);
		finalBitmap.configBitmapLoadThreadSize(12);
		contents = new ArrayList<VillageListParserBean.VillageList>();
		searchBtn = (Button) findViewById(R.id.search_btn);
		et = (EditText) findViewById(R.id.et);
		listView = (GridView) findViewById(R.id.listview);
		// The adapter is created as a field initializer, which runs when the activity is
		// constructed, so it already exists when initView attaches it.
		listView.setAdapter(adapter);
		et_clear = (ImageView) findViewById(R.id.et_clear);
		// This activity is the click listener for the clear icon, the search button and every
		// cell's vote button; onClick tells them apart by view id.
		et_clear.setOnClickListener(this);
		et_clear.setVisibility(View.GONE);
		searchBtn.setOnClickListener(this);
		tv_nodata = (TextView) findViewById(R.id.empty_data);
		// The prompt stays visible until the first successful search hides it; this screen shows
		// and hides the message itself rather than using an empty view.
		tv_nodata.setText("请输入关键字");
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("搜索");
		et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				// The untrimmed text is tested, so text made only of spaces still shows the clear
				// icon.
				if(!"".equals(s.toString())){
					et_clear.setVisibility(View.VISIBLE);
				}else{
					et_clear.setVisibility(View.GONE);
				}
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Request code 0 is the one onActivityResult checks. The award and activity ids
				// are taken from this screen's own intent, defaulting to 0, and the town id is
				// sent as a string.
				startActivityForResult(new Intent(SpotSearchActivity.this, BeautifuViDetailActivity.class)
				.putExtra("id", adapter.getItem(position).getTOWN_ID()+"")
				.putExtra("voteAwardId", getIntent().getIntExtra("voteAwardId", 0)).putExtra("voteActivityId", getIntent().getIntExtra("voteActivityId", 0))
				.putExtra("KEY_NEED_TP", true)
				.putExtra("vote_count", adapter.getItem(position).getVOTE_COUNTS()), 0);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A vote made in the detail screen is passed on to the vote list, and the results reload.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			getData();
		}
	}

	MyAdapter adapter =new MyAdapter();
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// A success without a content list leaves contents null, which counts as empty.
			return contents == null ? 0 : contents.size();
		}

		@Override
		public VillageListParserBean.VillageList getItem(int position) {
			// A GridView has no header rows, so the tapped position indexes contents directly.
			return contents.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * One holder field is shared by all calls and reassigned on each one, so it only holds the
		 * row being bound.
		 */
		ViewHolder viewHolder =null;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView ==null){
				viewHolder =new ViewHolder();
				convertView =LayoutInflater.from(SpotSearchActivity.this).inflate(R.layout.spot_vote_gridview_item, null);
				viewHolder.item_count=(TextView) convertView.findViewById(R.id.item_count);
				viewHolder.item_title=(TextView) convertView.findViewById(R.id.item_title);
				viewHolder.item_img=(ImageView) convertView.findViewById(R.id.item_img);
				viewHolder.btn_vote=(TextView) convertView.findViewById(R.id.btn_vote);
				convertView.setTag(viewHolder);
			}else{
				viewHolder =(ViewHolder) convertView.getTag();
			}
			VillageListParserBean.VillageList vo =contents.get(position);
			// The image URL is the server prefix joined to the thumbnail path.
			finalBitmap.display(viewHolder.item_img, vo.getIMG_SERVER()+vo.getTHUMB_IMG());
			viewHolder.item_title.setText(vo.getTOWN_NAME());
			viewHolder.item_count.setText(vo.getVOTE_COUNTS()+"");
			// A recycled cell still carries the tag and listener of its earlier row, so both are
			// reset on every bind; the tag lets onClick find this row.
			viewHolder.btn_vote.setTag(position);
			viewHolder.btn_vote.setOnClickListener(SpotSearchActivity.this);
			return convertView;
		}
		
	
		class ViewHolder{
			private ImageView item_img;
			private TextView item_title;
			private TextView item_count;
			private TextView btn_vote;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_clear:
			et.setText("");
			et_clear.setVisibility(View.GONE);
			break;
		case R.id.search_btn:
			// Text of only spaces counts as empty and shows the prompt instead of searching.
			if("".equals(et.getText().toString().trim())){
				showToastShort("请输入关键字");
			}else{
				getData();
			}
			break;
		case R.id.btn_vote:
			if(Utility.getCurrentAccount(this) != null){
				// The tag holds the Integer set in getView; it is read back through its string
				// form.
				int position = Integer.parseInt(v.getTag()+"");
				doTP(contents.get(position).getTOWN_ID());
			}else{
				showToastShort("请先登录再投票");
				// No vote is sent when there is no account; the user must tap the vote button
				// again after logging in.
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		}
		
	}
	private void getData() {
		try {
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("voteAwardId", getIntent().getIntExtra("voteAwardId", 0));
			// A keyword such as "  lake " is sent as "lake". With an empty field, for example
			// after the clear icon is used and a vote reloads the list, only voteAwardId is sent.
			if(!"".equals(et.getText().toString().trim())){
				map.put("keyword", et.getText().toString().trim());
			}
			bean.setRequestDataMap(map);
			bean.setContext(SpotSearchActivity.this);
			bean.setRequestUrl("votetown");
			bean.setNeedEncrypting(true);
			bean.setNeedSetCookie(true);
			bean.setParseClass(VillageListParserBean.class);
			bean.setHttpType(3);
			serverDataManager.getDataFromServer(bean, new DataCallback<VillageListParserBean>() {
				@Override
				public void processData(int statusCode, VillageListParserBean parserObject, String json) {
					// Success needs status 200, a parsed bean and error code 0; anything else goes
					// to Utility.judgeStatusCode.
					if (statusCode == 200 && parserObject != null && parserObject.getErrorCode() == 0) {
						// contents is replaced rather than filled, so it may become null if the
						// response has no content list.
						contents = parserObject.getContent();
						adapter.notifyDataSetChanged();
						// The message is shown again only for an empty list; a null list leaves it
						// hidden with an empty grid.
						tv_nodata.setVisibility(View.GONE);
						if (contents != null && contents.size() == 0) {
							tv_nodata.setText("没有查询到相关数据");
							tv_nodata.setVisibility(View.VISIBLE);
						}
					} else {
						boolean isok = Utility.judgeStatusCode(SpotSearchActivity.this, statusCode, json);
						// The failure toast appears only when judgeStatusCode returns false.
						if(!isok){
							showToastShort("请求数据失败");
						}
					}
				}
			}, false);
		} catch (Exception e) {
			// An exception while building the request is only logged, and the grid keeps its
			// earlier results.
			e.printStackTrace();
		}
	}
	private void doTP(int id) {
		try {
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			// The town id comes from the row whose vote button was tapped.
			map.put("townId", id);
			map.put("voteAwardId", getIntent().getIntExtra("voteAwardId", 0));
			map.put("voteActivityId", getIntent().getIntExtra("voteActivityId", 0));
			bean.setRequestDataMap(map);
			bean.setContext(SpotSearchActivity.this);
			bean.setRequestUrl("town/vote");
			bean.setNeedEncrypting(true);
			bean.setNeedSetCookie(true);
			bean.setParseClass(ElementParserBean.class);
			bean.setHttpType(0);
			serverDataManager.getDataFromServer(bean, new DataCallback<ElementParserBean>() {
				@Override
				public void processData(int statusCode, ElementParserBean parserObject, String json) {
					// This branch checks only the parsed error code, not the HTTP status.
					if (parserObject != null && parserObject.getErrorCode() == 0) {
						showToastShort("投票成功！");
						// RESULT_OK tells the screen that opened this one that votes changed;
						// getData then refreshes the counts with the current keyword.
						setResult(RESULT_OK);
						getData();
					} else if(parserObject != null && parserObject.getErrorCode() == 2){
						showToastShort("请重新登录");
						// Error code 2 clears the stored account before opening the login screen,
						// so the next vote tap also asks for login.
						Utility.setCurrentAccount(SpotSearchActivity.this, null);
						startActivity(new Intent(SpotSearchActivity.this, LoginActivity.class));
					}else {
						boolean isok = Utility.judgeStatusCode(SpotSearchActivity.this, statusCode, json);
						if(!isok){
							showToastShort("投票失败");
						}
					}
				}
			}, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
