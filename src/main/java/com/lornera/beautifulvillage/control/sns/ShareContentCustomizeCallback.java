/*
 * Callback type with one method that receives a share Platform and its ShareParams.
 */
package com.lornera.beautifulvillage.control.sns;

import cn.sharesdk.framework.Platform;

/**
 * 分享回调
 * 
 */
public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
