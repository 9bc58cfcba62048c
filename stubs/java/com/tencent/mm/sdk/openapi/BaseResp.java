// Stand-in for the WeChat SDK's BaseResp (WeChat is not installed here, not rebuilt): WeChat's answer to a request.
package com.tencent.mm.sdk.openapi;

public class BaseResp {

	public int errCode;
	public String transaction;

	/**
	 * WeChat's ErrCode also defines ERR_COMM, ERR_USER_CANCEL, ERR_AUTH_DENIED and others, but
	 * only ERR_OK exists here.
	 */
	public interface ErrCode {
		int ERR_OK = 0;
	}
}
