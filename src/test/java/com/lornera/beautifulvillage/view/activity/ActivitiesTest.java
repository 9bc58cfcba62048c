/*
 * Tests of the activities tab: MainHuodongActivity shows a banner gallery as a list header over a
 * pull-to-refresh list of 20 rows a page. It pages when scrolled to the end and opens
 * HuodongDetailbaoliuActivity for a row. The detail screen shows or hides its sections by what the
 * record holds, and starts the photo viewer, a video player and the map. Each test gets a fresh
 * server from setUp, whose data gives the counts checked here.
 */
package com.lornera.beautifulvillage.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lornera.beautifulvillage.AppTestSupport;
import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.domain.HuodongListParserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The activities tab (banner header, paged list) and the activity detail. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	private static int rows(ListView list) {
		// Counts only data rows: the header and footer views the ListView adds are subtracted from
		// its count.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Scrolls the list to its end, as the pull-to-refresh view reports it. */
	private static void scrollToEnd(PullToRefreshListView refresh) {
		ListView list = refresh.getRefreshableView();
		// A first visible item of 0 and a visible count equal to the total put the last item on
		// screen; the idle scroll state that follows is when the end is reported.
		refresh.onScroll(list, 0, list.getCount(), list.getCount());
		refresh.onScrollStateChanged(list, 0);
	}

	private HuodongDetailbaoliuActivity detail(String id) {
		HuodongDetailbaoliuActivity detail = Robolectric.buildActivity(HuodongDetailbaoliuActivity.class,
				new Intent(app, HuodongDetailbaoliuActivity.class).putExtra("id", id)).setup().get();
		// The detail is ready once its content view becomes visible, after the record arrives.
		AppTestSupport.waitFor(() -> detail.findViewById(R.id.view_show).getVisibility() == View.VISIBLE);
		return detail;
	}

	@Test
	public void activitiesTabShowsBannersOverTheListAndARowOpensItsDetail() {
		MainTabActivity main = Robolectric.setupActivity(MainTabActivity.class);
		main.findViewById(R.id.main_tab_activity).performClick();
		// The tab's screen is the child activity that the tab host started.
		MainHuodongActivity screen = (MainHuodongActivity) main.getLocalActivityManager().getCurrentActivity();
		AppTestSupport.waitForCache("SP_MAIN_CACHE_BANNER_GFDT");
		AppTestSupport.waitForCache("SP_MAIN_CACHE_LIST_GFDT");
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Twenty rows is one page of the server's list.
		assertEquals(20, rows(list));
		assertEquals(2, ((AdapterView<?>) screen.findViewById(R.id.home_top_gallery)).getCount());
		assertTrue(AppTestSupport.texts(list).contains("版位3第1幅"));

		// Positions include the header views, so this clicks the fourth data row.
		list.performItemClick(null, list.getHeaderViewsCount() + 3, 3);
		Intent opened = AppTestSupport.next(HuodongDetailbaoliuActivity.class);
		// The detail must receive the activity id of the clicked row's item.
		assertEquals(((HuodongListParserBean.HuodongContent) list.getItemAtPosition(list.getHeaderViewsCount() + 3)).getACTIVITY_ID(),
				opened.getStringExtra("id"));
	}

	@Test
	public void listPagesWhileMorePagesRemainAndEachRowGetsItsOwnLook() {
		MainHuodongActivity screen = Robolectric.setupActivity(MainHuodongActivity.class);
		PullToRefreshListView refresh = screen.findViewById(R.id.pull_refresh_list);
		ListView list = refresh.getRefreshableView();
		AppTestSupport.waitForCache("SP_MAIN_CACHE_LIST_GFDT");
		assertEquals(20, rows(list));
		// the end reached twice while page 2 loads asks once
		scrollToEnd(refresh);
		scrollToEnd(refresh);
		AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The second page adds two rows, 20 + 2 = 22, so no page was loaded twice.
		assertEquals(22, rows(list));
		// after the last page the end asks nothing
		ShadowDialog.reset();
		scrollToEnd(refresh);
		assertEquals(0, ShadowDialog.getShownDialogs().size());

		// a recycled row takes the look of the row it now shows
		ListAdapter rowsAdapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Row 1 is built fresh as the reference for a plain row's height and hidden header line.
		View row = rowsAdapter.getView(1, null, list);
		int height = row.findViewById(R.id.all_lay).getLayoutParams().height;
		assertEquals(View.GONE, row.findViewById(R.id.header_line).getVisibility());
		// The same view goes back in as convertView. The first row must show its header line and
		// grow taller, and row 2 must return to the plain look, so every look a row sets is also
		// reset.
		row = rowsAdapter.getView(0, row, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.header_line).getVisibility());
		assertTrue(row.findViewById(R.id.all_lay).getLayoutParams().height > height);
		row = rowsAdapter.getView(2, row, list);
		assertEquals(View.GONE, row.findViewById(R.id.header_line).getVisibility());
		assertEquals(height, row.findViewById(R.id.all_lay).getLayoutParams().height);
	}

	@Test
	public void detailShowsSectionsByDataAndOpensPhotosVideoAndMap() {
		// Record 22 fills every section; record 3 below has only the intro, so the other three
		// sections are gone.
		HuodongDetailbaoliuActivity full = detail("22");
		assertTrue(AppTestSupport.texts(full.findViewById(R.id.view_show)).startsWith("【安吉余村乡村节第22期】"));
		for (int id : new int[] {R.id.layout_jianjie, R.id.layout_shiping, R.id.layout_jingchai, R.id.layout_weizhi}) {
			assertEquals(View.VISIBLE, full.findViewById(id).getVisibility());
		}
		((AdapterView<?>) full.findViewById(R.id.detail_activity_gridview_fengji)).performItemClick(null, 1, 1);
		Intent photos = AppTestSupport.next(PhotoViewReadActivity.class);
		assertEquals(1, photos.getIntExtra("id", 0));
		assertEquals(2, photos.getStringArrayListExtra("pathList").size());
		full.findViewById(R.id.detail_activty_btn_bodang).performClick();
		// The video starts with a plain VIEW intent of type video/mp4 rather than a screen of the
		// app.
		Intent video = AppTestSupport.next();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("video/mp4", video.getType());
		assertTrue(video.getData().toString().endsWith("festival.mp4"));
		full.findViewById(R.id.detail_txt_activity_weizhi).performClick();
		Intent map = AppTestSupport.next(MapViewActivity.class);
		// The map receives the record's coordinates as double extras.
		assertEquals(30.53, map.getDoubleExtra("lat", 0), 1e-9);
		assertEquals(119.68, map.getDoubleExtra("lng", 0), 1e-9);

		HuodongDetailbaoliuActivity bare = detail("3");
		assertEquals(View.VISIBLE, bare.findViewById(R.id.layout_jianjie).getVisibility());
		for (int id : new int[] {R.id.layout_shiping, R.id.layout_jingchai, R.id.layout_weizhi}) {
			assertEquals(View.GONE, bare.findViewById(id).getVisibility());
		}
	}
}
