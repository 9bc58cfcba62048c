/*
 * Robolectric tests for LoginActivity with the local server running: phone login with validation,
 * the code countdown and the voice code, and login through ShareSDK platforms. The screen is
 * opened from the drawer's avatar; type sets text directly, and tap clicks and then waits until
 * the latest toast equals the expected text, since server-backed checks answer asynchronously. The
 * issued code is read back from the server through lastCode, and the stored account is checked
 * both in memory and in the main preferences.
 */
package com.lornera.beautifulvillage.view.activity;

import static com.lornera.beautifulvillage.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import villageserver.VillageServer;

/** Phone login and third-party login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Eleven digits; the ten-digit variant used below fails the format check.
	 */
	private static final String PHONE = "13812345678";
	private final Context context = RuntimeEnvironment.getApplication();
	private VillageServer server;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	/** The login screen as the drawer's avatar opens it. */
	private LoginActivity openLogin() {
		MainTabActivity main = Robolectric.setupActivity(MainTabActivity.class);
		main.findViewById(R.id.head_img).performClick();
		return AppTestSupport.openNext(LoginActivity.class);
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void tap(Activity a, int id, String toast) {
		a.findViewById(id).performClick();
		// Only the latest toast is compared, so an earlier toast with the same text would satisfy
		// the wait at once.
		AppTestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void phoneLoginRefusesBadNumbersThenLogsInWithTheIssuedCode() {
		LoginActivity login = openLogin();
		assertEquals("登录", text(login, R.id.common_title_text));
		// Both buttons validate the number the same way: empty first, then ten digits.
		for (int button : new int[] {R.id.login_btn_get_code, R.id.login_btn_commit}) {
			type(login, R.id.login_et_mobile, "");
			tap(login, button, "请输入手机号码");
			type(login, R.id.login_et_mobile, "1381234567");
			tap(login, button, "手机号码格式错误");
		}
		type(login, R.id.login_et_mobile, PHONE);
		tap(login, R.id.login_btn_commit, "请输入验证码");

		tap(login, R.id.login_btn_get_code, "发送验证码成功！");
		// Sending a code starts the countdown at 60.
		assertEquals("请稍候 (60)", text(login, R.id.login_btn_get_code));
		tap(login, R.id.login_btn_get_code, "请等候 60 秒再重新获取验证码");
		// Picks a code that surely differs from the issued one: if the server issued 000000,
		// 111111 is typed instead.
		type(login, R.id.login_et_code, "000000".equals(server.lastCode(PHONE)) ? "111111" : "000000");
		tap(login, R.id.login_btn_commit, "验证码错误");
		assertFalse(login.isFinishing());
		assertNull(Utility.getCurrentAccount(login));

		type(login, R.id.login_et_code, server.lastCode(PHONE));
		tap(login, R.id.login_btn_commit, "登录成功！");
		assertTrue(login.isFinishing());
		// On success the screen sets RESULT_OK and finishes, and the account is kept in memory and
		// in preferences.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(PHONE, Utility.getCurrentAccount(login).getContent().getTELEPHONE());
		assertNotNull(Utility.getStringFromMainSP(login, "SP_MAIN_ACCOUNT_JSON"));
	}

	@Test
	public void countdownSurvivesReopeningThenOffersTheVoiceCode() {
		LoginActivity login = openLogin();
		type(login, R.id.login_et_mobile, PHONE);
		tap(login, R.id.login_btn_get_code, "发送验证码成功！");
		// Advancing the main looper's clock five seconds runs the countdown ticks, so the label
		// reads some value in the fifties.
		shadowOf(login.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(text(login, R.id.login_btn_get_code).matches("请稍候 \\(5\\d\\)"));
		login.finish();

		// A fresh screen, without a new request, still shows a running countdown; the test accepts
		// 60 or 59 there.
		login = Robolectric.setupActivity(LoginActivity.class);
		assertTrue(text(login, R.id.login_btn_get_code).matches("请稍候 \\((60|59)\\)"));
		assertEquals(View.GONE, login.findViewById(R.id.register_get_phone).getVisibility());
		// At most 70 one-second steps, so a countdown that never ends cannot loop forever.
		for (int s = 0; s < 70 && text(login, R.id.login_btn_get_code).startsWith("请稍候"); s++) {
			shadowOf(login.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertEquals("获取验证码", text(login, R.id.login_btn_get_code));
		// When the countdown ends with no code typed, a toast says so and the voice-code button
		// appears.
		assertEquals("未输入验证码", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, login.findViewById(R.id.register_get_phone).getVisibility());

		type(login, R.id.login_et_mobile, PHONE);
		tap(login, R.id.register_get_phone, "验证码将以语音形式提供，请稍后！");
	}

	@Test
	public void thirdPartyLoginNeedsAPlatformUserThenSignsInThroughTheService() {
		LoginActivity login = openLogin();
		// No QQ user is stored on the platform yet, so login fails with the auth_error string and
		// no account is saved.
		tap(login, R.id.btn_login_qq, login.getString(R.string.auth_error));
		assertNull(Utility.getCurrentAccount(login));

		QQ qq = new QQ(context);
		// Filling the platform's db gives it a user; the QQ login then takes the nickname from
		// userName and the avatar from qq_img.
		qq.getDb().put("userId", "42");
		qq.getDb().put("userName", "山里人");
		qq.getDb().put("qq_img", "http://127.0.0.1:18080/img/green.png");
		tap(login, R.id.btn_login_qq, "登录成功！");
		assertTrue(login.isFinishing());
		AccountParserBean.AccountContentParserBean account = Utility.getCurrentAccount(login).getContent();
		assertEquals("山里人", account.getNICK_NAME());
		assertEquals("http://127.0.0.1:18080/img/green.png", account.getHEAD_URL());

		// other platforms keep the platform's user icon
		SinaWeibo weibo = new SinaWeibo(context);
		weibo.getDb().put("userId", "7");
		weibo.getDb().put("userIcon", "http://127.0.0.1:18080/img/blue.png");
		// The first screen has finished, so a new one is set up for the Weibo login.
		login = Robolectric.setupActivity(LoginActivity.class);
		tap(login, R.id.btn_login_weibo, "登录成功！");
		assertEquals("http://127.0.0.1:18080/img/blue.png", Utility.getCurrentAccount(login).getContent().getHEAD_URL());
	}
}
