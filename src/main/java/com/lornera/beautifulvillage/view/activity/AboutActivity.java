/*
 * Shows the about screen: a scaled top image, a website line that opens in a browser when tapped,
 * and a description. initData first fills the views from JSON cached in the main preferences, then
 * requests fresh data. The request callback caches the new JSON and refreshes the same views, or
 * hands failures to Utility.judgeStatusCode. BaseActivity.onCreate runs initView before initData,
 * so the views and FinalBitmap exist before any cached or fetched data is shown.
 */
package com.lornera.beautifulvillage.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.domain.AboutParserBean;
import com.lornera.elementlib.common.ViewUtil;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;

import net.tsz.afinal.FinalBitmap;

public class AboutActivity extends BaseActivity {

	private ImageView topIV;
	private TextView websiteTV, descTV;
	private FinalBitmap finalBitmap;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_about);
		finalBitmap = FinalBitmap.create(this);
		finalBitmap.configLoadingImage(R.drawable.img_default);// 默认显示图片
		finalBitmap.configLoadfailImage(R.drawable.img_default);// 加载错误时显示图片
		finalBitmap.configBitmapLoadThreadSize(12);// 限制同时运行的线程数量
		topIV = (ImageView) findViewById(R.id.about_top_iv);
		websiteTV = (TextView) findViewById(R.id.about_website);
		descTV = (TextView) findViewById(R.id.about_desc);
		websiteTV.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("关于我们");
		ViewUtil.autoLayoutParamsBy720(this, topIV, 720, 396);// 720*396*屏幕像素比例
		String cache = Utility.getStringFromMainSP(this,
				"SP_MAIN_CACHE_ABOUT");
		// The cache is written only when a response carried non-null content, so getContent() can
		// be read here without a null check.
		if (Utility.isNotNull(cache)) {
			AboutParserBean aboutParserBean = new Gson().fromJson(cache,
					AboutParserBean.class);
			websiteTV.setText(aboutParserBean.getContent().getWEBSITE());
			descTV.setText(aboutParserBean.getContent().getDESCRIPTION());
			// The image address is the server prefix and the image path joined by plain
			// concatenation, with no separator added between them.
			finalBitmap.display(topIV, aboutParserBean.getContent()
					.getIMG_SERVER() + aboutParserBean.getContent().getIMG());
			// With cached content already on screen the refresh passes true for inSilence; without
			// a cache it passes false.
			getData(true);
		} else {
			getData(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_website:
			// Opens the text the website field shows, as an http address when it names no scheme;
			// an empty field does nothing.
			String content = websiteTV.getText().toString();
			if (Utility.isNotNull(content)) {
				if (!content.contains("://")) {
					content = "http://" + content;
				}
				// 使用浏览器打开
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(content));
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 请求"关于我们"服务器端数据
	 * 
	 * @param inSilence
	 */
	private void getData(final boolean inSilence) {
		try {
			RequestBean requestBean = new RequestBean();
			requestBean.setContext(this);
			// Requests the about path with the encryption and cookie flags on, and has the
			// response parsed into AboutParserBean.
			requestBean.setRequestUrl("about");
			requestBean.setNeedEncrypting(true);
			requestBean.setNeedSetCookie(true);
			requestBean.setParseClass(AboutParserBean.class);
			requestBean.setHttpType(0);
			serverDataManager.getDataFromServerHttpGet(requestBean,
					new DataCallback<AboutParserBean>() {

						@Override
						public void processData(int statusCode,
								AboutParserBean parserObject, String json) {
							// Success needs all three: status 200, a parsed object and error code
							// 0; any other case, including a failed parse that leaves the object
							// null, goes to judgeStatusCode with the raw json.
							if (statusCode == 200
									&& parserObject != null
									&& parserObject.getErrorCode() == 0) {
								if (parserObject.getContent() != null) {
									// The raw json is stored before the views are updated, so the
									// next visit to this screen shows this response first.
									Utility.saveStringToMainSP(
											AboutActivity.this,
											"SP_MAIN_CACHE_ABOUT",
											json);
									websiteTV.setText(parserObject.getContent()
											.getWEBSITE());
									descTV.setText(parserObject.getContent()
											.getDESCRIPTION());
									finalBitmap.display(topIV, parserObject
											.getContent().getIMG_SERVER()
											+ parserObject.getContent().getIMG());
								}
							} else {
								Utility.judgeStatusCode(AboutActivity.this,
										statusCode, json);
							}
						}
					}, inSilence);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
