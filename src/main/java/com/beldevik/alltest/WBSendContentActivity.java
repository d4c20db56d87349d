/*
 * Shows an editable status text, prefilled from the launching intent's "content" extra, and posts
 * it to Weibo on a background SendThread using the account held in Constance's static USERID and
 * PWD. The thread reports back through _handler with message 1 on success or 2 on a
 * WeiboException. The handler hides the progress dialog, shows a toast and, on success only,
 * closes the screen. The logout button clears Constance.ISLOGIN and finishes without sending
 * anything.
 */
package com.beldevik.alltest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.beldevik.alltest.util.Constance;

import weibo4andriod.Weibo;
import weibo4andriod.WeiboException;
import weibo4andriod.andriodexamples.OAuthConstant;

public class WBSendContentActivity extends Activity {
	EditText contentEditText;
	ProgressDialog progressDialog;
	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wb_send_content_layout);
		context = this;
		contentEditText = (EditText) findViewById(R.id.content);
		// If the extra is missing, getStringExtra returns null, and the field then shows as empty.
		contentEditText.setText(getIntent().getStringExtra("content"));
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("发送中...");
		Button sendButton = (Button) findViewById(R.id.send_button);
		sendButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog is shown before the thread starts, so _handler always has a showing
				// dialog to dismiss. The text is read here on the UI thread and passed in, so the
				// worker never touches the view.
				progressDialog.show();
				new SendThread(contentEditText.getText().toString()).start();
			}
		});
		Button unRegisterButton = (Button) findViewById(R.id.unRegister_button);
		unRegisterButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 注销
				Constance.ISLOGIN = false;
				finish();
			}
		});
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

	/**
	 * Created while the activity is being constructed on the main thread, so handleMessage runs
	 * there and may touch views and finish; the worker only sends the codes 1 and 2.
	 */
	Handler _handler = new Handler() {
		public void handleMessage(Message msg) {
			// Dismissed for every code, so even an unknown what ends the waiting state.
			progressDialog.dismiss();
			switch (msg.what) {
			case 1:
				Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
				// Only success closes the screen; after a failure the text stays in place for
				// another try.
				finish();
				break;
			case 2:
				Toast.makeText(context, "发送失败，请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	class SendThread extends Thread {
		String content;

		public SendThread(String content) {
			this.content = content;
		}

		@Override
		public void run() {
			try {
				// The shared client from OAuthConstant is given Constance's account on every send,
				// so each post uses whatever account is stored there at that moment.
				Weibo weibo = OAuthConstant.getInstance().getWeibo();
				weibo.setUserId(Constance.USERID);
				weibo.setPassword(Constance.PWD);
				weibo.updateStatus(content);
				_handler.sendEmptyMessage(1);
			} catch (WeiboException e) {
				// Only WeiboException is caught here; it is logged and reported as code 2.
				Log.d("SendThread", e.toString());
				_handler.sendEmptyMessage(2);
			}
		}
	}
}
