/*
 * Start-up run of the app. It reuses a service already listening on AppTestSupport.PORT or starts
 * a VillageServer, then runs SplashActivity until it finishes. It then opens the main tabs with
 * the intent the splash started and waits until the home data is cached. Finally it prints every
 * visible text in the window.
 */
package com.lornera.beautifulvillage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lornera.beautifulvillage.view.activity.MainTabActivity;
import com.lornera.beautifulvillage.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.Socket;

/**
 * The start: runs the app under Robolectric against the web-service stand-in (started here unless one
 * already answers at host_url), from SplashActivity to the main tabs, and prints what the screen shows.
 * Run by the README's start command; its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		// The connect only probes whether something listens; the socket closes at once, and any
		// failure means starting a server here.
		try (Socket socket = new Socket("127.0.0.1", AppTestSupport.PORT)) {
			System.out.println("Using the web service that answers at port " + AppTestSupport.PORT);
		} catch (Exception e) {
			AppTestSupport.startServer();
		}
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		AppTestSupport.waitFor(() -> {
			// Each check advances the looper clock by 100 ms, so the splash's timed wait passes in
			// simulated time.
			shadowOf(splash.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			return splash.isFinishing();
		});
		Intent next = shadowOf(splash).getNextStartedActivity();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
		// A stored value under this key is taken as the sign that the home request came back.
		AppTestSupport.waitForCache("SP_MAIN_CACHE_HOME_BOTTOM");
		System.out.println("==== " + main.getClass().getSimpleName() + " shows ====");
		System.out.print(AppTestSupport.texts(main.getWindow().getDecorView()));
		// Also clears the kept account; a service reused from outside is never stopped, since
		// server stays null in that case.
		AppTestSupport.stopServer();
	}
}
