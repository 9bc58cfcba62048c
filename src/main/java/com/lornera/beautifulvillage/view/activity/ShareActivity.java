/*
 * Base activity for sharing a page: a caller passes title, link, text and image URL to
 * showSharePW, which stores them and opens a full-screen popup of share targets. WeChat friends
 * and moments go through the WeChat SDK directly, while QQ, QZone and Sina Weibo go through
 * ShareSDK. ShareSDK's callbacks post messages to a Handler that shows a toast and, on success,
 * reports the share to the server. WeChat success arrives instead as a broadcast, registered for
 * in initData and unregistered in onDestroy, which also triggers the server report.
 */
package com.lornera.beautifulvillage.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.control.sns.ShareCore;
import com.lornera.elementlib.common.FileUtil;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.common.MD5;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.elementlib.domain.RequestBean;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.HashMap;

public class ShareActivity extends BaseActivity  implements PlatformActionListener {

	/**
	 * Used only in the share-report URL and not assigned in this class, so it must be set before a
	 * share succeeds.
	 */
	protected String townId;
	private String imgPath;
	private String title;
	private String content;
	private String imgUrl;
	private String titleUrl;
	private IWXAPI api;
	/**
	 * Anchor for the popup; not assigned here, so it must be set before showSharePW.
	 */
	protected View mainView;
	
	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		
		// 将该app注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");
		
		registerBroadcastReceiver();
	}

	@Override
	public void onClick(View v) {
		// Every choice dismisses the popup first, so the share UI is gone before the chosen SDK
		// opens its own screen.
		switch (v.getId()) {
		case R.id.pw_share_wx_layout:
			popupWindow.dismiss();
			shareToWechat(false);
			break;
		case R.id.pw_share_quan_layout:
			popupWindow.dismiss();
			shareToWechat(true);
			break;
		case R.id.pw_share_qq_layout:
			popupWindow.dismiss();
			doShare(QQ.NAME);
			break;
		case R.id.pw_share_qzone_layout:
			popupWindow.dismiss();
			doShare(QZone.NAME);
			break;
		case R.id.pw_share_weibo_layout:
			popupWindow.dismiss();
			doShare(SinaWeibo.NAME);
			break;
		case R.id.pw_share_cancel_btn:
			popupWindow.dismiss();
			break;
		}
	}
	
	protected void showSharePW(String title,String titleUrl,String content,String imgUrl){
		try {
			this.title = title;
			this.titleUrl = titleUrl;
			this.content = content;
			this.imgUrl = imgUrl;
			// Local path for the share image: the app's img folder plus a 16-character MD5 of
			// imgUrl, so one URL always maps to the same file name. It serves as the WeChat
			// thumbnail source and as ShareSDK's imagePath.
			imgPath = FileUtil.getFilePath(this, "/gowj/img/") + MD5.encrypt16(imgUrl);
			
			RelativeLayout pwLayout = (RelativeLayout) View.inflate(this, R.layout.pw_share, null);
			LinearLayout wechatBtn = (LinearLayout) pwLayout.findViewById(R.id.pw_share_wx_layout);
			LinearLayout friendsBtn = (LinearLayout) pwLayout.findViewById(R.id.pw_share_quan_layout);
			LinearLayout sinaBtn = (LinearLayout) pwLayout.findViewById(R.id.pw_share_weibo_layout);
			LinearLayout qqBtn = (LinearLayout) pwLayout.findViewById(R.id.pw_share_qq_layout);
			LinearLayout qzoneBtn = (LinearLayout) pwLayout.findViewById(R.id.pw_share_qzone_layout);
			Button cancelBtn = (Button) pwLayout.findViewById(R.id.pw_share_cancel_btn);
			wechatBtn.setOnClickListener(this);
			friendsBtn.setOnClickListener(this);
			sinaBtn.setOnClickListener(this);
			qqBtn.setOnClickListener(this);
			qzoneBtn.setOnClickListener(this);
			cancelBtn.setOnClickListener(this);
			// An empty listener on the first child swallows taps on the panel itself, so only taps
			// on the surrounding overlay reach the dismissing listener below.
			pwLayout.getChildAt(0).setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
				}
			});
			pwLayout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			// Both sizes are MATCH_PARENT, so the popup covers the whole screen and takes focus.
			popupWindow = new PopupWindow(pwLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(false);
			// Giving the popup a background drawable is what lets a PopupWindow react to the back
			// key and outside touches.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAtLocation(mainView, Gravity.NO_GRAVITY, 0, 0);
		} catch (Exception e) {
			LogTool.e(TAG, e);
		}
	}
	
	private void doShare(String name){
		showProgressDialog();
		HashMap<String, Object> data = new HashMap<String, Object>();
		// For Weibo the link is appended to both title and text instead of being passed in
		// separate link fields; the other platforms receive it as titleUrl, siteUrl and url.
		if(name.equals(SinaWeibo.NAME)){
			System.out.println("SinaWeibo.NAME : " + SinaWeibo.NAME + " titleUrl : " + titleUrl);
			data.put("title", title + titleUrl);
			data.put("text", content + titleUrl);
		}else{
			data.put("text", content);
			data.put("title", title);
			data.put("titleUrl", titleUrl);
			data.put("site", getResources().getString(R.string.app_name));
			data.put("siteUrl", titleUrl);
			data.put("url", titleUrl);
		}
		data.put("shareType", 2);
		data.put("imageUrl", imgUrl);
		data.put("imagePath", imgPath);
		data.put("filePath", imgPath);
		data.put("platform", name);
		data.put("comment", "分享");
		data.put("venueName", getResources().getString(R.string.app_name));
		data.put("venueDescription", getResources().getString(R.string.app_name));
		
		// The activity itself is the result listener, so onComplete, onError or onCancel follows,
		// each closing the progress dialog opened above.
		Platform plat = ShareSDK.getPlatform(this, name);
		plat.setPlatformActionListener(this);

		plat.SSOSetting(false);
		ShareCore shareCore = new ShareCore();
		shareCore.share(plat, data);
	}
	
	private void shareToWechat(boolean toTimeline) {
		try {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = titleUrl;
			Log.i(TAG, webpage.webpageUrl);
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = content;
			// With an image path, the cached file is decoded and resized with a 150 argument
			// before becoming thumbnail bytes; otherwise the launcher icon is used.
			if(Utility.isNotNull(imgPath)){
				Bitmap thumb = BitmapFactory.decodeFile(imgPath);
				thumb = Utility.changeBitmapSize(thumb, 150);
				msg.thumbData = Utility.bmpToByteArrayNew(thumb, true);
			}else{
				Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
				msg.thumbData = Utility.bmpToByteArrayNew(thumb, true);
			}
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			// true sends to WeChat moments (timeline), false to a single chat (session).
			req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;  
			api.sendReq(req);
		} catch (Exception e) {
			LogTool.e(TAG, e);
		}
	}
	
	private String buildTransaction(final String type) {
		// Transaction IDs are the type followed by the current milliseconds, so "webpage" becomes
		// "webpage" plus the clock value; a null type yields just the milliseconds.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	private String getPlatformName(Platform plat){
		// Only Weibo, QQ and QZone get a display name; any other platform puts an empty string
		// into the toast text.
		String name = "";
		if(plat.getName().equals(SinaWeibo.NAME)){
			name = "新浪微博";
		}else if(plat.getName().equals(QQ.NAME)){
			name = "QQ";
		}else if(plat.getName().equals(QZone.NAME)){
			name = "QQ空间";
		}
		return name;
	}
	
	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		dismissProgressDialog();
		System.out.println("onComplete");
		// Routed through the handler, which was created with the activity on the main thread, so
		// the toast and any follow-up run there whatever thread ShareSDK calls back on.
		Message msg = handler.obtainMessage();
		msg.what = 11;
		msg.obj = "分享到" + getPlatformName(plat) + "成功！";
		handler.sendMessage(msg);
	}
	
	@Override
	public void onError(Platform plat, int action, Throwable t) {
		dismissProgressDialog();
		System.out.println("onError");
		Message msg = handler.obtainMessage();
		msg.what = 12;
		msg.obj = "分享到" + getPlatformName(plat) + "失败！";
		handler.sendMessage(msg);
	}
	
	@Override
	public void onCancel(Platform plat, int action) {
		dismissProgressDialog();
		Message msg = handler.obtainMessage();
		msg.what = 13;
		msg.obj = "分享到" + getPlatformName(plat) + "取消！";
		handler.sendMessage(msg);
	}
	
	/**
	 * Message codes: 11 success, 12 error, 13 cancel; all show the text in msg.obj, and only
	 * success reports the share.
	 */
	Handler  handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 11:
				showToastShort(String.valueOf(msg.obj));
				reportShare();
				break;
			case 12:
				showToastShort(String.valueOf(msg.obj));
				break;
			case 13:
				showToastShort(String.valueOf(msg.obj));
				break;
			}
		};
	};
	
	private void reportShare(){
		try {
			RequestBean bean = new RequestBean();
			bean.setContext(this);
			// Reports to town/share/ followed by townId; a failed report is passed to
			// Utility.judgeStatusCode, while success only writes a log line.
			bean.setRequestUrl("town/share/" + townId);
			bean.setNeedEncrypting(true);
			bean.setNeedSetCookie(true);
			bean.setParseClass(ElementParserBean.class);
			bean.setHttpType(0);
			serverDataManager.getDataFromServer(bean, new DataCallback<ElementParserBean>(){
				@Override
				public void processData(int statusCode, ElementParserBean parserObject, String json) {
					if(parserObject != null && parserObject.getErrorCode() == 0){
						Log.i(TAG, "Report share success >>>");
					}else{
						Utility.judgeStatusCode(ShareActivity.this, statusCode, json);
					}
				}
			}, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try{
				// WeChat shares set no ShareSDK listener, so in this class this broadcast is the
				// only way a WeChat success reaches reportShare.
				if(intent.getAction().equals("com.lornera.beautifulvillage.wxapi.WXEntryActivity.getwechatsharesuccess")){
					Log.i(TAG, "receive get wechat share success");
					reportShare();
				}
			}catch(Exception e){
				LogTool.e(TAG, e);
			}
		}
	};
	
	public void registerBroadcastReceiver() {  
		Log.i(TAG, "registerBroadcastReceiver");
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.lornera.beautifulvillage.wxapi.WXEntryActivity.getwechatsharesuccess");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
	
	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			Log.i(TAG, "onDestroy ===> unregisterReceiver");
			// Unregistering here keeps the receiver from outliving the activity; any exception,
			// such as when initData never registered it, is caught and printed.
			if (mBroadcastReceiver != null) {
				unregisterReceiver(mBroadcastReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
