/*
 * Shows one test passed in through the intent, with its title, question and three choices, and
 * lets the user pick a choice and then view the matching result text. Tapping one of the three
 * image views stores the matching entry of getSelectShowStrings() in resultString and redraws the
 * images so that only the picked one uses hongseqiu. resultButton swaps the question scroll view
 * for the result scroll view, and resetButton swaps them back and restores choice A. The share
 * button builds a message and forwards it, with the "data" bytes, to the login or send screen
 * depending on Constance.ISLOGIN.
 */
package com.beldevik.alltest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.beldevik.alltest.util.Constance;
import com.beldevik.alltest.util.QingGanTest;

public class TestDetailActivity extends Activity {
	/**
	 * Set in initViews; every listener reads getSelectShowStrings() at indices 0 to 2, so that
	 * array must hold at least three entries.
	 */
	private QingGanTest qingGanTest;
	TextView titleTextView;
	TextView questionTextView;
	TextView selATextView;
	TextView selBTextView;
	TextView selCTextView;
	TextView resultTextView;
	ImageView imageViewA;
	ImageView imageViewB;
	ImageView imageViewC;
	ScrollView contentScrollView;
	ScrollView resultScrollView;
	Button resultButton;
	Button resetButton;
	/**
	 * Result text for the current choice; it starts at index 0, so pressing resultButton without
	 * tapping an image shows choice A's result.
	 */
	String resultString;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private Context context;
	/**
	 * Passed on unchanged to the sharing activity; it is null when the launching intent has no
	 * "data" extra.
	 */
	private byte[] data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test_detail);
		
		 context = this;
		data = this.getIntent().getByteArrayExtra("data");

		// Must run after setContentView, because initViews looks up its views in that layout.
		initViews();
		// #update
		MobclickAgent.update(this);
		MobclickAgent.setUpdateOnlyWifi(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * 控件初始化
	 */
	private void initViews() {
		qingGanTest = getIntent().getParcelableExtra("qingGanTest");
		resultString = qingGanTest.getSelectShowStrings()[0];
		contentScrollView = (ScrollView) findViewById(R.id.contentlay);
		resultScrollView = (ScrollView) findViewById(R.id.resultlay);
		titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setText(qingGanTest.getTitle());
		questionTextView = (TextView) findViewById(R.id.question);
		questionTextView.setText(qingGanTest.getQuestion());
		selATextView = (TextView) findViewById(R.id.selA);
		selBTextView = (TextView) findViewById(R.id.selB);
		selCTextView = (TextView) findViewById(R.id.selC);
		// The choices are one semicolon-separated string, for example "x;y;z" gives three labels;
		// fewer than three parts throws here, and any parts after the third are ignored.
		String[] selStrings = qingGanTest.getSelect().split(";");
		selATextView.setText(selStrings[0]);
		selBTextView.setText(selStrings[1]);
		selCTextView.setText(selStrings[2]);
		imageViewA = (ImageView) findViewById(R.id.ImageA);
		// Each image is its own tag, so the shared listener can find the tapped image by comparing
		// the tag with the three fields.
		imageViewA.setTag(imageViewA);
		imageViewA.setOnClickListener(imageOnClickListener);
		imageViewB = (ImageView) findViewById(R.id.ImageB);
		imageViewB.setTag(imageViewB);
		imageViewB.setOnClickListener(imageOnClickListener);
		imageViewC = (ImageView) findViewById(R.id.ImageC);
		imageViewC.setTag(imageViewC);
		imageViewC.setOnClickListener(imageOnClickListener);
		resultTextView = (TextView) findViewById(R.id.result);
		resultButton = (Button) findViewById(R.id.resultBtn);
		resultButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Acts only while the question is visible, so pressing it again while the result
				// is shown does nothing.
				if (contentScrollView.getVisibility() == View.VISIBLE) {
					resultTextView.setText(resultString);
					contentScrollView.setVisibility(View.GONE);
					resultScrollView.setVisibility(View.VISIBLE);
				}

			}
		});
		resetButton = (Button) findViewById(R.id.resetBtn);
		resetButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Resetting also puts resultString back to index 0 and redraws the images, so the
				// screen state matches choice A being selected.
				if (resultScrollView.getVisibility() == View.VISIBLE) {
					resultScrollView.setVisibility(View.GONE);
					resultString = qingGanTest.getSelectShowStrings()[0];
					imageViewA
							.setImageResource(R.drawable.hongseqiu);
					imageViewB
							.setImageResource(R.drawable.huiseqiu);
					imageViewC
							.setImageResource(R.drawable.huiseqiu);
					contentScrollView.setVisibility(View.VISIBLE);
				}

			}
		});
		Button shareButton = (Button) findViewById(R.id.sharetn);
		shareButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				StringBuffer stringBuffer = new StringBuffer();
				stringBuffer.append("我正在玩#伤不起的测试#Android手机客户端:");
				stringBuffer.append("【");
				stringBuffer.append(qingGanTest.getTitle());
				stringBuffer.append("】，真的很伤不起哦。这里有各种测试，都是你伤不起的。还不快来试试。");
				stringBuffer.append("相关信息链接:http://market.example/pkg/com.example.alltest");
				stringBuffer.append("\n");
				// Constance.ISLOGIN is set by WBLoginActivity after a successful login; until then
				// the login screen receives the same extras and forwards them to the send screen
				// itself.
				if (!Constance.ISLOGIN) {
					Intent intent = new Intent(context, WBLoginActivity.class);
					intent.putExtra("data", data);
					intent.putExtra("content", stringBuffer.toString());
					startActivity(intent);
				} else {
					Intent intent = new Intent(context, WBSendContentActivity.class);
					intent.putExtra("data", data);
					intent.putExtra("content", stringBuffer.toString());
					startActivity(intent);
				}
			}
		});
		// Runs on every creation of this activity; the first open reads the default 0 and stores
		// 1.
		sharedPreferences = getSharedPreferences("testfile",
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		int loginNo = sharedPreferences.getInt("loginNo", 0);
		loginNo++;
		editor.putInt("loginNo", loginNo);
		editor.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	OnClickListener imageOnClickListener = new OnClickListener() {

		public void onClick(View v) {
			// Because each tag is the view itself, only the tapped image's field matches.
			if (v.getTag().equals(imageViewA)) {
				resultString = qingGanTest.getSelectShowStrings()[0];
				imageViewA
						.setImageResource(R.drawable.hongseqiu);
				imageViewB
						.setImageResource(R.drawable.huiseqiu);
				imageViewC
						.setImageResource(R.drawable.huiseqiu);
			} else if (v.getTag().equals(imageViewB)) {
				resultString = qingGanTest.getSelectShowStrings()[1];
				imageViewA
						.setImageResource(R.drawable.huiseqiu);
				imageViewB
						.setImageResource(R.drawable.hongseqiu);
				imageViewC
						.setImageResource(R.drawable.huiseqiu);
			} else if (v.getTag().equals(imageViewC)) {
				resultString = qingGanTest.getSelectShowStrings()[2];
				imageViewA
						.setImageResource(R.drawable.huiseqiu);
				imageViewB
						.setImageResource(R.drawable.huiseqiu);
				imageViewC
						.setImageResource(R.drawable.hongseqiu);
			}

		}
	};
}
