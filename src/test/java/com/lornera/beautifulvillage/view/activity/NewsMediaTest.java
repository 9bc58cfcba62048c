/*
 * Robolectric tests for the news and media lists, both PullToRefreshListViews that load pages of
 * 20 from the local server. fill grows a server table to 25 rows so a second page exists,
 * scrollToEnd feeds the list's scroll callbacks directly to ask for the next page, and pullDown
 * sends real touch events to trigger a refresh. The news test holds the server's lock to keep a
 * page request pending while a refresh starts, then checks that the late page is not added; the
 * media test checks paging, the detail screen's play intent and drawing from the cache when the
 * server is gone.
 */
package com.lornera.beautifulvillage.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lornera.beautifulvillage.AppTestSupport;
import com.lornera.beautifulvillage.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import villageserver.VillageServer;

/** News, and the media list -> media detail. */
@RunWith(RobolectricTestRunner.class)
public class NewsMediaTest {
	/**
	 * Kept so tests can grow its tables and hold its lock.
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

	/** Copies of the table's first record, sorted after the others, until it holds n: two pages of 20. */
	private void fill(String table, int n) {
		JsonArray rows = server.data().getAsJsonArray(table);
		while (rows.size() < n) {
			JsonObject copy = rows.get(0).getAsJsonObject().deepCopy();
			// SORT of 100 plus the current size puts each copy after the existing rows; deepCopy
			// keeps the copies from sharing objects with the first record.
			copy.addProperty("SORT", 100 + rows.size());
			rows.add(copy);
		}
	}

	static PullToRefreshListView ptr(Activity a) {
		return (PullToRefreshListView) a.findViewById(R.id.pull_refresh_list);
	}

	/** The rows of the screen's own adapter, without the list's headers. */
	static int rows(Activity a) {
		// The wrapped adapter's count leaves out the refresh header and any footer views.
		return ((HeaderViewListAdapter) ptr(a).getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
	}

	/** Scrolls to the end of the list as far as the list's scroll listener is told, then waits for n rows. */
	static void scrollToEnd(Activity a, int n) {
		ListView list = ptr(a).getRefreshableView();
		// First visible 0 with all items visible tells the listener the end is shown; the idle
		// state that follows is what makes it ask for the next page.
		ptr(a).onScroll(list, 0, list.getCount(), list.getCount());
		ptr(a).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppTestSupport.waitFor(() -> rows(a) == n);
	}

	/** Pulls the list down a little past its refresh header and lets go, as a finger does. */
	static void pullDown(Activity a) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		int end = 500; // the list moves half the finger's way: 200 px, past its refresh header and its time label
		long t = SystemClock.uptimeMillis();
		// All events share one timestamp; the moves go in 10 px steps from 110 to 500, forty in
		// all, before the finger lifts.
		ptr(a).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 110; y <= end; y += 10) {
			ptr(a).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		ptr(a).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, end, 0));
	}

	@Test
	public void newsShowsBannerAndPagesAndRefreshesFromTheFirstPage() {
		fill("news", 25);
		MainNewsActivity news = Robolectric.buildActivity(MainNewsActivity.class, new Intent()).setup().get();
		AppTestSupport.waitFor(() -> rows(news) == 20);
		AppTestSupport.waitFor(() -> ((ViewGroup) news.findViewById(R.id.home_top_point_layout)).getChildCount() == 2);
		// The decor text starts with the title, the first banner's label, then the first news
		// item's title and summary.
		assertTrue(AppTestSupport.texts(news.getWindow().getDecorView()).startsWith("新闻\n版位4第1幅\n美丽乡村资讯6\n第6条乡村新闻摘要。"));

		// a pull while the next page is on its way: that late page is not added to the new list
		synchronized (server) { // the stand-in answers no request meanwhile
			// These calls ask for the second page, whose answer stays pending while the lock is
			// held, and the pull starts a refresh on top of it.
			ListView list = ptr(news).getRefreshableView();
			ptr(news).onScroll(list, 0, list.getCount(), list.getCount());
			ptr(news).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			pullDown(news);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		// Once the lock is released both answers can arrive; the refresh finishing is waited for
		// first.
		AppTestSupport.waitFor(() -> rows(news) >= 20 && !ptr(news).isRefreshing());
		long end = System.currentTimeMillis() + 300; // time for the other answer too
		AppTestSupport.waitFor(() -> System.currentTimeMillis() > end);
		// Still 20 rows after the extra time shows the late second page was dropped.
		assertEquals(20, rows(news));

		// 20 rows from the first page plus the last 5 give 25.
		scrollToEnd(news, 25);

		pullDown(news);
		// a tap on a row while the first page reloads
		long t = SystemClock.uptimeMillis();
		// Five pixels above the list's bottom edge, so the tap lands on a row while the refresh
		// runs; afterwards the list holds only the first page again.
		int y = ptr(news).getHeight() - 5;
		ptr(news).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		ptr(news).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y, 0));
		AppTestSupport.waitFor(() -> rows(news) == 20 && !ptr(news).isRefreshing());
	}

	@Test
	public void mediaListIsCachedAndPagedAndItsDetailPlaysTheVideo() {
		fill("media", 25);
		MainMediaActivity media = Robolectric.buildActivity(MainMediaActivity.class, new Intent()).setup().get();
		// The first page of media is saved under this key, which the later screen reads.
		AppTestSupport.waitForCache("SP_MAIN_CACHE_LIST_STCM");
		AppTestSupport.waitFor(() -> rows(media) == 20);
		scrollToEnd(media, 25);

		ListView list = ptr(media).getRefreshableView();
		int header = list.getHeaderViewsCount();
		// Position equal to the header count is the first data row.
		list.performItemClick(null, header, header);
		MediaDetailActivity detail = AppTestSupport.openNext(MediaDetailActivity.class);
		assertTrue(AppTestSupport.texts(detail.getWindow().getDecorView()).startsWith("视频详情\n西递村宣传片\n播放\n三分钟看遍西递。"));
		detail.findViewById(R.id.detail_activty_btn_bodang).performClick();
		Intent play = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("http://127.0.0.1:18080/media/xidi.mp4", play.getDataString());
		// The play intent carries the video URL together with the video/mp4 type.
		assertEquals("video/mp4", play.getType());

		// the cached first page shows while the service is away
		AppTestSupport.stopServer();
		MainMediaActivity again = Robolectric.buildActivity(MainMediaActivity.class, new Intent()).setup().get();
		// Read right after setup, before any failure is reported, so these 20 rows come from the
		// cache.
		assertEquals(20, rows(again));
		AppTestSupport.waitFor(() -> "请求数据失败".equals(ShadowToast.getTextOfLatestToast()));
		// The failure toast does not clear the cached rows.
		assertEquals(20, rows(again));
	}
}
