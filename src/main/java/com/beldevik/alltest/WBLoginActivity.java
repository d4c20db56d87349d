/*
 * Logs the user in to the weibo API through weibo4andriod and then passes the share content on to
 * WBSendContentActivity. onCreate sets the consumer key properties, takes the shared Weibo from
 * OAuthConstant, stores a request token, and pre-fills the account field from the
 * Constance.ACCOUNTFILE preferences. The login button checks the fields, sets the credentials and
 * starts LoginThread, which verifies them and optionally follows Constance.APPLICATIONID. The
 * thread reports through _handler: message 1 shows a failure toast, and message 4 marks the
 * session as logged in, saves the username, and opens the send screen with the incoming extras
 * before finishing.
 */
package com.beldevik.alltest;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.beldevik.alltest.util.Constance;

import weibo4andriod.User;
import weibo4andriod.Weibo;
import weibo4andriod.WeiboException;
import weibo4andriod.andriodexamples.OAuthConstant;
import weibo4andriod.http.RequestToken;

public class WBLoginActivity extends Activity {

	EditText accountEditText;
	EditText pwdEditText;

	ProgressDialog progressDialog;

	User user;
	private String path;
	String from;
	private byte[] data;
	private String contentString;
	private Context context;

	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	CheckBox checkBox;
	Weibo weibo;
	boolean isLoad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wb_login_layout);
		context = this;
		// Any of these extras may be absent; the nulls are passed on unchanged to the send screen.
		path = this.getIntent().getStringExtra("path");
		from = this.getIntent().getStringExtra("from");
		data = this.getIntent().getByteArrayExtra("data");
		contentString = this.getIntent().getStringExtra("content");
		sharedPreferences = getSharedPreferences(Constance.ACCOUNTFILE,
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();

		// These properties are set before the Weibo instance is obtained and the request token is
		// fetched.
		System.setProperty("weibo4j.oauth.consumerKey", Constance.CONSUMER_KEY);
		System.setProperty("weibo4j.oauth.consumerSecret",
				Constance.CONSUMER_SECRET);
		weibo = OAuthConstant.getInstance().getWeibo();
		// A failed token request is only printed; the screen still opens and login can still be
		// tried.
		try {
			RequestToken requestToken = weibo
					.getOAuthRequestToken("weibo4andriod://OAuthActivity");
			OAuthConstant.getInstance().setRequestToken(requestToken);
		} catch (WeiboException e1) {
			e1.printStackTrace();
		}
		accountEditText = (EditText) findViewById(R.id.userNameEd);
		pwdEditText = (EditText) findViewById(R.id.pwdEd);
		// Pre-fills only when a username was saved; success removes the "password" key, so the
		// password field usually gets the empty default.
		if (!sharedPreferences.getString("username", "").equals("")) {
			accountEditText.setText(sharedPreferences.getString("username", ""));
			pwdEditText.setText(sharedPreferences.getString("password", ""));
		}
		initProgressDialog();
		initViews();
		if (sharedPreferences.getString("noad", "").equals("no")) {
		}
		// #update
		MobclickAgent.update(this);
		MobclickAgent.setUpdateOnlyWifi(false);// 非wifi环境下也提示升级内容
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void initViews() {
		checkBox = (CheckBox) findViewById(R.id.care);
		Button loginButton = (Button) findViewById(R.id.login_button);
		Button registerButton = (Button) findViewById(R.id.register_button);

		loginButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The account is checked before the password, so at most one prompt is shown per
				// tap.
				if (accountEditText.getText().toString() == null
						|| accountEditText.getText().toString().equals("")) {
					showMessage("请填写账号");
				} else if (pwdEditText.getText().toString() == null
						|| pwdEditText.getText().toString().equals("")) {
					showMessage("请填写密码");
				} else {
					login();
				}

			}
		});

		registerButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				register();
			}
		});
	}

	public void register() {

		new AlertDialog.Builder(this)
				.setIcon(
						getResources().getDrawable(R.drawable.sina_weibo_logo))
				.setTitle(getString(R.string.tishi))
				.setMessage("还没有新浪微薄么?")
				.setPositiveButton("微薄注册",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Uri uri = Uri
										.parse("http://t.sina.cn//?wm=4000_0003");
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(it);

							}
						})
				.setNegativeButton(getString(R.string.cancel_text),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Click Cancel and do nothing
								dialog.dismiss();
							}
						}).show();

	}

	public void login() {
		progressDialog.show();
		// Credentials go onto the Weibo instance before the worker thread starts and verifies
		// them.
		weibo.setUserId(accountEditText.getText().toString());
		weibo.setPassword(pwdEditText.getText().toString());
		new LoginThread().start();
	}

	public void goSendContentActivity() {

	}

	Handler _handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				progressDialog.dismiss();
				showMessage("登录失败，请检查用户名或密码");
				break;
			case 4:

				progressDialog.setMessage("登陆成功");
				progressDialog.dismiss();
				// Static flag that TestDetailActivity reads to skip this screen on later shares.
				Constance.ISLOGIN = true;
				// user is written by LoginThread before it sends message 4, so it is set by the
				// time this runs; it is null only if verification returned null.
				if (user != null) {
					if (user.getName() != null) {

						editor.putString("username", accountEditText.getText()
								.toString());
						editor.remove("password");
						editor.commit();
						Constance.USERID = accountEditText.getText().toString();
						Constance.PWD = pwdEditText.getText().toString();
					}
				}
				Intent intent = new Intent(WBLoginActivity.this,
						WBSendContentActivity.class);
				intent.putExtra("path", path);
				intent.putExtra("data", data);
				intent.putExtra("from", from);
				intent.putExtra("content", contentString);
				startActivity(intent);
				// Finishing removes the login screen, so going back from the send screen skips it.
				finish();

				break;

			default:
				break;
			}
		}

	};

	/**
	 * Network calls run here, off the UI thread; results reach the UI only through _handler or
	 * showMessage.
	 */
	class LoginThread extends Thread {
		public LoginThread() {
		}

		@Override
		public void run() {

			try {
				weibo = OAuthConstant.getInstance().getWeibo();
				user = weibo.verifyCredentials();
				Log.d("user", user.toString());
			} catch (WeiboException e) {
				Log.d("LoginThread", "verifyCredentials");
				// Returning after message 1 skips the follow step and message 4.
				_handler.sendEmptyMessage(1);
				return;
			}
			try {

				// Follows only when the box is ticked and no friendship exists yet; when the check
				// passes, existsFriendship is called a second time just for the log line.
				if (checkBox.isChecked()) {
					if (!weibo.existsFriendship(weibo.getUserId(),
							Constance.APPLICATIONID)) {
						Log.d("existsFriendship",
								String.valueOf(weibo.existsFriendship(
										weibo.getUserId(), Constance.APPLICATIONID)));
						weibo.createFriendship(Constance.APPLICATIONID);
					}
				}
			} catch (WeiboException e) {
				Log.d("LoginThread", "createFriendship");
				return;
			} finally {
				// The finally block also runs after the return in the catch, so message 4 is sent
				// whether or not the follow step succeeds.
				_handler.sendEmptyMessage(4);
			}

		}
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("登录中...");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);

	}

	/**
	 * Posting through runOnUiThread lets this be called from the worker thread as well as the UI
	 * thread.
	 */
	public void showMessage(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});

	}

}
