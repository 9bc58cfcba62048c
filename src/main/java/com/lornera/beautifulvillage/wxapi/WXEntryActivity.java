/*
 * Receives the WeChat SDK's result intent, lets handleIntent dispatch it to onReq or onResp, and
 * closes at once. Only a successful response sends a broadcast; failed and cancelled shares end
 * silently.
 */
package com.lornera.beautifulvillage.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信分享的回调界面：分享成功时发出 ShareActivity 监听的广播，然后关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			// The action is this runtime class's fully qualified name plus
			// ".getwechatsharesuccess", so a receiver must register that exact string.
			sendBroadcast(new Intent(getClass().getName() + ".getwechatsharesuccess"));
		}
	}
}
