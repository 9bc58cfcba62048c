/*
 * Tests of a village's comments and of my collections, against a fresh VillageServer per test.
 * Helpers from VillageListTest read the list adapter and drive the pull-to-refresh end, and
 * VillageDetailTest opens a town's detail. login goes through the real login screen, so the server
 * holds a session. Paging, posting and cancelling are checked through the toasts and row counts
 * the screens show. That includes the paths back to LoginActivity when there is no account or no
 * session.
 */
package com.lornera.beautifulvillage.view.activity;

import static com.lornera.beautifulvillage.AppTestSupport.login;
import static com.lornera.beautifulvillage.AppTestSupport.next;
import static com.lornera.beautifulvillage.AppTestSupport.openNext;
import static com.lornera.beautifulvillage.view.activity.VillageListTest.ptr;
import static com.lornera.beautifulvillage.view.activity.VillageListTest.rows;
import static com.lornera.beautifulvillage.view.activity.VillageListTest.scrollToEnd;
import static com.lornera.beautifulvillage.view.activity.VillageListTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import villageserver.VillageServer;

/** A village's comments and my collections. */
@RunWith(RobolectricTestRunner.class)
public class CommentAndCollectionTest {
	/**
	 * Replaced when a test restarts the server, so later helpers use the new one.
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

	private static String row(CommentActivity comments, int i, int id) {
		// Builds row i fresh from the adapter with no parent, just to read one TextView.
		return ((TextView) rows(comments).getView(i, null, null).findViewById(id)).getText().toString();
	}

	private static void post(CommentActivity comments, String text) {
		((EditText) comments.findViewById(R.id.comment_edt)).setText(text);
		comments.findViewById(R.id.comment_btn).performClick();
	}

	@Test
	public void commentsOfTheVillageShowAndAPostedOneJoinsThem() {
		// Logs in first so the post below is accepted.
		login(Robolectric.setupActivity(LoginActivity.class), server, VillageDetailTest.PHONE);
		VillageDetailTest.open(1).findViewById(R.id.lay_comment).performClick();
		CommentActivity comments = openNext(CommentActivity.class);
		// The server's data holds two comments for town 1.
		AppTestSupport.waitFor(() -> rows(comments).getCount() == 2);
		assertEquals("旅行的猫", row(comments, 0, R.id.comment_nickname));
		assertEquals("周末人有点多，建议早去。", row(comments, 0, R.id.comment_tv));

		// Text of only spaces is refused before any request.
		post(comments, "  ");
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		post(comments, "油菜花开得正好");
		AppTestSupport.waitFor(() -> rows(comments).getCount() == 3);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// The new comment comes first in the list, with the phone number as its nickname.
		assertEquals("油菜花开得正好", row(comments, 0, R.id.comment_tv));
		assertEquals(VillageDetailTest.PHONE, row(comments, 0, R.id.comment_nickname));
	}

	@Test
	public void commentsPageWhileMoreExistAndPostingNeedsAnAccountWithASession() {
		// Adds 21 copies of the second comment to town 2 in the server's live data before the
		// screen asks for them.
		JsonArray all = server.data().getAsJsonArray("comments");
		for (int i = 0; i < 21; i++) {
			JsonObject c = all.get(1).getAsJsonObject().deepCopy();
			c.addProperty("OBJECT_ID", 2);
			all.add(c);
		}
		CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, new Intent().putExtra("id", 2))
				.setup().get();
		// The first page is 20 rows.
		AppTestSupport.waitFor(() -> rows(comments).getCount() == 20);
		scrollToEnd(comments);
		// Two end events while the second page loads fetch it once: 21 rows means 20 on the first
		// page and 1 on the second.
		scrollToEnd(comments);
		AppTestSupport.waitFor(() -> rows(comments).getCount() > 20);
		assertEquals(21, rows(comments).getCount());
		// After the last page an end event shows no loading dialog.
		scrollToEnd(comments);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// With no account the post asks the user to log in and starts LoginActivity.
		post(comments, "好");
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		next(LoginActivity.class);
		// An empty account has no session the server knows, so the post is refused, the account is
		// dropped and the login screen opens again.
		Utility.setCurrentAccount(comments, new AccountParserBean());
		post(comments, "好");
		AppTestSupport.waitFor(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(Utility.getCurrentAccount(comments));
		next(LoginActivity.class);
	}

	/** Collects towns 1..n through their detail screens. */
	private static void collect(int n) {
		// Towns are collected in order 1 to n; resetting the toasts after each success keeps the
		// next wait from matching the old toast.
		for (int i = 1; i <= n; i++) {
			VillageDetailTest.open(i).findViewById(R.id.lay_collection).performClick();
			AppTestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
			ShadowToast.reset();
		}
	}

	/** Long-presses a row: the question it asks. */
	private static AlertDialog longPress(CollectionActivity collections, int i) {
		ListView list = ptr(collections).getRefreshableView();
		// The row index is offset by the header views, as the list's listener expects.
		int position = i + list.getHeaderViewsCount();
		// Calls the long-click listener directly, with a null view and the id equal to the
		// position.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void confirm(AlertDialog dialog, String toast) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits for the given toast, so both a success text and a refusal text can be awaited.
		AppTestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void myCollectionsFromTheDrawerOpenDetailsAndLongPressCancels() {
		login(Robolectric.setupActivity(LoginActivity.class), server, VillageDetailTest.PHONE);
		collect(2);
		// The collection entry in the drawer starts CollectionActivity.
		Robolectric.setupActivity(MainTabActivity.class).findViewById(R.id.lin_collection).performClick();
		CollectionActivity collections = openNext(CollectionActivity.class);
		AppTestSupport.waitFor(() -> rows(collections).getCount() == 2);
		// The last town collected, town 2, is listed first; its detail opens with id 2 and
		// KEY_NEED_TP false.
		assertEquals("宏村", title(rows(collections), 0));
		ListView list = ptr(collections).getRefreshableView();
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent detail = next(BeautifuViDetailActivity.class);
		assertEquals("2", detail.getStringExtra("id"));
		assertFalse(detail.getBooleanExtra("KEY_NEED_TP", true));

		// Long-pressing row 1, town 1, asks for confirmation, and a confirmed cancel leaves one
		// row.
		AlertDialog cancel = longPress(collections, 1);
		assertEquals("确定要取消“西递村”的收藏吗?", shadowOf(cancel).getMessage().toString());
		confirm(cancel, "取消收藏成功");
		AppTestSupport.waitFor(() -> rows(collections).getCount() == 1);
		assertEquals("宏村", title(rows(collections), 0));
	}

	@Test
	public void collectionsPageOnAfterAFailedCancelAndNeedASession() throws Exception {
		login(Robolectric.setupActivity(LoginActivity.class), server, VillageDetailTest.PHONE);
		// Twenty-two collections give a full first page of 20 and two more to page in.
		collect(22);
		ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class).setup();
		CollectionActivity collections = controller.get();
		AppTestSupport.waitFor(() -> rows(collections).getCount() == 20);
		// the same row cancelled twice: the service refuses the second
		AlertDialog first = longPress(collections, 0), second = longPress(collections, 0);
		confirm(first, "取消收藏成功");
		// Waiting for the refresh after the first cancel to end lets the next toast come from the
		// second cancel.
		AppTestSupport.waitFor(() -> !ptr(collections).isRefreshing());
		confirm(second, "您还没有收藏");
		scrollToEnd(collections);
		// After one cancel, 21 remain: 20 on the first page and 1 more from scrolling.
		AppTestSupport.waitFor(() -> rows(collections).getCount() == 21);

		// an account the service has no session for (errorCode 2): a fresh stand-in, the account kept
		AccountParserBean account = Utility.getCurrentAccount(collections);
		// The new server holds no session; the account that startServer cleared is put back, so
		// the app still sends it.
		server = AppTestSupport.startServer();
		Utility.setCurrentAccount(collections, account);
		// Pausing and resuming reloads the list; the request is refused, the account is cleared
		// and the login screen opens.
		controller.pause().resume();
		AppTestSupport.waitFor(() -> Utility.getCurrentAccount(collections) == null);
		assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
		next(LoginActivity.class);
	}
}
