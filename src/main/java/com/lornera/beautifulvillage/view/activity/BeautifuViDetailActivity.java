/*
 * Shows one town's detail page. getData sends the intent's "id" to the "town" endpoint, and when a
 * parsed VillageDetailParserBean arrives, setDataView stores it in parserObject, fills the texts,
 * images and grids, hides sections with no data and then reveals the scroll view. The click
 * handlers and grid listeners read that stored parserObject to open media players, the photo
 * viewer, the map, the dialer or the comment screen. Voting, praise and collection each send a
 * request for the town and update their counters locally on success. Error code 2 from those
 * requests clears the current account and opens LoginActivity.
 */
package com.lornera.beautifulvillage.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.control.adapter.ActivityAdapter;
import com.lornera.beautifulvillage.control.adapter.FengjingAdapter;
import com.lornera.beautifulvillage.control.adapter.FoodAdapter;
import com.lornera.beautifulvillage.domain.AccountParserBean;
import com.lornera.beautifulvillage.domain.VillageDetailParserBean;
import com.lornera.beautifulvillage.widget.UnScrollGridView;
import com.lornera.elementlib.common.SyncImageLoader;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.control.listener.OnFileLoadListener;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.elementlib.domain.RequestBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class BeautifuViDetailActivity extends ShareActivity {
	private SyncImageLoader syncImageLoader;

	private FinalBitmap finalBitmap;
	private ImageView detailImgTou;
	private ImageView detailImgXiangce;
	private TextView detailTxtName;
	private TextView detailTxtYitoupiao;
	private Button tpTopBtn;
	private Button detailBtnYitoupiao;
	private TextView detailTxtJianjie;
	private TextView detailTxtTownName;
	private ImageView detailImgShiping;
	private Button detailBtnBodang;
	private UnScrollGridView detailGridviewFengji;
	private UnScrollGridView detailGridviewFood;
	private TextView detailTxtDaofangfa;
	private TextView detailTxtZhusu;
	private TextView detailTxtAddress;
	private TextView detailTxtPhone;
	// 评论
	private LinearLayout lay_comment;
	// 收藏
	private LinearLayout lay_collection;
	// 赞
	private LinearLayout lay_zan;
	private TextView tv_comment_count;
	private TextView tv_collection_count;
	private TextView tv_zan_count;
	private ImageView img_collection;
	private ImageView img_zan;

	/**
	 * Starts from the launching intent's "vote_count" extra and is only increased locally after
	 * each successful doTP response; it is never re-read from the server.
	 */
	private int vote_count = 0;// 投票数
	/**
	 * Null until the getData callback succeeds; every later handler reads the town data from here,
	 * and setDataView is the only place that assigns it.
	 */
	VillageDetailParserBean parserObject;

	/**
	 * Hidden in assignViews and made visible as the last step of setDataView, so no town content
	 * shows until a successful response has been bound.
	 */
	private ScrollView view_show;

	private TextView txt_bp_yinping;

	// 村镇介绍
	private TextView detail_txt_cunzhengjieshao;
	private UnScrollGridView detail_gridview_gufang_dongtai;

	private LinearLayout layoutJianjie;
	private LinearLayout layoutTwonName;
	private LinearLayout layoutYingpingbofang;
	private LinearLayout layoutShipingbofang;
	private LinearLayout layoutCunzhanjieshao;
	private LinearLayout layoutDaodafangshi;
	private LinearLayout layoutJidian;
	private LinearLayout layoutZhusu;
	private LinearLayout layoutMeishi;
	private LinearLayout layoutDizhi;
	private LinearLayout layoutDianhua;
	private LinearLayout layout_cunzhenfengguang;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_beautifull_village_detail);
		mainView = findViewById(R.id.beautiful_village_detail_main_layout);
		// assignViews must run here because initData and setDataView both use the views it looks
		// up, for example tpTopBtn in the vote check.
		assignViews();
	}

	@Override
	protected void initData() {
		super.initData();
		showBackBtn();
		setTitle("村游");
		syncImageLoader = new SyncImageLoader(this);
		// The extra defaults to true, so an intent without it shows the vote controls; passing
		// false hides all three vote widgets and leaves vote_count at 0.
		if (!getIntent().getBooleanExtra("KEY_NEED_TP", true)) {
			tpTopBtn.setVisibility(View.GONE);
			detailBtnYitoupiao.setVisibility(View.GONE);
			detailTxtYitoupiao.setVisibility(View.GONE);
		} else {
			vote_count = getIntent().getIntExtra("vote_count", 0);
			detailTxtYitoupiao.setText(" 投票数 " + vote_count);
		}

		// 加载图片
		finalBitmap = FinalBitmap.create(this);
		finalBitmap.configLoadingImage(R.drawable.img_default);
		finalBitmap.configLoadfailImage(R.drawable.img_default);
		// The loader is configured before getData runs, so the settings are in place when
		// setDataView later calls finalBitmap.display for the video thumbnail.
		finalBitmap.configBitmapLoadThreadSize(12);
		getData();
	}

	@Override
	public void onClick(View view) {
		// Two separate chains follow: the first handles play, album, audio and the switch on view
		// id, and the second handles address and phone; those two views match nothing in the first
		// chain, so they reach the second.
		super.onClick(view);
		if (detailBtnBodang == view) {
			if (parserObject != null) {
				if (parserObject.getContent() != null) {
					// Only the first video in the list is played; an empty list makes the tap do
					// nothing.
					if (parserObject.getContent().getVideoCollectionList()
							.size() > 0) {
						List<VillageDetailParserBean.ContentEntity.VideoCollectionListEntity> mVid = parserObject
								.getContent().getVideoCollectionList();
						// The playable URL is the server prefix joined directly to the media name,
						// for example prefix "S/" and name "v1.mp4" give "S/v1.mp4", so the prefix
						// must carry its own trailing separator.
						String url = mVid.get(0).getMEDIA_SERVER()
								+ mVid.get(0).getMEDIA_NAME();
						Intent intent = new Intent(Intent.ACTION_VIEW);
						Uri uri = Uri.parse(url);
						// ACTION_VIEW with a "video/mp4" type lets whichever installed app handles
						// that type play the stream.
						intent.setDataAndType(uri, "video/mp4");
						startActivity(intent);
					}
				}
			}
		} else if (detailImgXiangce == view) {
			// Builds two parallel lists in which index i of pathList and index i of jieshiList
			// describe the same picture; unlike the grid handlers, no "id" position is passed.
			List<VillageDetailParserBean.ContentEntity.TownImgCollectionListEntity> list = parserObject.getContent()
					.getTownImgCollectionList();
			ArrayList<String> pathList = new ArrayList<String>();
			ArrayList<String> picturesJisshi = new ArrayList<String>();
			for (int i = 0; i < list.size(); i++) {
				pathList.add(list.get(i).getIMG_SERVER()
						+ list.get(i).getIMG());
				picturesJisshi.add(list.get(i).getDESCRIPTION());
			}
			Intent intent = new Intent(this, PhotoViewReadActivity.class);
			intent.putExtra("pathList", pathList);
			intent.putExtra("jieshiList", picturesJisshi);
			startActivity(intent);

		} else if (txt_bp_yinping == view) {
			if (parserObject != null) {
				if (parserObject.getContent() != null) {
					if (parserObject.getContent().getVoiceCollectionList()
							.size() > 0) {
						List<VillageDetailParserBean.ContentEntity.VoiceCollectionListEntity> voiceList = parserObject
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
		} else {
			switch (view.getId()) {
			// Both vote buttons lead to the same login check in onClickTP.
			case R.id.detail_btn_yitoupiao:
			case R.id.bv_detail_tp_top:
				onClickTP();
				break;
			case R.id.lay_comment:
				if (parserObject != null) {
					// Commenting needs a logged-in account; otherwise a toast is shown and
					// LoginActivity opens instead of CommentActivity.
					if (Utility.getCurrentAccount(this) != null) {
						startActivity(new Intent(this, CommentActivity.class)
								.putExtra("id", parserObject.getContent()
										.getTOWN_ID()));
					} else {
						showToastShort("请先登录");
						startActivity(new Intent(this, LoginActivity.class));
					}
				}
				break;
			case R.id.lay_collection:
				if (Utility.getCurrentAccount(this) != null) {
					if (parserObject != null
							&& parserObject.getContent().getIS_COLLECT() == 1) {
						showToastShort("已收藏");
					} else {
						collection(1);
					}
				} else {
					showToastShort("请先登录");
					startActivity(new Intent(this, LoginActivity.class));

				}
				break;
			case R.id.lay_zan:
				if (Utility.getCurrentAccount(this) != null) {
					// Same rule as collection: IS_PRAISES of 1 only shows a toast, so after a
					// successful dianzan sets it to 1, further taps never send a second request.
					if (parserObject != null
							&& parserObject.getContent().getIS_PRAISES() == 1) {
						showToastShort("已赞");
					} else {
						dianzan(1);
					}
				} else {
					showToastShort("请先登录");
					startActivity(new Intent(this, LoginActivity.class));

				}
				break;
			}
		}

		if (detailTxtAddress == view) {
			if (parserObject != null) {

				Intent intent = new Intent(this, MapViewActivity.class);
				intent.putExtra("lat", parserObject.getContent().getLAT());
				intent.putExtra("lng", parserObject.getContent().getLON());
				startActivity(intent);
			}
		} else if (detailTxtPhone == view) {
			// The number comes from the view's tag, which setDataView sets only when LINK_WAY is
			// non-empty, so a page without a phone number never opens the dialog.
			final String tell = (String) detailTxtPhone.getTag();
			if (!TextUtils.isEmpty(tell)) {
				dialog(tell);
			}

		}
	}

	/**
	 * 确认拨打电话
	 */
	protected void dialog(final String tell) {
		// Asks for confirmation first; only the positive button places the call, and both buttons
		// dismiss the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("拨打电话：" + tell + "?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_CALL with a "tel:" URI dials at once instead of opening the dialer, which
				// on Android needs the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + tell));
				startActivity(intent);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Voting needs a logged-in account; without one the user is sent to LoginActivity and no
	 * request is made.
	 */
	private void onClickTP() {
		if (Utility.getCurrentAccount(this) != null) {
			doTP();
		} else {
			showToastShort("请先登录再投票");
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	/**
	 * Looks up every view from the layout set in initView and registers this activity as the click
	 * listener for the tappable ones, routing all of their taps through onClick.
	 */
	private void assignViews() {
		detailImgTou = (ImageView) findViewById(R.id.detail_img_tou);
		detailImgXiangce = (ImageView) findViewById(R.id.detail_img_xiangce);
		detailTxtName = (TextView) findViewById(R.id.detail_txt_name);
		detailTxtYitoupiao = (TextView) findViewById(R.id.detail_txt_yitoupiao);
		tpTopBtn = (Button) findViewById(R.id.bv_detail_tp_top);
		detailBtnYitoupiao = (Button) findViewById(R.id.detail_btn_yitoupiao);
		detailTxtJianjie = (TextView) findViewById(R.id.detail_txt_jianjie);
		detailTxtTownName = (TextView) findViewById(R.id.detail_txt_townname);
		detailImgShiping = (ImageView) findViewById(R.id.detail_img_shiping);
		detailBtnBodang = (Button) findViewById(R.id.detail_btn_bodang);
		detailGridviewFengji = (UnScrollGridView) findViewById(R.id.detail_gridview_fengji);
		detailGridviewFood = (UnScrollGridView) findViewById(R.id.detail_gridview_food);
		detailTxtDaofangfa = (TextView) findViewById(R.id.detail_txt_daofangfa);
		detailTxtZhusu = (TextView) findViewById(R.id.detail_txt_zhusu);
		detailTxtAddress = (TextView) findViewById(R.id.detail_txt_address);
		detailTxtPhone = (TextView) findViewById(R.id.detail_txt_phone);

		lay_comment = (LinearLayout) findViewById(R.id.lay_comment);
		lay_collection = (LinearLayout) findViewById(R.id.lay_collection);
		lay_zan = (LinearLayout) findViewById(R.id.lay_zan);
		lay_comment.setOnClickListener(this);
		lay_collection.setOnClickListener(this);
		lay_zan.setOnClickListener(this);

		tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
		tv_collection_count = (TextView) findViewById(R.id.tv_collection_count);
		tv_zan_count = (TextView) findViewById(R.id.tv_zan_count);
		img_collection = (ImageView) findViewById(R.id.img_collection);
		img_zan = (ImageView) findViewById(R.id.img_zan);

		tpTopBtn.setOnClickListener(this);
		detailBtnYitoupiao.setOnClickListener(this);
		detailBtnBodang.setOnClickListener(this);
		view_show = (ScrollView) findViewById(R.id.view_show);
		// The content stays hidden until setDataView finishes, so a failed load leaves an empty
		// page rather than blank fields.
		view_show.setVisibility(View.GONE);

		detailImgXiangce.setOnClickListener(this);
		detailTxtAddress.setOnClickListener(this);
		detailTxtPhone.setOnClickListener(this);
		txt_bp_yinping = (TextView) findViewById(R.id.txt_bp_yinping);
		txt_bp_yinping.setOnClickListener(this);

		// 村镇介绍
		detail_txt_cunzhengjieshao = (TextView) findViewById(R.id.detail_txt_cunzhengjieshao);
		detail_gridview_gufang_dongtai = (UnScrollGridView) findViewById(R.id.detail_gridview_gufang_dongtai);

		layoutJianjie = (LinearLayout) findViewById(R.id.layout_jianjie);
		layoutTwonName = (LinearLayout) findViewById(R.id.layout_townname);
		layoutYingpingbofang = (LinearLayout) findViewById(R.id.layout_yingpingbofang);
		layoutShipingbofang = (LinearLayout) findViewById(R.id.layout_shipingbofang);
		layoutCunzhanjieshao = (LinearLayout) findViewById(R.id.layout_cunzhanjieshao);
		layoutDaodafangshi = (LinearLayout) findViewById(R.id.layout_daodafangshi);
		layoutJidian = (LinearLayout) findViewById(R.id.layout_jidian);
		layoutZhusu = (LinearLayout) findViewById(R.id.layout_zhusu);
		layoutMeishi = (LinearLayout) findViewById(R.id.layout_meishi);
		layoutDizhi = (LinearLayout) findViewById(R.id.layout_dizhi);
		layoutDianhua = (LinearLayout) findViewById(R.id.layout_dianhua);
		layout_cunzhenfengguang = (LinearLayout) findViewById(R.id.layout_cunzhenfengguang);

		setOnJDDClick();
	}

	/**
	 * Each grid delegates to its own handler: scenic items open a detail screen, while the
	 * town-image and food grids open the photo viewer.
	 */
	private void setOnJDDClick() {
		// 景点
		detailGridviewFengji
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						doItemClick(parent, view, position);
					}

				});
		detail_gridview_gufang_dongtai
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						dodongtaiItemClick(parent, view, position);
					}

				});

		// 美食
		detailGridviewFood
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						doItemFoodClick(parent, view, position);
					}

				});
	}

	/**
	 * Builds the same parallel path and description lists as the album tap but from the food list,
	 * and adds the tapped grid position as "id".
	 */
	private void doItemFoodClick(AdapterView<?> parent, View view, int position) {
		if (parserObject != null) {
			if (parserObject.getContent() != null) {

				List<VillageDetailParserBean.ContentEntity.FoodImgCollectionListEntity> list = parserObject
						.getContent().getFoodImgCollectionList();
				ArrayList<String> pathList = new ArrayList<String>();
				ArrayList<String> picturesJisshi = new ArrayList<String>();
				for (int i = 0; i < list.size(); i++) {
					pathList.add(list.get(i).getIMG_SERVER()
							+ list.get(i).getIMG());
					picturesJisshi.add(list.get(i).getDESCRIPTION());
				}
				Intent intent = new Intent(this, PhotoViewReadActivity.class);
				intent.putExtra("pathList", pathList);
				intent.putExtra("jieshiList", picturesJisshi);
				intent.putExtra("id", position);
				startActivity(intent);
			}
		}
	}

	private void doItemClick(AdapterView<?> parent, View view, int position) {
		// The adapter is cast to FengjingAdapter because setDataView only attaches that adapter to
		// this grid.
		FengjingAdapter adapter = (FengjingAdapter) parent.getAdapter();
		Intent intent = new Intent(this, BeautifuJDDetailActivity.class);
		// Appending "" turns VIEW_ID into a String, matching the way these detail screens read
		// "id" with getStringExtra.
		intent.putExtra("id", adapter.getItem(position).getVIEW_ID() + "");
		startActivity(intent);
	}

	/**
	 * Gives the photo viewer the whole town image list rather than only the tapped picture; this
	 * grid is filled from the same list by setDataView.
	 */
	private void dodongtaiItemClick(AdapterView<?> parent, View view,
			int position) {
		List<VillageDetailParserBean.ContentEntity.TownImgCollectionListEntity> list = parserObject.getContent()
				.getTownImgCollectionList();
		ArrayList<String> pathList = new ArrayList<String>();
		ArrayList<String> picturesJisshi = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			pathList.add(list.get(i).getIMG_SERVER() + list.get(i).getIMG());
			picturesJisshi.add(list.get(i).getDESCRIPTION());
		}
		Intent intent = new Intent(this, PhotoViewReadActivity.class);
		intent.putExtra("pathList", pathList);
		intent.putExtra("jieshiList", picturesJisshi);
		// The tapped position is passed as "id".
		intent.putExtra("id", position);
		startActivity(intent);
	}

	// 数据
	private void getData() {
		try {
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("viewId", getIntent().getStringExtra("id"));
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl("town");
			bean.setNeedEncrypting(true);
			bean.setNeedSetCookie(true);
			bean.setParseClass(VillageDetailParserBean.class);
			bean.setHttpType(0);
			serverDataManager.getDataFromServerHttpGet(bean,
					new DataCallback<VillageDetailParserBean>() {
						@Override
						public void processData(int statusCode,
								VillageDetailParserBean parserObject,
								String json) {
							// This parserObject is the callback parameter and hides the field;
							// setDataView is what copies it into the field. Success needs a
							// non-null bean with error code 0, and the failure toast appears only
							// when judgeStatusCode returns false.
							if (parserObject != null
									&& parserObject.getErrorCode() == 0) {
								setDataView(parserObject);
							} else if (!Utility.judgeStatusCode(
									BeautifuViDetailActivity.this, statusCode,
									json)) {
								showToastShort("获取数据失败");
							}
						}
					}, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 投票
	private void doTP() {
		try {

			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("townId", getIntent().getStringExtra("id"));
			map.put("voteAwardId", getIntent().getIntExtra("voteAwardId", 0));
			map.put("voteActivityId", getIntent().getIntExtra("voteActivityId",
					0));
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl("town/vote");
			bean.setNeedEncrypting(true);
			bean.setNeedSetCookie(true);
			bean.setParseClass(ElementParserBean.class);
			bean.setHttpType(0);
			serverDataManager.getDataFromServer(bean,
					new DataCallback<ElementParserBean>() {
						@Override
						public void processData(int statusCode,
								ElementParserBean parserObject, String json) {
							if (parserObject != null
									&& parserObject.getErrorCode() == 0) {
								showToastShort("投票成功！");
								// The local count goes up by one, for example 5 becomes 6, and the
								// label text switches to a different prefix.
								vote_count = vote_count + 1;
								detailTxtYitoupiao.setText(" 已投 " + vote_count);
								// RESULT_OK lets a screen that started this one for a result know
								// that a vote succeeded.
								setResult(RESULT_OK);
							} else if (parserObject != null
									&& parserObject.getErrorCode() == 2) {
								// Error code 2 clears the stored account before opening
								// LoginActivity, so later login checks in this screen fail until
								// the user signs in again.
								showToastShort("请重新登录");
								Utility.setCurrentAccount(
										BeautifuViDetailActivity.this, null);
								startActivity(new Intent(
										BeautifuViDetailActivity.this,
										LoginActivity.class));
							} else if (!Utility.judgeStatusCode(
									BeautifuViDetailActivity.this, statusCode,
									json)) {
								showToastShort("投票失败");
							}
						}
					}, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void setDataView(VillageDetailParserBean parserObject) {
		this.parserObject = parserObject;
		// townId is an inherited field set from the response so the base class has the town's id.
		townId = String.valueOf(parserObject.getContent().getTOWN_ID());
		VillageDetailParserBean.ContentEntity cot = parserObject.getContent();

		// The share handler reads the field at tap time, not the cot local, and builds the share
		// link from the host_url_share resource plus "/town?id=" and the town id.
		showRightBtn(R.drawable.title_btn_share, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VillageDetailParserBean.ContentEntity content = BeautifuViDetailActivity.this.parserObject
						.getContent();
				showSharePW(content.getTOWN_NAME(), getResources().getString(
						R.string.host_url_share)
						+ "/town?id=" + content.getTOWN_ID(),
						content.getADDRESS(), content.getIMG_SERVER()
								+ content.getIMG());
			}
		});

		// The header image is loaded into the "/gowj/img/" cache folder; onError does nothing, so
		// a failed load leaves the header image as it was.
		syncImageLoader.loadImage((cot.getIMG_SERVER() + cot.getIMG()),
				"/gowj/img/", new OnFileLoadListener() {

					@Override
					public void onFileLoad(int t, String tag, Object o) {
						detailImgTou.setImageBitmap((Bitmap) o);
					}

					@Override
					public void onError(int t, String tag) {
					}
				});

		// 村名较长时分行显示
		String mStr = cot.getTOWN_NAME().trim();
		if (mStr.length() > 4) {
			if (mStr.length() <= 8) {
				mStr = mStr.substring(0, 4) + "\n" + mStr.substring(4);
			} else if (mStr.length() <= 10) {
				mStr = mStr.substring(0, 3) + "\n" + mStr.substring(3, 7) + "\n"
						+ mStr.substring(7);
			} else {
				mStr = mStr.substring(0, 3) + "\n" + mStr.substring(3, 7) + "\n"
						+ mStr.substring(7, 10);
			}
		}
		detailTxtName.setText(mStr);

		if (TextUtils.isEmpty(cot.getDESCRIPTION())) {
			layoutJianjie.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(cot.getTOWN_NAME())) {
			layoutTwonName.setVisibility(View.GONE);
		}
		detailTxtJianjie.setText(cot.getDESCRIPTION());
		// The town-name row gets the full name from the server, not the shortened one shown in the
		// header.
		detailTxtTownName.setText(cot.getTOWN_NAME());
		// The video row's preview uses THUMB_IMG through FinalBitmap, which shows img_default
		// while loading or on failure.
		finalBitmap.display(detailImgShiping, cot.getIMG_SERVER()
				+ cot.getTHUMB_IMG());

		// Grids receive adapters only when their list has items; an empty list hides the whole
		// section instead.
		if (cot.getViewList().size() == 0) {
			layoutJidian.setVisibility(View.GONE);
		} else {
			detailGridviewFengji.setAdapter(new FengjingAdapter(this, cot
					.getViewList()));
		}
		if (cot.getFoodImgCollectionList().size() == 0) {
			layoutMeishi.setVisibility(View.GONE);
		} else {
			detailGridviewFood.setAdapter(new FoodAdapter(this,
					cot.getFoodImgCollectionList()));
		}

		// Each optional text section follows one rule: an empty or null value hides its layout and
		// a non-empty value fills the text. Layouts are only ever hidden here, never shown again.
		if (TextUtils.isEmpty(cot.getARRIVE_METHOD())) {
			layoutDaodafangshi.setVisibility(View.GONE);
		} else {
			detailTxtDaofangfa.setText(cot.getARRIVE_METHOD());
		}
		if (TextUtils.isEmpty(cot.getSURVEY())) {
			layoutCunzhanjieshao.setVisibility(View.GONE);
		} else {
			detail_txt_cunzhengjieshao.setText(cot.getSURVEY());
		}
		if (TextUtils.isEmpty(cot.getLIVE())) {
			layoutZhusu.setVisibility(View.GONE);
		} else {
			detailTxtZhusu.setText(cot.getLIVE());
		}
		if (TextUtils.isEmpty(cot.getADDRESS())) {
			layoutDizhi.setVisibility(View.GONE);
		} else {
			detailTxtAddress.setText(cot.getADDRESS());
		}
		if (TextUtils.isEmpty(cot.getLINK_WAY())) {
			layoutDianhua.setVisibility(View.GONE);
		} else {
			detailTxtPhone.setText(cot.getLINK_WAY());
			// The tag keeps the raw number for the phone tap in onClick, separate from the
			// displayed text.
			detailTxtPhone.setTag(cot.getLINK_WAY());
		}

		if (cot.getTownImgCollectionList().size() == 0) {
			layout_cunzhenfengguang.setVisibility(View.GONE);
		} else {
			detail_gridview_gufang_dongtai.setAdapter(new ActivityAdapter(this,
					cot.getTownImgCollectionList()));
		}

		// With no videos, the video section and its play button are hidden, so the play branch in
		// onClick cannot be reached.
		if (parserObject.getContent() == null
				|| parserObject.getContent().getVideoCollectionList().size() == 0) {
			layoutShipingbofang.setVisibility(View.GONE);
		}
		if (parserObject.getContent() == null
				|| parserObject.getContent().getVoiceCollectionList().size() == 0) {
			layoutYingpingbofang.setVisibility(View.GONE);
		}

		// A value of 0 shows the outline collection icon and any other value shows the filled one;
		// the praise icon follows the same rule below.
		if (parserObject.getContent().getIS_COLLECT() == 0) {
			img_collection.setImageResource(R.drawable.icon_collection_un);
		} else {
			img_collection.setImageResource(R.drawable.icon_collection);
		}
		if (parserObject.getContent().getIS_PRAISES() == 0) {
			img_zan.setImageResource(R.drawable.icon_zan_un);
		} else {
			img_zan.setImageResource(R.drawable.icon_zan);
		}
		// The three counters show the values received from the server; dianzan and collection
		// later change only the labels, not these stored counts.
		tv_zan_count
				.setText(parserObject.getContent().getPRAISES_COUNTS() + "");
		tv_collection_count.setText(parserObject.getContent()
				.getCOLLECT_COUNTS() + "");
		tv_comment_count
				.setText(parserObject.getContent().getCOMMENT_COUNTS() + "");
		// Showing the scroll view last means that the user never sees a partly bound page.
		view_show.setVisibility(View.VISIBLE);

	}

	// 点赞
	private void dianzan(final int type) {
		try {
			if (parserObject != null) {
				RequestBean bean = new RequestBean();
				LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
				map.put("objectId", parserObject.getContent().getTOWN_ID());
				map.put("type", type);
				bean.setRequestDataMap(map);
				bean.setContext(this);
				bean.setRequestUrl("praises");
				bean.setNeedEncrypting(true);
				bean.setNeedSetCookie(true);
				bean.setParseClass(AccountParserBean.class);
				bean.setHttpType(3);
				serverDataManager.getDataFromServer(bean,
						new DataCallback<AccountParserBean>() {
							@Override
							public void processData(int statusCode,
									AccountParserBean parserObject, String json) {
								// Unlike getData, success here also needs HTTP status 200.
								if (statusCode == 200 && parserObject != null
										&& parserObject.getErrorCode() == 0) {
									showToastShort("点赞成功");
									// Setting IS_PRAISES to 1 blocks repeated praise taps. The
									// stored count is left unchanged, and the label shows it with
									// 1 added, which matches the server only once.
									BeautifuViDetailActivity.this.parserObject.getContent()
											.setIS_PRAISES(1);
									tv_zan_count.setText(BeautifuViDetailActivity.this.parserObject
											.getContent().getPRAISES_COUNTS()
											+ 1 + "");

									img_zan.setImageResource(R.drawable.icon_zan);
								} else if (parserObject != null
										&& parserObject.getErrorCode() == 2) {
									showToastShort("请重新登录");
									// Same expired-login handling as doTP: the account is cleared,
									// then LoginActivity opens.
									Utility.setCurrentAccount(
											BeautifuViDetailActivity.this, null);
									startActivity(new Intent(
											BeautifuViDetailActivity.this,
											LoginActivity.class));
								} else if (!Utility.judgeStatusCode(
										BeautifuViDetailActivity.this,
										statusCode, json)) {
									Toast.makeText(
											BeautifuViDetailActivity.this,
											"点赞失败", Toast.LENGTH_SHORT).show();
								}
							}
						}, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds this town to the user's collection through "collection/add", and onClick always passes
	 * type 1. The request is built the same way as dianzan and is skipped while parserObject is
	 * null.
	 */
	private void collection(final int type) {
		try {
			if (parserObject != null) {
				RequestBean bean = new RequestBean();
				LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
				map.put("objectId", parserObject.getContent().getTOWN_ID());
				map.put("type", type);
				bean.setRequestDataMap(map);
				bean.setContext(this);
				bean.setRequestUrl("collection/add");
				bean.setNeedEncrypting(true);
				bean.setNeedSetCookie(true);
				bean.setParseClass(AccountParserBean.class);
				bean.setHttpType(3);
				serverDataManager.getDataFromServer(bean,
						new DataCallback<AccountParserBean>() {
							@Override
							public void processData(int statusCode,
									AccountParserBean parserObject, String json) {
								if (statusCode == 200 && parserObject != null
										&& parserObject.getErrorCode() == 0) {
									showToastShort("收藏成功");
									// The label shows the stored collect count plus one, and
									// IS_COLLECT is set to 1 so later taps show only the collected
									// toast instead of sending again.
									tv_collection_count.setText(BeautifuViDetailActivity.this.parserObject
											.getContent().getCOLLECT_COUNTS()
											+ 1 + "");
									BeautifuViDetailActivity.this.parserObject.getContent().setIS_COLLECT(1);
									img_collection
											.setImageResource(R.drawable.icon_collection);
								} else if (parserObject != null
										&& parserObject.getErrorCode() == 2) {
									showToastShort("请重新登录");
									Utility.setCurrentAccount(
											BeautifuViDetailActivity.this, null);
									startActivity(new Intent(
											BeautifuViDetailActivity.this,
											LoginActivity.class));
								} else if (!Utility.judgeStatusCode(
										BeautifuViDetailActivity.this,
										statusCode, json)) {
									// Shown only when judgeStatusCode returns false for this
									// failure, as in the other requests.
									Toast.makeText(
											BeautifuViDetailActivity.this,
											"收藏失败", Toast.LENGTH_SHORT).show();
								}
							}
						}, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
