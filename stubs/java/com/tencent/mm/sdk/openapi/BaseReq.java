// Stand-in for the WeChat SDK's BaseReq (WeChat is not installed here, not rebuilt).
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

	public String transaction;
}
