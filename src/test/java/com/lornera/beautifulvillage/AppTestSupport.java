package com.lornera.beautifulvillage;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornera.beautifulvillage.common.Utility;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import villageserver.VillageServer;

/** Starts the web-service stand-in at host_url's port, and runs the main looper while the app waits for it. */
public final class AppTestSupport {
	public static final int PORT = 18080;
	private static VillageServer server;

	private AppTestSupport() {
	}

	/** A fresh stand-in, with the records of its data file. */
	public static VillageServer startServer() throws IOException {
		stopServer();
		server = VillageServer.start(PORT);
		return server;
	}

	public static void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the screen has cached its answer under key. */
	public static void waitForCache(String key) {
		waitFor(() -> Utility.getStringFromMainSP(RuntimeEnvironment.getApplication(), key) != null);
	}

	/** The texts of the visible TextViews under view, one a line. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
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
