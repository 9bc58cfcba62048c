// Stand-in for the WeChat SDK's IWXAPIEventHandler (WeChat is not installed here, not rebuilt).
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
