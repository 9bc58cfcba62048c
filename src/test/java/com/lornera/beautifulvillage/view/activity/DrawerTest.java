/*
 * Robolectric tests that drive MainTabActivity's side drawer against a local VillageServer, which
 * is started before each test and stopped after it. They check which screen or intent each drawer
 * entry starts, how the account line shows a saved account, that logout clears the stored account,
 * and how the version check reacts to the server's version record. Tests that change the server's
 * JSON do so before building the activity, so the first request already sees the change. The
 * helpers read the next started intent in launch order and tap dialog buttons, idling the main
 * looper so the click handler has run before anything is asserted.
 */
package com.lornera.beautifulvillage.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import villageserver.VillageServer;

/** The drawer, the update check and logout. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
	/**
	 * Kept so tests can edit the served data through version() and log in against it.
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
	 * Gives the short class name for an explicit intent, otherwise the action and data, e.g.
	 * ACTION_CALL with a tel: URI gives the action string, a space and the URI. Each call consumes
	 * one intent from the shadow's queue, so calls must follow the launch order, and with nothing
	 * started the call throws a NullPointerException.
	 */
	private static String started(MainTabActivity main) {
		Intent next = shadowOf(main).getNextStartedActivity();
		return next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction() + " " + next.getData();
	}

	/** Taps a dialog button; the dialog hands the tap on through the main looper. */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads the drawer's account line, the text that the account tests compare against the masked
	 * phone, the nickname or the guest and anonymous labels.
	 */
	private static String name(MainTabActivity main) {
		return ((TextView) main.findViewById(R.id.menu_left_name)).getText().toString();
	}

	@Test
	public void drawerEntriesOpenTheirScreens() {
		MainTabActivity main = Robolectric.setupActivity(MainTabActivity.class);
		// With no saved account the line shows the guest label and the logout entry stays hidden.
		assertEquals("游客", name(main));
		assertEquals(View.GONE, main.findViewById(R.id.login_out).getVisibility());
		main.findViewById(R.id.lin_aboutus).performClick();
		assertEquals(".view.activity.AboutActivity", started(main));
		main.findViewById(R.id.lin_serviceagree).performClick();
		assertEquals(".view.activity.DisclaimerActivity", started(main));
		main.findViewById(R.id.lin_contactcustomer).performClick();
		assertEquals(".view.activity.FeedbackActivity", started(main));
		main.findViewById(R.id.common_title_logo).performClick();
		assertEquals(".view.activity.SponsorActivity", started(main));
		main.findViewById(R.id.head_img).performClick();
		assertEquals(".view.activity.LoginActivity", started(main));
		// Without an account the collection entry only toasts and sends the user to login instead
		// of opening collections.
		main.findViewById(R.id.lin_collection).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(".view.activity.LoginActivity", started(main));

		main.findViewById(R.id.lin_intrucefunction).performClick();
		// The call entry asks first, and only the positive button starts the ACTION_CALL intent.
		AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("拨打电话：010-55501234", shadowOf(call).getMessage().toString());
		click(call, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_CALL + " tel:010-55501234", started(main));

		// the silent check at the start says nothing; the drawer's check does
		AppTestSupport.waitFor(() -> ReflectionHelpers.getField(main, "updataParserBean") != null);
		// Startup's check has finished, because the reflected field is set, yet it showed no
		// up-to-date toast and no new dialog: the latest dialog is still the call dialog.
		assertFalse(ShadowToast.showedToast("您当前的版本是最新的"));
		assertEquals(call, ShadowAlertDialog.getLatestAlertDialog());
		main.findViewById(R.id.lin_update).performClick();
		AppTestSupport.waitFor(() -> "您当前的版本是最新的".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Saves the account, then brings the drawer back to the front. */
	private static MainTabActivity resumeAs(ActivityController<MainTabActivity> controller, String content) {
		// Wraps the given content JSON in a success envelope with errorCode 0; the pause and
		// resume make onResume read the newly saved account again.
		Utility.setCurrentAccount(controller.get(), new Gson().fromJson(
				"{\"errorCode\":0,\"content\":" + content + "}", AccountParserBean.class));
		return controller.pause().resume().get();
	}

	@Test
	public void accountLineMasksThePhoneElseNicknameElseAnonymous() {
		ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
		MainTabActivity main = resumeAs(controller, "{\"TELEPHONE\":\"13812345678\",\"NICK_NAME\":\"小李\"}");
		// The telephone wins over the nickname, and its last four digits are masked: 13812345678
		// becomes 1381234****.
		assertEquals("1381234****", name(main));
		assertEquals(View.VISIBLE, main.findViewById(R.id.login_out).getVisibility());
		ImageView avatar = main.findViewById(R.id.head_img);
		// This account has no telephone, so the nickname shows; the avatar loads asynchronously
		// from the server, hence the wait below.
		resumeAs(controller, "{\"NICK_NAME\":\"小李\",\"HEAD_URL\":\"http://127.0.0.1:18080/img/green.png\"}");
		assertEquals("小李", name(main));
		// the avatar comes round and 68dp wide
		AppTestSupport.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
		assertEquals(Utility.dip2px(main, 68), ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
		// An empty content object gives the anonymous label and resets the avatar to the default
		// drawable resource.
		resumeAs(controller, "{}");
		assertEquals("匿名", name(main));
		assertEquals(R.drawable.sliding_menu_head_bg, shadowOf(avatar.getDrawable()).getCreatedFromResId());

		// logged in: collections open, the avatar does nothing
		main.findViewById(R.id.lin_collection).performClick();
		assertEquals(".view.activity.CollectionActivity", started(main));
		avatar.performClick();
		// A null next intent proves that tapping the avatar started nothing once an account
		// exists.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void logoutClearsTheAccountAndOpensLogin() {
		// A real phone login stores the account, so the activity built next reads it during setup.
		AppTestSupport.login(Robolectric.setupActivity(LoginActivity.class), server, "13812345678");

		ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
		MainTabActivity main = controller.get();
		assertEquals("1381234****", name(main));
		main.findViewById(R.id.login_out).performClick();
		AppTestSupport.waitFor(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(".view.activity.LoginActivity", started(main));
		// Logout clears both the in-memory account and the JSON kept in the main preferences.
		assertNull(Utility.getCurrentAccount(main));
		assertNull(Utility.getStringFromMainSP(main, "SP_MAIN_ACCOUNT_JSON"));
		controller.pause().resume();
		assertEquals("游客", name(main));
		assertEquals(View.GONE, main.findViewById(R.id.login_out).getVisibility());
	}

	private JsonObject version() {
		// The first entry of the server's "versions" array; addProperty overwrites fields in
		// place, so later answers carry the change.
		return server.data().getAsJsonArray("versions").get(0).getAsJsonObject();
	}

	@Test
	public void newerVersionShowsTheUpdateDialogWhoseConfirmOpensTheUrl() {
		// 1.10 makes the startup check show the update dialog; it counts as above 1.9 because
		// parts are compared as numbers, not as strings.
		version().addProperty("VERSION_NUMBER", "1.10");
		MainTabActivity main = Robolectric.setupActivity(MainTabActivity.class);
		AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("升级提醒", shadowOf(dialog).getTitle().toString());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_VIEW + " http://127.0.0.1:18080/download", started(main));
		// Confirming also dismisses the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void forcedUpdateCancelFinishesTheApp() {
		version().addProperty("VERSION_NUMBER", "2.0");
		// IS_SPECIAL 1 makes the update forced, so the negative button becomes the exit button and
		// finishes the activity.
		version().addProperty("IS_SPECIAL", 1);
		ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
		AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_VIEW + " http://127.0.0.1:18080/download", started(controller.get()));
		// back from the browser, the forced update asks again
		controller.pause().resume();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// The dialog shown again does not finish anything until its negative button is tapped.
		assertFalse(controller.get().isFinishing());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void compareVersionNamesComparesNumbersPartByPart() {
		// Built without setup, so no lifecycle runs and no request is sent; only the method itself
		// is exercised.
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).get();
		assertEquals(-1, main.compareVersionNames("1.9", "1.10"));
		assertEquals(1, main.compareVersionNames("2.0", "1.10"));
		assertEquals(0, main.compareVersionNames("1.0", "1.0"));
		// With equal leading parts, the name with more parts is greater: 1.0 against 1.0.1 gives
		// -1.
		assertEquals(-1, main.compareVersionNames("1.0", "1.0.1"));
		assertEquals(1, main.compareVersionNames("1.0.1", "1.0"));
		// a part that is no number stops the comparison with the result so far
		assertEquals(0, main.compareVersionNames("1.x", "1.2"));
		// 2 against 3 already decides -1 before the non-numeric part is reached.
		assertEquals(-1, main.compareVersionNames("1.2", "1.3.beta"));
	}
}
