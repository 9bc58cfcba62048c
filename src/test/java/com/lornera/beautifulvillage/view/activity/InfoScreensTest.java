/*
 * Robolectric tests for the about, disclaimer, feedback and sponsor screens, each reached by
 * tapping its drawer entry on a fresh MainTabActivity. The about test shows the screen first
 * drawing the cached copy and later the service's answer, holding the server's lock so that a
 * fresh screen can only show the cache. The other tests read the page texts, the back button, and
 * the sponsor screen's two waterfall tabs, whose image counts must match the asset folders.
 */
package com.lornera.beautifulvillage.view.activity;

import static com.lornera.beautifulvillage.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornera.beautifulvillage.AppTestSupport;
import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.widget.FlowView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import villageserver.VillageServer;

/** About, disclaimer, feedback and sponsors, opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
	/**
	 * Kept so the about test can change the served "about" record.
	 */
	private VillageServer server;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	private static <T extends Activity> T open(int entry, Class<T> cls) {
		MainTabActivity main = Robolectric.setupActivity(MainTabActivity.class);
		main.findViewById(entry).performClick();
		// The launched activity of cls is taken from the tab activity's started intents through
		// the support helper.
		return AppTestSupport.openNext(cls);
	}

	@Test
	public void aboutShowsTheCachedCopyThenTheServicesAndOpensTheWebsite() {
		AboutActivity about = open(R.id.lin_aboutus, AboutActivity.class);
		assertEquals("关于我们", text(about, R.id.common_title_text));
		// Waiting for the cache key makes sure a later screen has a cached copy to show.
		AppTestSupport.waitForCache("SP_MAIN_CACHE_ABOUT");
		assertEquals("http://127.0.0.1:18080/", text(about, R.id.about_website));
		String first = text(about, R.id.about_desc);
		assertTrue(first.startsWith("美丽乡村指南"));

		// A new description makes the cached and the fresh text differ, so it is clear which one
		// is shown.
		server.data().getAsJsonObject("about").addProperty("DESCRIPTION", "新的介绍");
		// a website given without a scheme opens as an http address
		server.data().getAsJsonObject("about").addProperty("WEBSITE", "127.0.0.1:18080/");
		synchronized (server) { // the stand-in answers no request meanwhile
			about = Robolectric.setupActivity(AboutActivity.class);
			// While the lock is held the new screen's request cannot be answered, so the
			// description must be the first, cached one.
			assertEquals(first, text(about, R.id.about_desc));
		}
		// Copied to an effectively final variable for use in the lambda.
		AboutActivity shown = about;
		AppTestSupport.waitFor(() -> "新的介绍".equals(text(shown, R.id.about_desc)));

		about.findViewById(R.id.about_website).performClick();
		Intent browser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://127.0.0.1:18080/", browser.getDataString());
	}

	@Test
	public void disclaimerAndFeedbackPagesShowTheirTextAndGoBack() {
		Activity disclaimer = open(R.id.lin_serviceagree, DisclaimerActivity.class);
		// The decor text starts with the title, then the body text.
		assertTrue(AppTestSupport.texts(disclaimer.getWindow().getDecorView()).startsWith("免责声明\n本应用所载"));
		disclaimer.findViewById(R.id.common_title_btn_back).performClick();
		// The title bar's back button finishes the screen.
		assertTrue(disclaimer.isFinishing());

		Activity feedback = open(R.id.lin_contactcustomer, FeedbackActivity.class);
		assertTrue(AppTestSupport.texts(feedback.getWindow().getDecorView()).startsWith("我要吐槽\n欢迎"));
		feedback.findViewById(R.id.common_title_btn_back).performClick();
		assertTrue(feedback.isFinishing());
	}

	/** The number of waterfall images under view. */
	private static int images(View view) {
		// Counts this view when it is a FlowView, then adds its children's counts; the loop only
		// runs for ViewGroups, so leaves end the recursion.
		int n = view instanceof FlowView ? 1 : 0;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			n += images(((ViewGroup) view).getChildAt(i));
		}
		return n;
	}

	@Test
	public void sponsorsShowBothAssetWaterfallsAndSwitchTabs() throws Exception {
		SponsorActivity sponsor = open(R.id.common_title_logo, SponsorActivity.class);
		AppTestSupport.waitFor(() -> true);
		assertEquals("赞助商", text(sponsor, R.id.common_title_text));
		// One FlowView per file in each asset folder, zbdw for the first tab and xbdw for the
		// second.
		assertEquals(sponsor.getAssets().list("zbdw").length, images(sponsor.findViewById(R.id.sponsor_lay_one)));
		assertEquals(sponsor.getAssets().list("xbdw").length, images(sponsor.findViewById(R.id.sponsor_lay_two)));
		assertEquals(2, ((ViewGroup) sponsor.findViewById(R.id.sponsor_lay_one)).getChildCount());
		assertEquals(View.VISIBLE, sponsor.findViewById(R.id.sponsor_listview_one).getVisibility());
		assertEquals(View.GONE, sponsor.findViewById(R.id.sponsor_listview_two).getVisibility());

		// Switching tabs swaps the lists' visibility, shows the tab's indicator image and colours
		// its label.
		sponsor.findViewById(R.id.sponsor_two_lay).performClick();
		assertEquals(View.GONE, sponsor.findViewById(R.id.sponsor_listview_one).getVisibility());
		assertEquals(View.VISIBLE, sponsor.findViewById(R.id.sponsor_listview_two).getVisibility());
		assertEquals(View.VISIBLE, sponsor.findViewById(R.id.sponsor_two_img).getVisibility());
		assertEquals(sponsor.getResources().getColor(R.color.color_sponsor),
				((TextView) sponsor.findViewById(R.id.sponsor_two_tv)).getCurrentTextColor());
		sponsor.findViewById(R.id.sponsor_one_lay).performClick();
		assertEquals(View.VISIBLE, sponsor.findViewById(R.id.sponsor_listview_one).getVisibility());
		assertEquals(View.GONE, sponsor.findViewById(R.id.sponsor_two_img).getVisibility());
	}
}
