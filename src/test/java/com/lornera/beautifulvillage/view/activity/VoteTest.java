/*
 * Walks the voting screens in order: vote activities in the vote tab, the awards of an activity,
 * the towns of an award (with a sort toggle, voting and search), and the search screen. Each test
 * captures the intent a screen starts and builds the next screen from it directly. A vote needs a
 * login and reloads the grid. waitForReload detects that reload by the first item becoming a
 * different object. Results travel back with RESULT_OK, which makes each opener reload too.
 * Expected vote counts come from the server data, and one test changes that data before any screen
 * starts.
 */
package com.lornera.beautifulvillage.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lornera.beautifulvillage.AppTestSupport;
import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.domain.AccountParserBean;
import com.lornera.beautifulvillage.domain.VillageListParserBean;
import com.lornera.beautifulvillage.view.activity.vote.SpotSearchActivity;
import com.lornera.beautifulvillage.view.activity.vote.SpotTypeActivity;
import com.lornera.beautifulvillage.view.activity.vote.SpotVoteListActivity;
import com.lornera.beautifulvillage.view.activity.vote.SpotWardActivity;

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

import villageserver.VillageServer;

/** Vote activities -> awards -> towns of an award -> search; a vote needs a login and reloads the counts. */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {
	private static final String PHONE = "13812345678";
	private final Application app = RuntimeEnvironment.getApplication();
	private VillageServer server;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	private static GridView grid(Activity a) {
		// The award and town screens both put a PullToRefreshGridView under pull_refresh_list.
		return ((PullToRefreshGridView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	private static VillageListParserBean.VillageList town(AdapterView<?> grid, int position) {
		return (VillageListParserBean.VillageList) grid.getItemAtPosition(position);
	}

	/** Taps the vote button of a grid cell. */
	private static void vote(GridView grid, int position) {
		// getView with a null convertView builds a fresh cell for that position, not the one on
		// screen; the test taps that cell's vote button.
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.btn_vote).performClick();
	}

	/** Runs the looper until the screen has loaded a new list into the grid. */
	private static void waitForReload(GridView grid, Runnable action) {
		// Compares object identity, because a reload brings new item objects even for the same
		// towns. The count check guards against an empty grid.
		Object before = grid.getItemAtPosition(0);
		action.run();
		AppTestSupport.waitFor(() -> grid.getCount() > 0 && grid.getItemAtPosition(0) != before);
	}

	/** Logs in on the login screen a vote opened. */
	private void logIn() {
		// The vote that required a login started LoginActivity; openNext builds it.
		AppTestSupport.login(AppTestSupport.openNext(LoginActivity.class), server, PHONE);
	}

	@Test
	public void voteTabLeadsThroughAwardsToTownsSortedByVotesWhereAVoteNeedsALogin() {
		MainTabActivity main = Robolectric.setupActivity(MainTabActivity.class);
		main.findViewById(R.id.main_tab_vote).performClick();
		SpotTypeActivity types = (SpotTypeActivity) main.getLocalActivityManager().getCurrentActivity();
		AppTestSupport.waitForCache("SP_MAIN_CACHE_VOTE");
		ListView list = ((PullToRefreshListView) types.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Subtracting headers and footers leaves the two vote activities.
		assertEquals(2, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// The first data row is vote activity 1.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent awards = AppTestSupport.next();
		assertEquals(1, awards.getIntExtra("voteActivityId", 0));

		SpotWardActivity ward = Robolectric.buildActivity(SpotWardActivity.class, awards).setup().get();
		GridView awardGrid = grid(ward);
		AppTestSupport.waitFor(() -> awardGrid.getCount() == 3);
		// An award cell shows its name, its description and how many towns take part.
		assertEquals("最美古村落\n寻找最美乡村\n5个村镇参与 >\n", AppTestSupport.texts(awardGrid.getAdapter().getView(0, null, awardGrid)));
		// The award grid has no header, so position 0 is the first award.
		awardGrid.performItemClick(null, 0, 0);
		Intent towns = AppTestSupport.next();
		assertEquals(1, towns.getIntExtra("voteAwardId", 0));
		assertEquals(1, towns.getIntExtra("voteActivityId", 0));

		SpotVoteListActivity voteList = Robolectric.buildActivity(SpotVoteListActivity.class, towns).setup().get();
		GridView grid = grid(voteList);
		AppTestSupport.waitFor(() -> grid.getCount() == 5);
		TextView sort = voteList.findViewById(R.id.tv_sort);
		assertEquals("随机", sort.getText().toString());
		// The sort toggles from "随机" to "投票数" and reloads, giving counts in descending order.
		waitForReload(grid, () -> voteList.findViewById(R.id.btn_sort).performClick());
		assertEquals("投票数", sort.getText().toString());
		int[] counts = new int[5];
		for (int i = 0; i < 5; i++) {
			counts[i] = town(grid, i).getVOTE_COUNTS();
		}
		assertEquals("[156, 128, 90, 64, 47]", java.util.Arrays.toString(counts));

		vote(grid, 0);
		// Without a login the vote is refused and LoginActivity is started.
		assertEquals("请先登录再投票", ShadowToast.getTextOfLatestToast());
		logIn();
		// After login the vote reloads the grid: 156 becomes 157 and the screen sets RESULT_OK.
		waitForReload(grid, () -> vote(grid, 0));
		assertEquals("投票成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(157, town(grid, 0).getVOTE_COUNTS());
		assertEquals(Activity.RESULT_OK, shadowOf(voteList).getResultCode());

		// Tapping sort again returns to random order.
		waitForReload(grid, () -> voteList.findViewById(R.id.btn_sort).performClick());
		assertEquals("随机", sort.getText().toString());
	}

	@Test
	public void searchNeedsAKeywordAndItsVotesCountForTheAwardAndReloadTheList() {
		JsonObject voteActivity = server.data().getAsJsonArray("voteActivities").get(0).getAsJsonObject();
		// This test votes for town 5 twice in a row, 90 to 91 to 92, which this setting on vote
		// activity 1 permits.
		voteActivity.addProperty("VOTE_INTERVAL", 0);
		SpotVoteListActivity voteList = Robolectric.buildActivity(SpotVoteListActivity.class,
				new Intent(app, SpotVoteListActivity.class).putExtra("voteAwardId", 1).putExtra("voteActivityId", 1)).setup().get();
		GridView towns = grid(voteList);
		AppTestSupport.waitFor(() -> towns.getCount() == 5);
		voteList.findViewById(R.id.btn_search).performClick();
		ShadowActivity.IntentForResult toSearch = shadowOf(voteList).getNextStartedActivityForResult();
		assertEquals(SpotSearchActivity.class.getName(), toSearch.intent.getComponent().getClassName());

		SpotSearchActivity search = Robolectric.buildActivity(SpotSearchActivity.class, toSearch.intent).setup().get();
		GridView found = search.findViewById(R.id.listview);
		TextView noData = search.findViewById(R.id.empty_data);
		EditText keyword = search.findViewById(R.id.et);
		// A keyword of only spaces counts as empty and is refused.
		keyword.setText("  ");
		search.findViewById(R.id.search_btn).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		keyword.setText("不存在");
		search.findViewById(R.id.search_btn).performClick();
		// A keyword with no match fills the empty_data text.
		AppTestSupport.waitFor(() -> "没有查询到相关数据".equals(noData.getText().toString()));
		keyword.setText("乌镇");
		search.findViewById(R.id.search_btn).performClick();
		AppTestSupport.waitFor(() -> found.getCount() == 1);
		// "乌镇" finds a single town with 90 votes.
		assertEquals(90, town(found, 0).getVOTE_COUNTS());

		// a session the service no longer knows: errorCode 2 clears the account and opens the login
		Utility.setCurrentAccount(app, new Gson().fromJson("{\"content\":{\"TELEPHONE\":\"" + PHONE + "\"}}", AccountParserBean.class));
		vote(found, 0);
		AppTestSupport.waitFor(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(Utility.getCurrentAccount(app));
		logIn();
		waitForReload(found, () -> vote(found, 0));
		// The vote after login gives 90 + 1 = 91 and reloads the results.
		assertEquals(91, town(found, 0).getVOTE_COUNTS());

		// the detail opened from the search votes for the same award, and both lists reload
		found.performItemClick(null, 0, 0);
		// The detail is started for a result and receives the award and activity, so its vote
		// counts for award 1.
		ShadowActivity.IntentForResult toDetail = shadowOf(search).getNextStartedActivityForResult();
		BeautifuViDetailActivity detail = Robolectric.buildActivity(BeautifuViDetailActivity.class, toDetail.intent).setup().get();
		detail.findViewById(R.id.detail_btn_yitoupiao).performClick();
		AppTestSupport.waitFor(() -> shadowOf(detail).getResultCode() == Activity.RESULT_OK);
		JsonObject inAward = server.data().getAsJsonArray("voteAwards").get(0).getAsJsonObject().getAsJsonArray("towns").get(2).getAsJsonObject();
		// Town 5, at index 2 in award 1's towns, now holds 92 votes.
		assertEquals("5 92", inAward.get("TOWN_ID") + " " + inAward.get("VOTE_COUNTS"));
		// Simulates the detail returning OK: the search reloads and sets its own RESULT_OK.
		waitForReload(found, () -> shadowOf(search).receiveResult(toDetail.intent, Activity.RESULT_OK, null));
		assertEquals(92, town(found, 0).getVOTE_COUNTS());
		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		// The search's result in turn makes the vote list reload.
		waitForReload(towns, () -> shadowOf(voteList).receiveResult(toSearch.intent, Activity.RESULT_OK, null));
		for (int i = 0; i < 5; i++) {
			// The vote list's order is random, so town 5 is found by id.
			if (town(towns, i).getTOWN_ID() == 5) {
				assertEquals(92, town(towns, i).getVOTE_COUNTS());
			}
		}
	}

	@Test
	public void voteActivitiesLoadWithProgressOnlyWhileNothingIsCached() {
		// No vote cache exists yet, so the first screen has nothing to show before its request
		// returns.
		Utility.saveStringToMainSP(app, "SP_MAIN_CACHE_VILLAGE_TYPE", "{\"errorCode\":0}");
		Robolectric.setupActivity(SpotTypeActivity.class);
		// The progress dialog is recognised by its message view.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_progress_msg));
		AppTestSupport.waitForCache("SP_MAIN_CACHE_VOTE");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Cleared so that a null below proves the cached screen opened no dialog at all.
		ShadowDialog.reset();
		SpotTypeActivity cached = Robolectric.setupActivity(SpotTypeActivity.class);
		PullToRefreshListView refresh = cached.findViewById(R.id.pull_refresh_list);
		ListView list = refresh.getRefreshableView();
		// The cached screen shows its two activities at once, then finishes refreshing without any
		// dialog.
		assertEquals(2, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		AppTestSupport.waitFor(() -> !refresh.isRefreshing());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
