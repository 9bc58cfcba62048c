/*
 * Copies eight known keys from a data map into a ShareSDK ShareParams and starts sharing on the
 * given platform. A missing key leaves that field null, and a value that is not a String throws
 * ClassCastException before anything is shared.
 */
package com.lornera.beautifulvillage.control.sns;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

/**
 * 分享核心：把分享数据转成 ShareParams，交给平台分享。结果经平台的 PlatformActionListener 返回。
 */
public class ShareCore {

	public void share(Platform plat, HashMap<String, Object> data) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle((String) data.get("title"));
		sp.setTitleUrl((String) data.get("titleUrl"));
		sp.setText((String) data.get("text"));
		sp.setImagePath((String) data.get("imagePath"));
		sp.setImageUrl((String) data.get("imageUrl"));
		sp.setUrl((String) data.get("url"));
		sp.setSite((String) data.get("site"));
		sp.setSiteUrl((String) data.get("siteUrl"));
		plat.share(sp);
	}
}
