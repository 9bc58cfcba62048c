// Stand-in for the WeChat SDK's WXAPIFactory (WeChat is not installed here, not rebuilt).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

/**
 * WeChat is not installed: registerApp and sendReq do nothing and return false. handleIntent hands
 * the response its caller put into the intent to the handler: int extra "wx_resp_errcode" (e.g.
 * BaseResp.ErrCode.ERR_OK) and optional String extra "wx_resp_transaction".
 */
public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				return false;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra("wx_resp_errcode")) return false;
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra("wx_resp_errcode", 0);
				resp.transaction = intent.getStringExtra("wx_resp_transaction");
				handler.onResp(resp);
				return true;
			}
		};
	}
}
