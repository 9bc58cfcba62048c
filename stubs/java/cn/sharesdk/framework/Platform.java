// Stand-in for ShareSDK's Platform (share and sign-in service, not rebuilt): no account or client app exists here.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * isValid() is true only when the platform's PlatformDb holds a user id. showUser() always answers
 * onError; share() answers onComplete when the db holds a user id, else onError. Listener calls are
 * posted to the main thread.
 */
public class Platform {

	public static final int ACTION_USER_INFOR = 1;
	public static final int ACTION_SHARE = 2;

	private final Context context;
	private final String name;
	private PlatformActionListener listener;

	protected Platform(Context context, String name) {
		this.context = context.getApplicationContext();
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return new PlatformDb(context, name);
	}

	/**
	 * ShareSDK's own isValid reports whether the platform has been authorised; here any stored
	 * user id counts, even without a token.
	 */
	public boolean isValid() {
		String userId = getDb().getUserId();
		return userId != null && userId.length() > 0;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Single sign-on needs the platform's client app, which is not here: nothing to set. */
	public void SSOSetting(boolean disable) {
	}

	/**
	 * ShareSDK's showUser fetches the account's profile and answers onComplete with it; this stub
	 * reaches no server and always answers onError.
	 */
	public void showUser(String account) {
		reportError(ACTION_USER_INFOR, new Throwable(name + ": no account service here"));
	}

	public void share(final ShareParams params) {
		if (!isValid()) {
			reportError(ACTION_SHARE, new Throwable(name + ": no user signed in"));
			return;
		}
		final PlatformActionListener l = listener;
		if (l == null) return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>(params.params));
			}
		});
	}

	private void reportError(final int action, final Throwable t) {
		final PlatformActionListener l = listener;
		if (l == null) return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onError(Platform.this, action, t);
			}
		});
	}

	/** What to share, kept by key; a completed share answers with these. */
	public static class ShareParams {

		private final HashMap<String, Object> params = new HashMap<String, Object>();

		public void setTitle(String title) {
			params.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			params.put("titleUrl", titleUrl);
		}

		public void setText(String text) {
			params.put("text", text);
		}

		public void setImagePath(String imagePath) {
			params.put("imagePath", imagePath);
		}

		public void setImageUrl(String imageUrl) {
			params.put("imageUrl", imageUrl);
		}

		public void setUrl(String url) {
			params.put("url", url);
		}

		public void setSite(String site) {
			params.put("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			params.put("siteUrl", siteUrl);
		}
	}
}
