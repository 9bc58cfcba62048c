/*
 * Tests the sight detail screen opened from a village's sight grid, the photo viewer opened from a
 * sight's photos, and sharing from the village detail. openSight() and page() are static so that
 * other tests can reuse them. Share outcomes are read back from the server's live town data: each
 * reported success raises that town's SHARE_COUNTS. The QQ, QZone and Sina Weibo platforms succeed
 * once a userId sits in their ShareSDK db. WeChat results arrive by building WXEntryActivity with
 * a response code.
 */
package com.lornera.beautifulvillage.view.activity;

import static com.lornera.beautifulvillage.AppTestSupport.next;
import static com.lornera.beautifulvillage.AppTestSupport.text;
import static com.lornera.beautifulvillage.view.activity.VillageDetailTest.shown;
import static com.lornera.beautifulvillage.view.activity.VillageDetailTest.tapGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.lornera.beautifulvillage.AppTestSupport;
import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import villageserver.VillageServer;

/** The sight detail, the photo viewer and sharing from the village detail. */
@RunWith(RobolectricTestRunner.class)
public class SightPhotoAndShareTest {
	/**
	 * Kept so the share test can read SHARE_COUNTS from the server's data.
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

	/**
	 * Returns only once view_show is visible, so callers read fields that have already been
	 * filled.
	 */
	static BeautifuJDDetailActivity openSight(Intent intent) {
		BeautifuJDDetailActivity sight = Robolectric.buildActivity(BeautifuJDDetailActivity.class, intent).setup().get();
		AppTestSupport.waitFor(() -> sight.findViewById(R.id.view_show).getVisibility() == View.VISIBLE);
		return sight;
	}

	/** The texts of the viewer's current page: "N/M" and its caption. */
	static String page(PhotoViewReadActivity viewer) {
		// The pager keeps neighbouring pages as children, so the current page is found by its
		// "N/M" prefix. For example, item 1 of 2 gives the prefix "2/2\n".
		ViewPager pager = viewer.findViewById(R.id.photoviewread_ViewPage);
		String n = (pager.getCurrentItem() + 1) + "/" + pager.getAdapter().getCount() + "\n";
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (AppTestSupport.texts(pager.getChildAt(i)).startsWith(n)) {
				return AppTestSupport.texts(pager.getChildAt(i));
			}
		}
		// Null means no child shows the current number yet, as can happen right after
		// setCurrentItem. The waitFor below polls on exactly this.
		return null;
	}

	@Test
	public void sightFromTheVillageShowsItsTextsMediaAndPhotosAndHidesWhatItLacks() {
		// Row 0 of village 2's sight grid opens the sight "月沼".
		BeautifuJDDetailActivity sight = openSight(tapGrid(VillageDetailTest.open(2), R.id.detail_gridview_fengji, 0));
		assertEquals("月沼", text(sight, R.id.detail_txt_name));
		assertEquals("61人投票", text(sight, R.id.detail_btn_yitoupiao));
		assertEquals("南湖步行十分钟", text(sight, R.id.detail_txt_daodafangshi));
		sight.findViewById(R.id.detail_btn_bodang).performClick();
		// The video button starts an intent whose data ends with that sight's mp4 path.
		assertTrue(next().getData().toString().endsWith("/media/yuezhao.mp4"));
		sight.findViewById(R.id.txt_bp_yinping).performClick();
		assertEquals("audio/*", next().getType());
		// the photo viewer opens at the tapped photo and pages on
		Intent photos = tapGrid(sight, R.id.detail_gridview_fengji, 1);
		PhotoViewReadActivity viewer = Robolectric.buildActivity(PhotoViewReadActivity.class, photos).setup().get();
		assertEquals("2/2\n景点2\n", page(viewer));
		((ViewPager) viewer.findViewById(R.id.photoviewread_ViewPage)).setCurrentItem(0);
		AppTestSupport.waitFor(() -> page(viewer) != null);
		assertEquals("1/2\n景点1\n", page(viewer));

		// Sight 4 has no video, audio, photos or route, so those sections are gone while the
		// introduction remains.
		BeautifuJDDetailActivity bare = openSight(new Intent().putExtra("id", "4"));
		for (int id : new int[] { R.id.layout_shipingbofang, R.id.layout_yinpingbofang, R.id.layout_jingdianliulan,
				R.id.layout_daodafangshi }) {
			assertEquals(View.GONE, shown(bare, id));
		}
		assertEquals(View.VISIBLE, shown(bare, R.id.layout_jidianjieshao));
	}

	/** Opens the share popup from the title bar and taps one of its entries. */
	private static void share(BeautifuViDetailActivity detail, int entry) {
		// The right title button opens the share popup, which getLatestPopupWindow then returns.
		detail.findViewById(R.id.common_title_btn_right).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(entry).performClick();
		// Every share tap must close the popup.
		assertFalse(popup.isShowing());
	}

	@Test
	public void sharesGoThroughTheirPlatformsAndSuccessesAreReported() {
		BeautifuViDetailActivity detail = VillageDetailTest.open(1);
		// This is the server's own JsonObject, so its SHARE_COUNTS can be polled as reports
		// arrive.
		JsonObject town = server.data().getAsJsonArray("towns").get(0).getAsJsonObject();
		int shares = town.get("SHARE_COUNTS").getAsInt();
		// no account on the platform: the share fails and nothing is reported
		share(detail, R.id.pw_share_qq_layout);
		// The failed QQ share leaves SHARE_COUNTS unchanged, which the formula shares + i + 1
		// below relies on.
		AppTestSupport.waitFor(() -> "分享到QQ失败！".equals(ShadowToast.getTextOfLatestToast()));

		// Writing a userId into each platform's db gives it an account, so these shares succeed.
		new QQ(detail).getDb().put("userId", "1");
		new QZone(detail).getDb().put("userId", "1");
		new SinaWeibo(detail).getDb().put("userId", "1");
		int[] entries = { R.id.pw_share_qq_layout, R.id.pw_share_qzone_layout, R.id.pw_share_weibo_layout };
		String[] names = { "QQ", "QQ空间", "新浪微博" };
		for (int i = 0; i < entries.length; i++) {
			share(detail, entries[i]);
			// Successes add one each in loop order: QQ gives shares + 1, QZone shares + 2 and
			// Weibo shares + 3.
			int reported = shares + i + 1;
			AppTestSupport.waitFor(() -> town.get("SHARE_COUNTS").getAsInt() == reported);
			assertEquals("分享到" + names[i] + "成功！", ShadowToast.getTextOfLatestToast());
		}

		// WeChat answers through its entry screen: a success is reported, a cancel is not
		share(detail, R.id.pw_share_wx_layout);
		// Error code -2 is the cancelled WeChat share; code 0 two lines below is the successful
		// moments share.
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("wx_resp_errcode", -2)).setup();
		share(detail, R.id.pw_share_quan_layout);
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("wx_resp_errcode", 0)).setup();
		// Only the moments share is reported, so the total reaches shares + 4.
		AppTestSupport.waitFor(() -> town.get("SHARE_COUNTS").getAsInt() == shares + 4);
		// This condition passes at once. The assertion after it checks the count stayed at shares
		// + 4, so the cancelled WeChat share was never reported.
		AppTestSupport.waitFor(() -> true);
		assertEquals(shares + 4, town.get("SHARE_COUNTS").getAsInt());
	}
}
