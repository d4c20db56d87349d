/*
 * Robolectric tests of sharing a result to Weibo: the share button on the detail screen,
 * WBLoginActivity and WBSendContentActivity. Login state lives in Constance's static fields, so
 * logOut clears ISLOGIN after each test and one test's login can't carry into the next. The tests
 * read what reached Weibo through Weibo.STATUSES and existsFriendship on the shared OAuthConstant
 * client.
 */
package com.beldevik.alltest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.beldevik.alltest.util.Constance;
import com.beldevik.alltest.util.QingGanTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import weibo4andriod.Weibo;
import weibo4andriod.andriodexamples.OAuthConstant;

@RunWith(RobolectricTestRunner.class)
public class WeiboShareTest {
	private static final String TEXT = "我正在玩测试";

	@After
	public void logOut() {
		Constance.ISLOGIN = false;
	}

	/**
	 * Builds a detail screen for a small test with three options, taps its share button and
	 * returns the Intent that the tap started.
	 */
	private Intent share() {
		QingGanTest test = new QingGanTest();
		test.setTitle("你的恋爱观");
		test.setSelect("a;b;c");
		test.setSelectShowStrings(new String[] { "ra", "rb", "rc" });
		TestDetailActivity detail = Robolectric.buildActivity(TestDetailActivity.class,
				new Intent().putExtra("qingGanTest", test)).setup().get();
		detail.findViewById(R.id.sharetn).performClick();
		return shadowOf(detail).getNextStartedActivity();
	}

	private WBLoginActivity login(String user, String password, boolean care) {
		WBLoginActivity activity = Robolectric.buildActivity(WBLoginActivity.class,
				new Intent().putExtra("content", TEXT)).setup().get();
		((EditText) activity.findViewById(R.id.userNameEd)).setText(user);
		((EditText) activity.findViewById(R.id.pwdEd)).setText(password);
		((CheckBox) activity.findViewById(R.id.care)).setChecked(care);
		// Returns right after the tap, so a caller that needs the login's outcome waits with
		// MainLooper.waitFor.
		activity.findViewById(R.id.login_button).performClick();
		return activity;
	}

	/**
	 * While logged out, sharing goes to WBLoginActivity with a content text that contains the
	 * title inside 【】; once ISLOGIN is true, sharing goes straight to WBSendContentActivity.
	 */
	@Test
	public void shareOpensLoginWhenLoggedOutAndSendWhenLoggedIn() {
		Intent intent = share();
		assertEquals(WBLoginActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getStringExtra("content").contains("【你的恋爱观】"));
		Constance.ISLOGIN = true;
		assertEquals(WBSendContentActivity.class.getName(), share().getComponent().getClassName());
	}

	/**
	 * An empty account stops the login before the progress dialog shows and leaves ISLOGIN false.
	 */
	@Test
	public void emptyAccountIsNotSent() {
		WBLoginActivity activity = login("", "secret", false);
		assertEquals("请填写账号", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.progressDialog.isShowing());
		assertFalse(Constance.ISLOGIN);
	}

	/**
	 * A successful login finishes the screen, passes the content on to WBSendContentActivity and
	 * fills Constance's login fields. Only the user name goes into the account preferences, and a
	 * ticked care box makes the account follow Constance.APPLICATIONID.
	 */
	@Test
	public void loginSavesTheAccountFollowsAndOpensSend() throws Exception {
		WBLoginActivity activity = login("reader", "secret", true);
		MainLooper.waitFor(() -> activity.isFinishing());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WBSendContentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(TEXT, intent.getStringExtra("content"));
		assertTrue(Constance.ISLOGIN);
		assertEquals("reader", Constance.USERID);
		assertEquals("secret", Constance.PWD);
		SharedPreferences account = activity.getSharedPreferences(Constance.ACCOUNTFILE, Context.MODE_PRIVATE);
		assertEquals("reader", account.getString("username", null));
		assertFalse(account.contains("password"));
		assertTrue(OAuthConstant.getInstance().getWeibo().existsFriendship("reader", Constance.APPLICATIONID));

		// A new login screen shows the saved user name already filled in.
		WBLoginActivity again = Robolectric.buildActivity(WBLoginActivity.class).setup().get();
		assertEquals("reader", ((EditText) again.findViewById(R.id.userNameEd)).getText().toString());
	}

	/**
	 * Register asks first; its positive button opens the sign-up page as an ACTION_VIEW intent,
	 * and the looper must run for that click to be handled.
	 */
	@Test
	public void registerOpensTheSignUpPage() {
		WBLoginActivity activity = Robolectric.buildActivity(WBLoginActivity.class).setup().get();
		activity.findViewById(R.id.register_button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(activity.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://t.sina.cn//?wm=4000_0003", intent.getDataString());
	}

	/**
	 * Sets the logged-in state directly instead of going through the login screen, so the send
	 * tests depend only on Constance.
	 */
	private WBSendContentActivity openSend() {
		Constance.ISLOGIN = true;
		Constance.USERID = "writer";
		Constance.PWD = "secret";
		return Robolectric.buildActivity(WBSendContentActivity.class, new Intent().putExtra("content", TEXT)).setup().get();
	}

	/**
	 * The send runs on SendThread, so the test waits for the success path to finish the screen;
	 * the status is recorded as the user id, a colon and a space, then the text.
	 */
	@Test
	public void sendPostsTheTextAsAStatus() throws Exception {
		WBSendContentActivity activity = openSend();
		assertEquals(TEXT, ((TextView) activity.findViewById(R.id.content)).getText().toString());
		activity.findViewById(R.id.send_button).performClick();
		MainLooper.waitFor(() -> activity.isFinishing());
		assertTrue(Weibo.STATUSES.contains("writer: " + TEXT));
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Logout only clears ISLOGIN and finishes; it opens no login screen.
	 */
	@Test
	public void logoutEndsTheLogin() {
		WBSendContentActivity activity = openSend();
		activity.findViewById(R.id.unRegister_button).performClick();
		assertFalse(Constance.ISLOGIN);
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
