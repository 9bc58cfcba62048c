// Stand-in for the WeChat SDK's WXWebpageObject (WeChat is not installed here, not rebuilt).
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {

	public String webpageUrl;
}
