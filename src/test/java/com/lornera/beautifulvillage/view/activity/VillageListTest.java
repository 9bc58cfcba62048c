/*
 * Tests the villages list, both as a tab of MainTabActivity and built on its own, along with the
 * filter screen. The helpers reach into the PullToRefreshListView in three ways: rows() returns
 * the data adapter without headers, scrollToEnd() feeds the scroll callbacks that trigger paging,
 * and pullDown() dispatches a touch drag that triggers a refresh. The tests check paging limits,
 * the cached list shown while the server is down, how a filter result is applied, and marking a
 * type in a scrolled grid. The server is reached only through AppTestSupport, which lets one test
 * stop it and start it again.
 */
package com.lornera.beautifulvillage.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lornera.beautifulvillage.AppTestSupport;
import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.common.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The villages tab (banner, tagged rows, paging, pull to refresh, cache) and its filter screen. */
@RunWith(RobolectricTestRunner.class)
public class VillageListTest {
	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	/**
	 * The tab screen lives in the tab's local activity manager. The helper returns only after the
	 * list cache entry has been written.
	 */
	static MainVillageActivity openVillagesTab(MainTabActivity main) {
		main.findViewById(R.id.main_tab_village).performClick();
		AppTestSupport.waitForCache("SP_MAIN_CACHE_LIST_ZMCZ");
		return (MainVillageActivity) main.getLocalActivityManager().getCurrentActivity();
	}

	static PullToRefreshListView ptr(Activity a) {
		return a.findViewById(R.id.pull_refresh_list);
	}

	/** The screen's own adapter, behind the list's header and footer views. */
	static ListAdapter rows(Activity a) {
		// The list wraps its adapter in a HeaderViewListAdapter, so the wrapped adapter's position
		// 0 is the first town.
		return ((HeaderViewListAdapter) ptr(a).getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	static String title(ListAdapter rows, int i) {
		// The first text line of a row is the town name.
		return AppTestSupport.texts(rows.getView(i, null, null)).split("\n")[0];
	}

	/** The scroll events of a list scrolled to its end. */
	static void scrollToEnd(Activity a) {
		ListView list = ptr(a).getRefreshableView();
		// Reports the last of count items as visible, then an idle scroll state, as a list sitting
		// at its end would.
		ptr(a).onScroll(list, list.getCount() - 1, 1, list.getCount());
		ptr(a).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** A finger pulling the list down past its refresh header and letting go. */
	static void pullDown(Activity a) {
		// Advances the main looper by 100 ms first. It then drags from y 100 to y 300 in 10 px
		// steps: one DOWN, twenty MOVEs and an UP, all stamped with the same time t.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long t = SystemClock.uptimeMillis();
		for (int y = 100; y <= 300; y += 10) {
			ptr(a).dispatchTouchEvent(MotionEvent.obtain(t, t, y == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		ptr(a).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 300, 0));
	}

	@Test
	public void villagesTabShowsBannerAndTaggedRowsAndPagesOnlyWhileMoreExist() {
		MainTabActivity main = Robolectric.setupActivity(MainTabActivity.class);
		MainVillageActivity villages = openVillagesTab(main);
		// the banner comes by its own request
		AppTestSupport.waitFor(() -> ((ViewGroup) villages.findViewById(R.id.home_top_point_layout)).getChildCount() == 2);
		ListAdapter rows = rows(villages);
		// Page 1 holds 20 towns.
		assertEquals(20, rows.getCount());
		assertEquals("西递村", title(rows, 0));
		// 西递村 is of types 2 and 3, 庐山东林村 of 1 and 6 (其他)
		assertEquals("西递村\n民俗风貌\n历史古镇\n浏览量107\n", AppTestSupport.texts(rows.getView(0, null, null)));
		assertTrue(AppTestSupport.texts(rows.getView(13, null, null)).startsWith("庐山东林村\n自然风光\n其他\n浏览量"));

		// the end of the list asks for page 2 once, however often it shows while the request runs
		scrollToEnd(villages);
		// The second call comes while page 2 is still loading and must not request again. 24 means
		// one page of 4 was added, not two.
		scrollToEnd(villages);
		AppTestSupport.waitFor(() -> rows.getCount() > 20);
		assertEquals(24, rows.getCount());
		// page 2 of 2 was the last: no request (it would show the progress dialog at once)
		scrollToEnd(villages);
		// A new request would show the progress dialog at once, so a closed dialog proves no
		// request was made.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		ListView list = ptr(villages).getRefreshableView();
		// Adapter position 1, after the headers, is the town with id 2.
		list.performItemClick(null, 1 + list.getHeaderViewsCount(), 1);
		Intent detail = AppTestSupport.next(BeautifuViDetailActivity.class);
		assertEquals("2", detail.getStringExtra("id"));
		assertFalse(detail.getBooleanExtra("KEY_NEED_TP", true));
	}

	@Test
	public void cachedListShowsFirstPerKeyTypeAndPullToRefreshReplacesIt() throws Exception {
		// Saved under the key the default screen reads; the KEY_TYPE 2 screen shows none of it.
		Utility.saveStringToMainSP(RuntimeEnvironment.getApplication(), "SP_MAIN_CACHE_LIST_ZMCZ",
				"{\"errorCode\":0,\"content\":[{\"TOWN_ID\":9,\"TOWN_NAME\":\"缓存村\"}]}");
		// a banner cached without content leaves the gallery empty and the cached list still shows
		Utility.saveStringToMainSP(RuntimeEnvironment.getApplication(), "SP_MAIN_CACHE_BANNER_VILLAGE", "{\"errorCode\":0}");
		// With the server down, both screens fail their request and show one toast each.
		AppTestSupport.stopServer();
		MainVillageActivity cached = Robolectric.setupActivity(MainVillageActivity.class);
		MainVillageActivity other = Robolectric.buildActivity(MainVillageActivity.class,
				new Intent().putExtra("KEY_TYPE", 2)).setup().get();
		AppTestSupport.waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("请求数据失败", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows(cached).getCount());
		assertEquals("缓存村", title(rows(cached), 0));
		assertEquals(0, rows(other).getCount());

		// Once the server is back, a pull replaces the single cached row with page 1.
		AppTestSupport.startServer();
		pullDown(cached);
		AppTestSupport.waitFor(() -> rows(cached).getCount() == 20);
		assertEquals("西递村", title(rows(cached), 0));
	}

	@Test
	public void filterPicksProvinceCityAndTypeAndPullToRefreshClearsTheFilter() {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		// Idles the splash in 100 ms steps until it finishes, by which point it has cached the
		// town types the filter grid lists.
		AppTestSupport.waitFor(() -> {
			shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(100));
			return splash.isFinishing();
		});
		MainTabActivity main = AppTestSupport.openNext(MainTabActivity.class);
		MainVillageActivity villages = openVillagesTab(main);
		villages.findViewById(R.id.common_title_btn_right).performClick();
		// The list screen runs inside the tab group, so the for-result start is recorded on main.
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		VillageFilterActivity filter = Robolectric.buildActivity(VillageFilterActivity.class, asked.intent).setup().get();

		filter.findViewById(R.id.filter_city_two).performClick();
		// Picking a city before a province is refused with a toast.
		assertEquals("请先选择省", ShadowToast.getTextOfLatestToast());
		pick(filter, R.id.filter_city_one, 0);
		// Province row 0 is "浙江省"; city row 3 is "湖州市".
		pick(filter, R.id.filter_city_two, 3);
		assertEquals("浙江省\n湖州市\n", AppTestSupport.texts((ViewGroup) filter.findViewById(R.id.filter_city_one).getParent()));
		GridView types = filter.findViewById(R.id.filter_gridview);
		assertEquals(6, types.getCount());
		// Checks the sixth type, whose id is 6, which makes the result's types extra "6".
		types.getChildAt(5).findViewById(R.id.filter_cb).performClick();
		filter.findViewById(R.id.common_title_tv_right_lay).performClick();
		assertTrue(filter.isFinishing());
		Intent result = shadowOf(filter).getResultIntent();
		assertEquals("6", result.getStringExtra("types"));
		// what ActivityGroup.dispatchActivityResult does with a result for its tab's screen
		shadowOf(villages).callOnActivityResult(asked.requestCode, Activity.RESULT_OK, result);
		// Only "安吉余村" matches the province, city and type.
		AppTestSupport.waitFor(() -> rows(villages).getCount() == 1);
		assertEquals("安吉余村", title(rows(villages), 0));

		// Pulling to refresh drops the filter, so the list returns to the 20 towns of page 1.
		pullDown(villages);
		AppTestSupport.waitFor(() -> rows(villages).getCount() == 20);
	}

	@Test
	public void filterGridScrolledDownMarksTheTappedType() {
		// Sixty cached types are more than the grid can show at once, so it can be scrolled.
		StringBuilder many = new StringBuilder("{\"errorCode\":0,\"content\":[");
		for (int i = 1; i <= 60; i++) {
			many.append(i > 1 ? "," : "").append("{\"TOWN_TYPE_ID\":").append(i).append(",\"TYPE_NAME\":\"类别").append(i).append("\"}");
		}
		Utility.saveStringToMainSP(RuntimeEnvironment.getApplication(), "SP_MAIN_CACHE_VILLAGE_TYPE", many.append("]}").toString());
		VillageFilterActivity filter = Robolectric.setupActivity(VillageFilterActivity.class);
		GridView types = filter.findViewById(R.id.filter_gridview);
		types.setSelection(45);
		shadowOf(Looper.getMainLooper()).idle();
		// A first visible position above 0 proves the grid really scrolled.
		assertTrue(types.getFirstVisiblePosition() > 0);
		// After scrolling, child 1 is not adapter position 1. The selected drawable on its own
		// image shows the tap marked the cell that was tapped.
		View row = types.getChildAt(1);
		row.findViewById(R.id.filter_cb).performClick();
		assertEquals(R.drawable.icon_filter_selected, shadowOf(row.findViewById(R.id.filter_img2).getBackground()).getCreatedFromResId());
	}

	/** Opens a province or city popup and taps one of its rows. */
	private static void pick(VillageFilterActivity filter, int button, int row) {
		filter.findViewById(button).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup content's first child is the list of provinces or cities.
		ListView list = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
		list.performItemClick(null, row, row);
		assertFalse(popup.isShowing());
	}
}
