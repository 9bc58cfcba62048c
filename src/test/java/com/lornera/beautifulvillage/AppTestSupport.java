/*
 * Helpers shared by the Robolectric tests: one VillageServer on a fixed port, login through the
 * real login screen, reading the next started activity, and polling waits that pump the main
 * looper so the app's callbacks run. startServer and stopServer pair up in setUp and tearDown.
 * waitFor underlies both login and waitForCache. texts walks a view tree for printing or matching.
 */
package com.lornera.beautifulvillage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.view.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import villageserver.VillageServer;

/** Starts the web-service stand-in at host_url's port, and runs the main looper while the app waits for it. */
public final class AppTestSupport {
	/**
	 * Must match the port the app sends its requests to, so only one server can run per JVM at a
	 * time.
	 */
	public static final int PORT = 18080;
	/**
	 * Static, so at most one server exists; startServer replaces it.
	 */
	private static VillageServer server;

	private AppTestSupport() {
	}

	/** A fresh stand-in, with the records of its data file, and no account logged in. */
	public static VillageServer startServer() throws IOException {
		// Stopping first drops any previous server and the remembered account, so each start
		// begins with no login.
		stopServer();
		server = VillageServer.start(PORT);
		return server;
	}

	/** Stops the stand-in and drops the account Utility keeps in memory across tests. */
	public static void stopServer() {
		// Runs even when no server was started, so every teardown clears the account.
		Utility.setCurrentAccount(RuntimeEnvironment.getApplication(), null);
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** Logs in on the login screen with the code the stand-in sent to phone. */
	public static void login(LoginActivity screen, VillageServer server, String phone) {
		((TextView) screen.findViewById(R.id.login_et_mobile)).setText(phone);
		screen.findViewById(R.id.login_btn_get_code).performClick();
		// The code is read back from the server, so this waits until the get-code request has
		// reached it.
		waitFor(() -> server.lastCode(phone) != null);
		((TextView) screen.findViewById(R.id.login_et_code)).setText(server.lastCode(phone));
		screen.findViewById(R.id.login_btn_commit).performClick();
		// Login counts as done when the login screen finishes.
		waitFor(screen::isFinishing);
	}

	/** The intent of the screen the app started last, or null. */
	public static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The intent of the screen the app started last, which must be cls. */
	public static Intent next(Class<? extends Activity> cls) {
		Intent next = next();
		// Fails when the started class differs; the class names are compared as strings.
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The screen the app started last, which must be cls, created and shown. */
	public static <T extends Activity> T openNext(Class<T> cls) {
		// getNextStartedActivity removes the intent it returns, so a later next() sees the screen
		// started after this one.
		return Robolectric.buildActivity(cls, next(cls)).setup().get();
	}

	/** The text of a TextView on the screen. */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier done) {
		// A wall-clock deadline, not looper time: a condition that never holds fails after about
		// 10000 ms.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Pumping the looper runs callbacks that the app's background requests posted; the 10
			// ms sleep gives those threads time to post.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// One last idle, so work posted just as the condition became true also runs before the
		// caller checks the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the screen has cached its answer under key. */
	public static void waitForCache(String key) {
		// A non-null value under key signals that the request came back; a key already set earlier
		// in the same test returns at once.
		waitFor(() -> Utility.getStringFromMainSP(RuntimeEnvironment.getApplication(), key) != null);
	}

	/** The texts of the visible TextViews under view, one a line. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		// A hidden or gone view hides its whole subtree, so its children are not visited. For
		// example, a visible layout holding TextViews "A" and "" plus a gone TextView "B" gives
		// "A\n".
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		// Empty texts are skipped, so every line of the result has content.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
