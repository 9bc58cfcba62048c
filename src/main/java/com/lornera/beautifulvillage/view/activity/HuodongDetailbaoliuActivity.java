/*
 * Shows one activity's details, fetched with the string extra "id", and opens a photo viewer, map
 * or video player from them. The scroll view stays hidden until the getData callback passes the
 * response to setDataView. setDataView stores mContent, fills in the text and hides each section
 * whose data is empty. The click handlers return early while mContent is null, so taps before the
 * response arrives do nothing. initData creates the FinalBitmap loader before calling getData,
 * because setDataView uses it for the video thumbnail.
 */
package com.lornera.beautifulvillage.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.control.adapter.AdapterTouxiangAdapter;
import com.lornera.beautifulvillage.domain.HuodongDetailPareBean;
import com.lornera.beautifulvillage.widget.UnScrollGridView;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 官方动态详情页
 */
public class HuodongDetailbaoliuActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView detailActivtyImgShiping;
	private TextView  detailActivtyTxtContemnt;
	private UnScrollGridView detailActivityGridviewFengji;

	private TextView detailTxtActivityJianjie;

	private FinalBitmap finalBitmap;

	private LinearLayout layoutJianjie;
	private LinearLayout layoutShiping;
	private LinearLayout layoutJingchai;

	private LinearLayout layoutWeizhi;
	private TextView detailTxtActivityWeizhi;
	/**
	 * Kept GONE until setDataView has filled the page, so a half-filled layout is never shown.
	 */
	private ScrollView view_show;

	/**
	 * Content of the last successful response; it is null until then.
	 */
	HuodongDetailPareBean.ContentEntity mContent;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_beautifull_activity_detail);
		detailActivtyTxtContemnt=(TextView) findViewById(R.id.detail_activty_txt_contemnt);
		detailTxtActivityJianjie=(TextView) findViewById(R.id.detail_txt_activity_jianjie);
		detailActivtyImgShiping = (ImageView) findViewById(R.id.detail_activty_img_shiping);
		detailActivityGridviewFengji = (UnScrollGridView) findViewById(R.id.detail_activity_gridview_fengji);
		view_show = (ScrollView) findViewById(R.id.view_show);
		view_show.setVisibility(View.GONE);
		// Must run before the next two lines, since it assigns detailTxtActivityWeizhi, which gets
		// its click listener right after.
		assignViews();
		findViewById(R.id.detail_activty_btn_bodang).setOnClickListener(this);
		detailTxtActivityWeizhi.setOnClickListener(this);
		setOnItem();
	}

	private void assignViews() {
		layoutWeizhi = (LinearLayout) findViewById(R.id.layout_weizhi);
		layoutJianjie = (LinearLayout) findViewById(R.id.layout_jianjie);
		layoutShiping = (LinearLayout) findViewById(R.id.layout_shiping);
		layoutJingchai = (LinearLayout) findViewById(R.id.layout_jingchai);
		detailTxtActivityWeizhi = (TextView) findViewById(R.id.detail_txt_activity_weizhi);
	}

	private void setOnItem() {
		detailActivityGridviewFengji
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						clickView(parent, view, position);

					}

				});
	}

	private void clickView(AdapterView<?> parent, View view, int position) {
		if (null == mContent)
			return;
		if (mContent.getActivityImgCollectionList().size() == 0) {
			return;
		}
		List<HuodongDetailPareBean.ContentEntity.ActivityImgCollectionListEntity> list = mContent
				.getActivityImgCollectionList();
		ArrayList<String> pathList = new ArrayList<String>();
		ArrayList<String> picturesJisshi = new ArrayList<String>();
		// Builds two parallel lists, full image URL and description, so one index selects both a
		// picture and its caption. For example, IMG_SERVER "s/" and IMG "a.jpg" give "s/a.jpg".
		for (int i = 0; i < list.size(); i++) {
			pathList.add(list.get(i).getIMG_SERVER() + list.get(i).getIMG());
			picturesJisshi.add(list.get(i).getDESCRIPTION());

		}
		Intent intent = new Intent(this, PhotoViewReadActivity.class);
		intent.putExtra("pathList", pathList);
		intent.putExtra("jieshiList", picturesJisshi);
		// The tapped grid position is passed as "id" and serves as the index into both lists,
		// since the grid adapter is built from the same image list.
		intent.putExtra("id", position);
		startActivity(intent);
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("官方动态详情");
		finalBitmap = FinalBitmap.create(this);
		finalBitmap.configLoadingImage(R.drawable.img_default);
		finalBitmap.configLoadfailImage(R.drawable.img_default);
		// The default image shows both while loading and on failure; up to 12 threads load
		// bitmaps.
		finalBitmap.configBitmapLoadThreadSize(12);
		getData();
	}

	@Override
	public void onClick(View v) {
		if (detailTxtActivityWeizhi == v) {

			if (mContent==null)
				return;
			Intent intent = new Intent(this, MapViewActivity.class);
			intent.putExtra("lat", mContent.getLAT());
			intent.putExtra("lng",mContent.getLON());

			startActivity(intent);
		} else {
			switch (v.getId()) {
			case R.id.detail_activty_btn_bodang:
				goVideo();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 跳转到视频
	 */
	private void goVideo() {
		if (mContent==null) return;
		List<HuodongDetailPareBean.ContentEntity.VideoCollectionListEntity> vs = mContent
				.getVideoCollectionList();
		// Only the first video is played. Its URL is MEDIA_SERVER plus MEDIA_NAME, handed to the
		// system with type video/mp4 so an installed player can open it.
		if (vs.size() > 0) {
			String url = vs.get(0)
					.getMEDIA_SERVER()
					+ vs.get(0).getMEDIA_NAME();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(url), "video/mp4");
			startActivity(intent);
		}
	}

	// 获得活动详情
	private void getData() {
		try {
			RequestBean requestbean = new RequestBean();
			LinkedHashMap<String, Object> datamap = new LinkedHashMap<String, Object>();
			datamap.put("activityId",getIntent().getStringExtra("id")) ;
			
			requestbean.setRequestDataMap(datamap);
			requestbean.setContext(HuodongDetailbaoliuActivity.this);
			requestbean.setRequestUrl("activity");
			requestbean.setNeedEncrypting(true);
			requestbean.setNeedSetCookie(true);
			requestbean.setParseClass(HuodongDetailPareBean.class);
			requestbean.setHttpType(0);
			serverDataManager.getDataFromServerHttpGet(requestbean,
					new DataCallback<HuodongDetailPareBean>() {

						@Override
						public void processData(int statusCode,
								HuodongDetailPareBean parserObject, String json) {
							if (statusCode == 200 && parserObject != null
									&& parserObject.getErrorCode() == 0) {
								setDataView(parserObject);
							} else {
								// On failure only judgeStatusCode reacts; its result is ignored,
								// so no toast appears and the page stays hidden.
								Utility.judgeStatusCode(
										HuodongDetailbaoliuActivity.this,
										statusCode, json);
							}
						}

					}, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置活动详情数据
	 * 
	 * @param parserObject
	 */
	protected void setDataView(HuodongDetailPareBean parserObject) {
       mContent=parserObject.getContent();
		// For example, name X and survey Y give the heading "【X】Y".
		detailActivtyTxtContemnt.setText("【"+mContent.getACTIVITY_NAME()+"】"+mContent.getSURVEY());

		if (TextUtils.isEmpty(mContent.getDESCRIPTION())) {
			layoutJianjie.setVisibility(View.GONE);
		} else {
			detailTxtActivityJianjie.setText(mContent.getDESCRIPTION());
		}

		if (TextUtils.isEmpty(mContent.getADDRESS())) {
			layoutWeizhi.setVisibility(View.GONE);
		} else {
			detailTxtActivityWeizhi.setText(mContent.getADDRESS());
		}

		if (mContent.getVideoCollectionList() == null
				|| mContent.getVideoCollectionList().size() == 0) {
			layoutShiping.setVisibility(View.GONE);
		} else {
			// The thumbnail comes from IMG_SERVER plus THUMB_IMG rather than the video server;
			// goVideo resolves the actual video later.
			finalBitmap.display(
					detailActivtyImgShiping,
					mContent.getIMG_SERVER()
							+ mContent.getTHUMB_IMG());
		}

		if (mContent.getActivityImgCollectionList() == null
				|| mContent.getActivityImgCollectionList().size() == 0) {
			layoutJingchai.setVisibility(View.GONE);
		} else {
			// The grid gets an adapter only when images exist, which is also the only way
			// clickView becomes reachable.
			detailActivityGridviewFengji
					.setAdapter(new AdapterTouxiangAdapter(this,
							mContent.getActivityImgCollectionList()));
		}

		view_show.setVisibility(View.VISIBLE);

	}
}
