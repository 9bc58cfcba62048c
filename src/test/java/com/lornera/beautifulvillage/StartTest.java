/*
 * Tests of the launch flow: the splash fetches and caches the town types and the system config,
 * waits two seconds, then opens the main tabs. Without the service it moves on only when both
 * answers are already cached. Further tests drive the tab host's switching, the menu drawer and
 * the double-back exit, and the dialog shown when the network is off. tearDown stops the server
 * and clears the account after every test, even tests that never start one.
 */
package com.lornera.beautifulvillage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.view.activity.MainActivity;
import com.lornera.beautifulvillage.view.activity.MainTabActivity;
import com.lornera.beautifulvillage.view.activity.MainVillageActivity;
import com.lornera.beautifulvillage.view.activity.SplashActivity;
import com.lornera.beautifulvillage.view.activity.vote.SpotTypeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The start, the main tabs and a request with no network. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	/** Runs the splash until it closes, advancing the clock for its two-second wait. */
	private SplashActivity runSplash() {
		// setupActivity runs create, start and resume, so the splash's requests are already sent
		// when this returns.
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		AppTestSupport.waitFor(() -> {
			// Each check advances the clock by 100 ms, so the two-second wait passes after about
			// twenty checks while waitFor pumps the request callbacks.
			shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(100));
			return splash.isFinishing();
		});
		return splash;
	}

	/** A drawer slides only as it is drawn: draws the window frame by frame until it settles. */
	private static void settle(View view) {
		// The bitmap matches the view's size so the whole tree draws; 60 frames of 20 ms give 1.2
		// s of simulated time for the slide.
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 60; i++) {
			shadowOf(view.getContext().getMainLooper()).idleFor(Duration.ofMillis(20));
			view.draw(canvas);
		}
	}

	@Test
	public void splashCachesTownTypesAndConfigThenOpensTheTabs() throws Exception {
		AppTestSupport.startServer();
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		// Asserting the village type right after the config shows it is stored no later than the
		// config.
		AppTestSupport.waitForCache("SP_MAIN_CACHE_SYSCONFIG");
		assertNotNull(Utility.getStringFromMainSP(context, "SP_MAIN_CACHE_VILLAGE_TYPE"));
		// not before two seconds from the start
		assertNull(shadowOf(splash).getNextStartedActivity());
		// Moving the clock by the full two seconds is what releases the start of the tabs.
		shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(2));
		AppTestSupport.next(MainTabActivity.class);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashWithoutServiceClosesUnlessSomethingIsCached() {
		SplashActivity splash = runSplash();
		// With no server on the port the config request fails, so the toast shows and no next
		// screen starts.
		assertEquals("获取配置信息失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Minimal cached answers, each an object with errorCode 0, are enough for the splash to go
		// on to the tabs with no server.
		Utility.saveStringToMainSP(context, "SP_MAIN_CACHE_VILLAGE_TYPE", "{\"errorCode\":0}");
		Utility.saveStringToMainSP(context, "SP_MAIN_CACHE_SYSCONFIG", "{\"errorCode\":0}");
		// The reset lets the null check below prove that the second run showed no toast at all.
		ShadowToast.reset();
		splash = runSplash();
		assertNull(ShadowToast.getTextOfLatestToast());
		AppTestSupport.next(MainTabActivity.class);
	}

	@Test
	public void tabsHostTheirScreensBackReturnsHomeAndTwoBacksExit() throws Exception {
		AppTestSupport.startServer();
		// The tab host shows the home tab first, as the next assertions check.
		MainTabActivity main = Robolectric.setupActivity(MainTabActivity.class);
		ViewGroup content = main.findViewById(R.id.main_content_frame);
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MainActivity);
		// The child's window is the only child of the content frame, placed there by showTab.
		assertEquals(main.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView(),
				content.getChildAt(0));
		assertEquals(View.VISIBLE, main.findViewById(R.id.top_lay).getVisibility());

		// Switching tabs hides the top bar and moves the selected state from the home button to
		// the vote button.
		main.findViewById(R.id.main_tab_vote).performClick();
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof SpotTypeActivity);
		assertEquals(View.GONE, main.findViewById(R.id.top_lay).getVisibility());
		assertTrue(main.findViewById(R.id.main_tab_vote).isSelected());
		assertFalse(main.findViewById(R.id.main_tab_mainpage).isSelected());
		main.findViewById(R.id.main_tab_village).performClick();
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MainVillageActivity);

		DrawerLayout drawer = main.findViewById(R.id.main_drawer_layout);
		// MENU toggles the left drawer, opening on the first press and closing on the second; each
		// press needs settle, because the slide only advances while drawing.
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		settle(main.getWindow().getDecorView());
		assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		settle(main.getWindow().getDecorView());
		assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

		// From a tab other than home, BACK returns to the home tab instead of exiting.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MainActivity);
		assertEquals(View.VISIBLE, main.findViewById(R.id.top_lay).getVisibility());
		// On home, the first BACK only shows the exit toast; the second, sent right after with no
		// clock advance, finishes the tab host.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		assertEquals(main.getString(R.string.main_exit_toast), ShadowToast.getTextOfLatestToast());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void withoutNetworkNoRequestAndTheDialogOpensWirelessSettings() throws Exception {
		AppTestSupport.startServer();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A disconnected Wi-Fi network is reported as the active one, so the app's connectivity
		// check fails before any request is sent.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		// The no-network dialog is already open once splash setup returns.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(context.getString(R.string.net_not_connect),
				((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
		// Confirm opens the wireless settings screen and closes the dialog.
		dialog.findViewById(R.id.commit).performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
		assertFalse(dialog.isShowing());
		// A condition that already holds just pumps the looper once. That runs anything posted
		// before the checks that nothing was cached and the splash stayed open.
		AppTestSupport.waitFor(() -> true);
		assertNull(Utility.getStringFromMainSP(context, "SP_MAIN_CACHE_VILLAGE_TYPE"));
		assertFalse(splash.isFinishing());
	}
}
