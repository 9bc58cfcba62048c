/*
 * Robolectric tests for the home tab, the MainActivity hosted inside MainTabActivity, with the
 * local server running. Each test seeds the main preferences with the cached system config, whose
 * VOTE_APP decides what the top gallery holds, then waits for the service's answers to replace the
 * cached lists and to write their own cache keys. Taps on gallery items are checked through the
 * extras of the intents they start, and a second home built after the server stops shows that
 * every gallery draws from its cache first.
 */
package com.lornera.beautifulvillage.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lornera.beautifulvillage.AppTestSupport;
import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.domain.HuodongListParserBean;
import com.lornera.beautifulvillage.domain.VillageListParserBean;
import com.lornera.beautifulvillage.view.activity.vote.SpotTypeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home tab's three galleries, drawn from the cache, then from the service. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * The application context whose main preferences the activities read, so values saved here are
	 * what they find.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	/** The home screen in the main tabs, with the system config the splash would have cached. */
	private MainActivity home(int voteApp) {
		// Written before setupActivity so that the home's onCreate already reads this config.
		Utility.saveStringToMainSP(app, "SP_MAIN_CACHE_SYSCONFIG", "{\"errorCode\":0,\"content\":{\"VOTE_APP\":" + voteApp + "}}");
		MainTabActivity main = Robolectric.setupActivity(MainTabActivity.class);
		// The home is a child activity of the tab host, so it is reached through the local
		// activity manager rather than the tab activity itself.
		return (MainActivity) main.getLocalActivityManager().getCurrentActivity();
	}

	/** The top gallery (section 0) or the gallery inside main_center_vp / main_bottom_vp. */
	static AdapterView<?> gallery(Activity a, int section) {
		// Section is either 0 or a container layout id; each container holds its own view with the
		// shared home_bottom_gallery id, hence the nested lookup.
		return (AdapterView<?>) (section == 0 ? a.findViewById(R.id.home_top_gallery)
				: a.findViewById(section).findViewById(R.id.home_bottom_gallery));
	}

	private static Intent tap(AdapterView<?> v, int position, Class<? extends Activity> cls) {
		// Passes the position as both position and id, with no row view, which is enough for the
		// item click listener.
		v.performItemClick(null, position, position);
		return AppTestSupport.next(cls);
	}

	@Test
	public void votingAppShowsBannersActivitiesAndVillagesAndTapsOpenTheirScreens() {
		// one banner cached hides the dots; the service's three show them again
		Utility.saveStringToMainSP(app, "SP_MAIN_CACHE_HOME_TOP", "{\"errorCode\":0,\"content\":[{\"BANNER_ID\":9}]}");
		MainActivity home = home(1);
		ViewGroup dots = home.findViewById(R.id.home_top_point_layout);
		AdapterView<?> top = gallery(home, 0), centre = gallery(home, R.id.main_center_vp), bottom = gallery(home, R.id.main_bottom_vp);
		// The service's three banners replace the single cached one, which brings the dots back.
		AppTestSupport.waitFor(() -> top.getCount() == 3);
		AppTestSupport.waitForCache("SP_MAIN_CACHE_HOME_CENTER");
		AppTestSupport.waitForCache("SP_MAIN_CACHE_HOME_BOTTOM");
		assertEquals(3, dots.getChildCount());
		assertEquals(View.VISIBLE, dots.getVisibility());
		assertEquals(5, centre.getCount());
		assertEquals(5, bottom.getCount());
		String shown = AppTestSupport.texts(home.getWindow().getDecorView());
		// The decor text lists the first banner's label before the first activity's name, proving
		// the order the top and centre galleries are drawn in.
		assertTrue(shown.startsWith("版位6第1幅\n" + ((HuodongListParserBean.HuodongContent) centre.getItemAtPosition(0)).getACTIVITY_NAME()));
		assertTrue(shown.contains(((VillageListParserBean.VillageList) bottom.getItemAtPosition(0)).getTOWN_NAME()));

		// With voting on, the third banner opens SpotTypeActivity, which shows its back button.
		top.performItemClick(null, 2, 2);
		SpotTypeActivity spotType = AppTestSupport.openNext(SpotTypeActivity.class);
		assertEquals(View.VISIBLE, spotType.findViewById(R.id.common_title_btn_back).getVisibility());

		Intent activity = tap(centre, 1, HuodongDetailbaoliuActivity.class);
		assertEquals(((HuodongListParserBean.HuodongContent) centre.getItemAtPosition(1)).getACTIVITY_ID(), activity.getStringExtra("id"));

		Intent village = tap(bottom, 0, BeautifuViDetailActivity.class);
		// The town id is a number, so it is turned into a string before comparing with the string
		// extra.
		assertEquals(((VillageListParserBean.VillageList) bottom.getItemAtPosition(0)).getTOWN_ID() + "", village.getStringExtra("id"));
		// The extra defaults to true here, so false proves it was put explicitly as false.
		assertFalse(village.getBooleanExtra("KEY_NEED_TP", true));
	}

	@Test
	public void otherwiseTopShowsLatestActivitiesAndGalleriesDrawTheCacheFirst() {
		// VOTE_APP 0 fills the top gallery with activities instead of banners.
		MainActivity home = home(0);
		// the top and the centre gallery load the same activities, each with its own request
		AdapterView<?> top = gallery(home, 0), centre = gallery(home, R.id.main_center_vp);
		AppTestSupport.waitFor(() -> top.getCount() == 5 && centre.getCount() == 5);
		AppTestSupport.waitForCache("SP_MAIN_CACHE_HOME_BOTTOM");
		// In this mode the top cache key is never written.
		assertNull(Utility.getStringFromMainSP(app, "SP_MAIN_CACHE_HOME_TOP"));
		Intent activity = tap(top, 0, HuodongDetailbaoliuActivity.class);
		assertEquals(((HuodongListParserBean.HuodongContent) top.getItemAtPosition(0)).getACTIVITY_ID(), activity.getStringExtra("id"));

		// the service gone: a new home still shows what it saved
		AppTestSupport.stopServer();
		// Counts are read right after setup, before any answer could arrive, so all fifteen items
		// come from the cache.
		MainActivity again = Robolectric.setupActivity(MainActivity.class);
		assertEquals(5, gallery(again, 0).getCount());
		assertEquals(5, gallery(again, R.id.main_center_vp).getCount());
		assertEquals(5, gallery(again, R.id.main_bottom_vp).getCount());
		AppTestSupport.waitFor(() -> "请求数据失败".equals(ShadowToast.getTextOfLatestToast()));
		// A failed request leaves the cached list in place rather than clearing it.
		assertEquals(5, gallery(again, R.id.main_bottom_vp).getCount());
	}
}
