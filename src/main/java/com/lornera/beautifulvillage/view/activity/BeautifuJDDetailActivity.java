/*
 * Shows the detail page of one scenic spot whose id comes from the "id" intent extra. initData
 * sets up the image loader and binds the views, then getData asks the "view" endpoint for that id.
 * When the answer has content, the callback passes it to setDataView, which stores it in
 * parserObject, fills the texts and images, hides sections that have no data and only then shows
 * the scroll view. The click handlers read parserObject afterwards: the play buttons open the
 * first video or audio item in an outside app, and a picture tap opens the gallery at that
 * picture.
 */
package com.lornera.beautifulvillage.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.control.adapter.JDTouxiangAdapter;
import com.lornera.beautifulvillage.domain.JDDetailParserBean;
import com.lornera.beautifulvillage.widget.UnScrollGridView;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/***
 * 美丽乡村景点详情
 */
public class BeautifuJDDetailActivity extends ShareActivity {
	private ScrollView viewShow;
	private TextView detailTxtName;
	private TextView detailTxtContent;
	private Button detailBtnBodang;
	private UnScrollGridView detailGridviewFengji;// 风景
	private TextView detailTxtJieshao;
	private TextView detailTxtDaodafangshi;
	/**
	 * Spot id read from the launching intent and sent as viewId; getStringExtra gives null when
	 * the extra is absent.
	 */
	private String mViewId;
	private TextView detailBtnYitoupiao;// 投票数量
	private FinalBitmap finalBitmap;
	private ImageView detailImgTou;// 大图片
	private ImageView detailImgShiping;// 视频
	/**
	 * Parsed response, null until setDataView runs, which is why onClick checks it before reading
	 * the media lists.
	 */
	JDDetailParserBean parserObject;
	private LinearLayout layoutShipingbofang;
	private LinearLayout layoutYinpingbofang;
	private TextView txt_bp_yinping;
	private LinearLayout layoutJingdianliulan;
	private LinearLayout layoutJidianjieshao;// 景点简介
	private LinearLayout layoutDaodafangshi;

	/**
	 * Looks up the same view id as viewShow; this reference is hidden in assignViews and shown at
	 * the end of setDataView, so the page stays blank until data arrives.
	 */
	private ScrollView view_show;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_bscenicspot_detail);
		mainView = findViewById(R.id.beautiful_village_detail_main_layout);
	}

	/**
	 * Order matters here: views must be bound before getData so the callback can fill them, and
	 * mViewId must be read before getData puts it in the request.
	 */
	@Override
	protected void initData() {
		super.initData();
		showBackBtn();
		setTitle("景点详情");
		finalBitmap = FinalBitmap.create(this);
		finalBitmap.configLoadingImage(R.drawable.img_default);
		finalBitmap.configLoadfailImage(R.drawable.img_default);
		finalBitmap.configBitmapLoadThreadSize(12);
		assignViews();
		mViewId = getIntent().getStringExtra("id");
		getData();
		setOnJDDClick();
	}

	private void setOnJDDClick() {
		detailGridviewFengji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				doItemClick(parent, view, position);
			}
		});
	}

	/**
	 * Builds two lists of the same length and order: each full image URL (server prefix joined to
	 * file name) and its description, so index i in one matches index i in the other. The tapped
	 * position is passed as "id" so the viewer opens on that picture. The grid gets an adapter
	 * only in setDataView, so a tap can only come after parserObject is set.
	 */
	private void doItemClick(AdapterView<?> parent, View view, int position) {
		List<JDDetailParserBean.ContentEntity.ViewImgCollectionListEntity> list = parserObject
				.getContent().getViewImgCollectionList();
		ArrayList<String> pathList = new ArrayList<String>();
		ArrayList<String> picturesJisshi = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			pathList.add(list.get(i).getIMG_SERVER() + list.get(i).getIMG());
			picturesJisshi.add(list.get(i).getDESCRIPTION());
		}
		Intent intent = new Intent(this, PhotoViewReadActivity.class);
		intent.putExtra("pathList", pathList);
		intent.putExtra("jieshiList", picturesJisshi);
		intent.putExtra("id", position);
		startActivity(intent);
	}

	private void assignViews() {
		viewShow = (ScrollView) findViewById(R.id.view_show);
		detailImgTou = (ImageView) findViewById(R.id.detail_img_tou);
		detailTxtName = (TextView) findViewById(R.id.detail_txt_name);
		detailBtnYitoupiao = (TextView) findViewById(R.id.detail_btn_yitoupiao);
		detailTxtContent = (TextView) findViewById(R.id.detail_txt_content);
		detailImgShiping = (ImageView) findViewById(R.id.detail_img_shiping);
		detailBtnBodang = (Button) findViewById(R.id.detail_btn_bodang);
		detailGridviewFengji = (UnScrollGridView) findViewById(R.id.detail_gridview_fengji);
		detailTxtJieshao = (TextView) findViewById(R.id.detail_txt_jieshao);
		detailTxtDaodafangshi = (TextView) findViewById(R.id.detail_txt_daodafangshi);
		txt_bp_yinping = (TextView) findViewById(R.id.txt_bp_yinping);

		// Both buttons are handled by this activity's onClick.
		detailBtnBodang.setOnClickListener(this);
		txt_bp_yinping.setOnClickListener(this);

		view_show = (ScrollView) findViewById(R.id.view_show);
		view_show.setVisibility(View.GONE);

		layoutShipingbofang = (LinearLayout) findViewById(R.id.layout_shipingbofang);
		layoutYinpingbofang = (LinearLayout) findViewById(R.id.layout_yinpingbofang);
		layoutJingdianliulan = (LinearLayout) findViewById(R.id.layout_jingdianliulan);
		layoutJidianjieshao = (LinearLayout) findViewById(R.id.layout_jidianjieshao);
		layoutDaodafangshi = (LinearLayout) findViewById(R.id.layout_daodafangshi);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the first entry of the video list is played. Its URL is the media server prefix
		// joined to the file name, and ACTION_VIEW with an mp4 type lets the system pick an app to
		// play it.
		if (detailBtnBodang == v) {
			if (parserObject != null
					&& parserObject.getContent() != null
					&& parserObject.getContent().getVideoCollectionList().size() > 0) {
				List<JDDetailParserBean.ContentEntity.VideoCollectionListEntity> mVid = parserObject
						.getContent().getVideoCollectionList();
				String url = mVid.get(0).getMEDIA_SERVER()
						+ mVid.get(0).getMEDIA_NAME();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), "video/mp4");
				startActivity(intent);
			}
		} else if (txt_bp_yinping == v) {
			if (parserObject != null && parserObject.getContent() != null
					&& parserObject.getContent().getVoiceCollectionList().size() > 0) {
				List<JDDetailParserBean.ContentEntity.VoiceCollectionListEntity> voiceList = parserObject
						.getContent().getVoiceCollectionList();
				String url = voiceList.get(0).getMEDIA_SERVER()
						+ voiceList.get(0).getMEDIA_NAME();
				Intent it = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(url);
				it.setDataAndType(uri, "audio/*");
				startActivity(it);
			}
		}
	}

	/**
	 * The request carries only viewId, and the answer is parsed into JDDetailParserBean. If
	 * building or sending the request throws, the exception is printed and the page stays hidden.
	 */
	private void getData() {
		try {
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("viewId", mViewId);
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl("view");
			bean.setNeedEncrypting(true);
			bean.setNeedSetCookie(true);
			bean.setParseClass(JDDetailParserBean.class);
			bean.setHttpType(0);
			serverDataManager.getDataFromServerHttpGet(bean,
					new DataCallback<JDDetailParserBean>() {
						@Override
						public void processData(int statusCode,
								JDDetailParserBean parserObject,
								String json) {
							// a failed request delivers no content to show
							if (parserObject != null && parserObject.getContent() != null) {
								setDataView(parserObject);
							}
						}
					}, false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void setDataView(JDDetailParserBean parserObject) {
		this.parserObject = parserObject;
		JDDetailParserBean.ContentEntity cot = parserObject.getContent();
		// The header image and the video thumbnail share the IMG_SERVER prefix. FinalBitmap shows
		// the default drawable while loading and when loading fails.
		finalBitmap.display(detailImgTou, cot.getIMG_SERVER() + cot.getIMG());
		detailTxtName.setText(cot.getVIEW_NAME());
		// Vote count followed by a fixed label, so 15 gives "15人投票".
		detailBtnYitoupiao.setText(cot.getVIEW_COUNTS() + "人投票");
		detailTxtContent.setText(cot.getDESCRIPTION());
		finalBitmap.display(detailImgShiping,
				cot.getIMG_SERVER() + cot.getTHUMB_IMG());

		// Sections with nothing to show are set GONE, and nothing in this class makes them visible
		// again, which matches data being loaded once per activity.
		if (parserObject.getContent() == null
				|| parserObject.getContent().getVideoCollectionList().size() == 0) {
			layoutShipingbofang.setVisibility(View.GONE);
		}
		if (parserObject.getContent() == null
				|| parserObject.getContent().getVoiceCollectionList().size() == 0) {
			layoutYinpingbofang.setVisibility(View.GONE);
		}
		// The picture grid gets its adapter only when there are images; a null list and an empty
		// list both hide the browse section.
		if (cot.getViewImgCollectionList() == null
				|| cot.getViewImgCollectionList().size() == 0) {
			layoutJingdianliulan.setVisibility(View.GONE);
		} else {
			detailGridviewFengji.setAdapter(new JDTouxiangAdapter(this, cot
					.getViewImgCollectionList()));
		}
		// TextUtils.isEmpty treats null and "" alike, so a missing arrival method hides its
		// section.
		if (TextUtils.isEmpty(cot.getARRIVE_METHOD())) {
			layoutDaodafangshi.setVisibility(View.GONE);
		} else {
			detailTxtDaodafangshi.setText(cot.getARRIVE_METHOD());
		}
		// DESCRIPTION fills both detailTxtContent above and the introduction section here.
		if (TextUtils.isEmpty(cot.getDESCRIPTION())) {
			layoutJidianjieshao.setVisibility(View.GONE);
		} else {
			detailTxtJieshao.setText(cot.getDESCRIPTION());
		}

		view_show.setVisibility(View.VISIBLE);
	}

}
