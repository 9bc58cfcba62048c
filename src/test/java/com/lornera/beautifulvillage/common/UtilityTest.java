/*
 * Checks judgeStatusCode. It returns true with a toast when the response has something to show,
 * either a JSON body's errorMessage or a plain body's text. Otherwise it returns false and shows
 * no toast.
 */
package com.lornera.beautifulvillage.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

	private Context context = RuntimeEnvironment.getApplication();

	@Test
	public void judgeStatusCodeShowsJsonErrorMessage() {
		// The body starts with a space and is still read as JSON; status 200 with errorCode 1
		// still shows its message.
		assertTrue(Utility.judgeStatusCode(context, 200, " {\"errorCode\":1,\"errorMessage\":\"验证码错误\"}"));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void judgeStatusCodeShowsPlainText() {
		// A non-JSON body is shown as it is, here with status 500.
		assertTrue(Utility.judgeStatusCode(context, 500, "Internal Server Error"));
		assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void judgeStatusCodeWithNothingToShowReturnsFalse() {
		// a failed connection (no body), an empty body, JSON without errorMessage
		assertFalse(Utility.judgeStatusCode(context, -1, null));
		assertFalse(Utility.judgeStatusCode(context, 200, ""));
		assertFalse(Utility.judgeStatusCode(context, 200, "{\"errorCode\":1}"));
		// None of the three cases showed a toast, so the count stays 0.
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
