/*
 * Robolectric shadow that makes the SDK sandbox check always answer false, so the tab host's
 * LocalActivityManager can start its child screens in tests. It replaces only this hidden platform
 * class, and only from the API level set by minSdk.
 */
package com.lornera.beautifulvillage;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Lets the tab host's LocalActivityManager start its children under Robolectric on SDK 35. */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
		isInAndroidSdk = false, minSdk = 34)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
