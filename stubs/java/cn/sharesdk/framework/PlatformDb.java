// Stand-in for ShareSDK's PlatformDb (share and sign-in service, not rebuilt): a platform's account data in SharedPreferences.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file per platform, named "sharesdk_" + platform NAME, so a new QQ(context)
 * sees what an earlier one stored. The account keys are "userId", "userName" and "userIcon"; get/put
 * take any other key too. No sign-in exists here: only a test's own call puts a user in, e.g.
 * new QQ(context).getDb().put("userId", "1001") (or the same key written into that preferences file).
 */
public class PlatformDb {

	private final SharedPreferences prefs;

	PlatformDb(Context context, String platformName) {
		prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
	}

	public String getUserId() {
		return get("userId");
	}

	public String getUserName() {
		return get("userName");
	}

	public String getUserIcon() {
		return get("userIcon");
	}

	public String get(String key) {
		return prefs.getString(key, null);
	}

	public void put(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
