/*
 * Tests the village detail screen against server data: its texts, and the intents started by the
 * map, phone, media, photo and grid taps. It also covers hiding sections that have no data,
 * breaking long names into lines, and praise, collect, comment and vote, all of which require a
 * login. open(), shown() and tapGrid() are static helpers that other detail tests import. open()
 * only returns once view_show is visible, so assertions see loaded data. Logging in goes through
 * the shared login helper with PHONE, after which the detail is opened again.
 */
package com.lornera.beautifulvillage.view.activity;

import static com.lornera.beautifulvillage.AppTestSupport.login;
import static com.lornera.beautifulvillage.AppTestSupport.next;
import static com.lornera.beautifulvillage.AppTestSupport.openNext;
import static com.lornera.beautifulvillage.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;
import com.lornera.beautifulvillage.AppTestSupport;
import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.domain.AccountParserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import villageserver.VillageServer;

/** The village detail with the map view of its address. */
@RunWith(RobolectricTestRunner.class)
public class VillageDetailTest {
	static final String PHONE = "13812345678";
	private VillageServer server;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	/**
	 * Returns only after view_show becomes visible, meaning the detail has loaded.
	 */
	static BeautifuViDetailActivity open(Intent intent) {
		BeautifuViDetailActivity detail = Robolectric.buildActivity(BeautifuViDetailActivity.class, intent).setup().get();
		AppTestSupport.waitFor(() -> detail.findViewById(R.id.view_show).getVisibility() == View.VISIBLE);
		return detail;
	}

	/** A town's detail as the villages list and the collections open it. */
	static BeautifuViDetailActivity open(int townId) {
		// The id travels as a String and KEY_NEED_TP is false, which hides the vote controls, as
		// the first test checks.
		return open(new Intent().putExtra("id", townId + "").putExtra("KEY_NEED_TP", false));
	}

	static int shown(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	static Intent tapGrid(Activity a, int grid, int position) {
		GridView g = a.findViewById(grid);
		// getChildAt takes a visible index, which matches the adapter position only while the grid
		// is not scrolled. next() returns the intent that the tap started.
		g.performItemClick(g.getChildAt(position), position, position);
		return next();
	}

	private static void tap(Activity a, int id, String toast) {
		a.findViewById(id).performClick();
		// Polls rather than asserting at once, because some of these toasts follow a server reply.
		AppTestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void detailShowsTheVillageAndOpensMapCallMediaPhotosAndSights() {
		BeautifuViDetailActivity detail = open(1);
		assertEquals("西递村", text(detail, R.id.detail_txt_name));
		// KEY_NEED_TP false hides both the vote button and the vote count.
		assertEquals(View.GONE, shown(detail, R.id.bv_detail_tp_top));
		assertEquals(View.GONE, shown(detail, R.id.detail_txt_yitoupiao));
		assertEquals(View.VISIBLE, shown(detail, R.id.layout_zhusu));
		assertEquals("2", text(detail, R.id.tv_comment_count));

		detail.findViewById(R.id.detail_txt_address).performClick();
		// openNext builds the started map screen; its map must be centred on town 1's coordinates.
		MapViewActivity map = openNext(MapViewActivity.class);
		MapStatus status = ((MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus();
		assertEquals(29.9051, status.target.latitude, 1e-9);
		assertEquals(117.9897, status.target.longitude, 1e-9);

		detail.findViewById(R.id.detail_txt_phone).performClick();
		AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("拨打电话：0559-550001?", shadowOf(call).getMessage().toString());
		// The positive button confirms the call and starts a tel: intent with the same number.
		call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.waitFor(() -> !call.isShowing());
		assertEquals("tel:0559-550001", next().getData().toString());

		detail.findViewById(R.id.detail_btn_bodang).performClick();
		Intent video = next();
		assertEquals("video/mp4", video.getType());
		assertTrue(video.getData().toString().endsWith("/media/xidi.mp4"));
		detail.findViewById(R.id.txt_bp_yinping).performClick();
		assertEquals("audio/*", next().getType());

		detail.findViewById(R.id.detail_img_xiangce).performClick();
		assertEquals("村貌1", next().getStringArrayListExtra("jieshiList").get(0));
		// Row 2 of the gufang grid passes id 2 as an int extra.
		assertEquals(2, tapGrid(detail, R.id.detail_gridview_gufang_dongtai, 2).getIntExtra("id", 0));
		Intent food = tapGrid(detail, R.id.detail_gridview_food, 1);
		// The food intent carries the whole caption list plus the tapped index, here 1.
		assertEquals("美食2", food.getStringArrayListExtra("jieshiList").get(1));
		assertEquals(1, food.getIntExtra("id", 0));
		Intent sight = tapGrid(detail, R.id.detail_gridview_fengji, 1);
		assertEquals(BeautifuJDDetailActivity.class.getName(), sight.getComponent().getClassName());
		// The sight id is passed as the String "2", matching row 1 of the grid.
		assertEquals("2", sight.getStringExtra("id"));
	}

	@Test
	public void sectionsWithoutDataAreHiddenAndLongNamesBreakIntoLines() {
		// Town 5 lacks every one of these sections but still shows its route.
		BeautifuViDetailActivity wuzhen = open(5);
		for (int id : new int[] { R.id.layout_cunzhanjieshao, R.id.layout_zhusu, R.id.layout_jidian,
				R.id.layout_meishi, R.id.layout_cunzhenfengguang, R.id.layout_shipingbofang,
				R.id.layout_yingpingbofang }) {
			assertEquals(View.GONE, shown(wuzhen, id));
		}
		assertEquals(View.VISIBLE, shown(wuzhen, R.id.layout_daodafangshi));
		// Town 13 has no phone number, so the phone row is hidden.
		assertEquals(View.GONE, shown(open(13), R.id.layout_dianhua));

		// Expected results after trimming: up to four characters stay on one line, and five to
		// eight split into lines of four. Nine or more become lines of 3, 4 and 3, with anything
		// beyond ten dropped. For example, the twelve characters "一二三四五六七八九十甲乙" show as
		// "一二三\n四五六七\n八九十".
		String[][] names = { { "一二三四", "一二三四" }, { " 一二三四五 ", "一二三四\n五" }, { "一二三四五六七八", "一二三四\n五六七八" },
				{ "一二三四五六七八九", "一二三\n四五六七\n八九" }, { "一二三四五六七八九十", "一二三\n四五六七\n八九十" },
				{ "一二三四五六七八九十甲乙", "一二三\n四五六七\n八九十" } };
		// Index 4 is the town with id 5. Each open(5) loads again and so picks up the renamed
		// TOWN_NAME.
		JsonObject town = server.data().getAsJsonArray("towns").get(4).getAsJsonObject();
		for (String[] name : names) {
			town.addProperty("TOWN_NAME", name[0]);
			assertEquals(name[1], text(open(5), R.id.detail_txt_name));
		}
	}

	@Test
	public void praiseCollectAndCommentsAskForLoginFirstThenCountOnce() {
		BeautifuViDetailActivity detail = open(2);
		for (int id : new int[] { R.id.lay_zan, R.id.lay_collection, R.id.lay_comment }) {
			tap(detail, id, "请先登录");
			// Consuming the login intent here lets the next round see its own intent.
			next(LoginActivity.class);
		}
		login(Robolectric.setupActivity(LoginActivity.class), server, PHONE);
		// Reopened so the detail uses the account that was just logged in.
		detail = open(2);
		tap(detail, R.id.lay_zan, "点赞成功");
		assertEquals("1", text(detail, R.id.tv_zan_count));
		// A successful praise switches the icon to icon_zan.
		assertEquals(R.drawable.icon_zan,
				shadowOf(((ImageView) detail.findViewById(R.id.img_zan)).getDrawable()).getCreatedFromResId());
		// A second tap is refused with "已赞", as is the second collect below.
		tap(detail, R.id.lay_zan, "已赞");
		tap(detail, R.id.lay_collection, "收藏成功");
		assertEquals("1", text(detail, R.id.tv_collection_count));
		tap(detail, R.id.lay_collection, "已收藏");
		detail.findViewById(R.id.lay_comment).performClick();
		// Comments open with the town id as an int extra.
		assertEquals(2, next(CommentActivity.class).getIntExtra("id", 0));
	}

	@Test
	public void voteOnlyWhenOpenedForVotingAfterLoginAndAnAccountWithoutSessionMustLogInAgain() {
		Intent forVote = new Intent().putExtra("id", "1").putExtra("KEY_NEED_TP", true).putExtra("vote_count", 128)
				.putExtra("voteAwardId", 1).putExtra("voteActivityId", 1);
		BeautifuViDetailActivity detail = open(forVote);
		// The count taken from the vote_count extra is shown with a leading space.
		assertEquals(" 投票数 128", text(detail, R.id.detail_txt_yitoupiao));
		tap(detail, R.id.bv_detail_tp_top, "请先登录再投票");
		next(LoginActivity.class);
		// an account the service has no session for (errorCode 2)
		for (int id : new int[] { R.id.lay_zan, R.id.lay_collection, R.id.bv_detail_tp_top }) {
			// Each round sets a fresh empty account and resets toasts, because the same "请重新登录"
			// text repeats every round. The account must be cleared again after each round.
			Utility.setCurrentAccount(detail, new AccountParserBean());
			ShadowToast.reset();
			tap(detail, id, "请重新登录");
			assertNull(Utility.getCurrentAccount(detail));
			next(LoginActivity.class);
		}

		login(Robolectric.setupActivity(LoginActivity.class), server, PHONE);
		detail = open(forVote);
		// With a real login the vote succeeds, 128 + 1 = 129, and the screen sets RESULT_OK so its
		// opener can reload.
		tap(detail, R.id.detail_btn_yitoupiao, "投票成功！");
		assertEquals(" 已投 129", text(detail, R.id.detail_txt_yitoupiao));
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
	}
}
