/*
 * Loads the list of tests for one category and shows it in a ListView. The intent's "type" picks
 * an XML file name; the file is read from an alltest folder on external storage, or from the app's
 * files directory when storage is not mounted. QingGANListXMLParser, driven by XMLParserUtil,
 * turns the text into QingGanTest items for a QingGanAdapter. Reading and parsing run on the main
 * thread inside onCreate, and the outcome is posted to _handler, which closes the progress dialog
 * and then either attaches the adapter or shows a failure toast.
 */
package com.beldevik.alltest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.beldevik.alltest.util.QingGANListXMLParser;
import com.beldevik.alltest.util.QingGanAdapter;
import com.beldevik.alltest.util.QingGanTest;
import com.beldevik.alltest.util.XMLParserUtil;
import com.beldevik.alltest.util.ZIPUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class TestListActivity extends Activity {
	private List<QingGanTest> qinList;
	private ListView listView;
	private QingGanAdapter qingGanAdapter;
	private Context context;
	/**
	 * Category codes expected in the intent's "type" extra; getTests maps each one to its XML
	 * file.
	 */
	public static final int QINGGAN = 1;
	public static final int XINGGE = 2;
	public static final int SHIYE = 3;
	public static final int ZONGHE = 4;
	public static final int TEBIE = 5;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test_list);
		context = this;
		// #update
		MobclickAgent.update(this);
		MobclickAgent.setUpdateOnlyWifi(false);
		// The dialog must exist before getTests runs, because both handler outcomes dismiss it.
		initProgressDialog();
		progressDialog.show();
		getTests();
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(getString(R.string.tishi));
		progressDialog.setMessage(getString(R.string.msg));
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Message 1 means the list is ready and 2 means loading failed; getTests assigns listView and
	 * qingGanAdapter before it sends 1.
	 */
	Handler _handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				progressDialog.dismiss();
				listView.setAdapter(qingGanAdapter);
				break;
			case 2:
				progressDialog.dismiss();
				Toast.makeText(context, "加载失败，请确定sdcard/alltest/下是否有资源，若无可进行自动更新获取资源", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}

	};

	public void getTests() {
		int type = this.getIntent().getIntExtra("type", -1);
		Log.d("type", String.valueOf(type));
		// A missing "type" (read as -1) or an unknown code falls through to qinggan.xml.
		String fileString = "qinggan.xml";
		switch (type) {
		case QINGGAN:
			fileString = "qinggan.xml";
			break;
		case XINGGE:
			fileString = "xingge.xml";
			break;
		case SHIYE:
			fileString = "shiye.xml";
			break;
		case ZONGHE:
			fileString = "zonghe.xml";
			break;
		case TEBIE:
			fileString = "tebie.xml";
			break;
		default:
			break;
		}
		try {
			String path ="";
			 // The same relative name, for example alltest/qinggan.xml, is resolved under
			 // whichever root is chosen here.
			 if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				    
				     //SD卡下文件路径
				     path=Environment.getExternalStorageDirectory()+"/alltest/";
				    }else{
				     //data/data/files/下文件路径
				     path=context.getFilesDir()+"/alltest/";
				    }
			Log.d("filename", path + fileString);
			// Any exception from reading or parsing, including a missing file, ends in the catch
			// and sends message 2; that branch never touches listView.
			StringBuffer xmlDataBuffer = ZIPUtil
					.parseInputStreamToString(new FileInputStream(
							new File(path + fileString)));
			String xmlData = xmlDataBuffer.toString();

			/**
			 * xml解析
			 * */

			QingGANListXMLParser parser = new QingGANListXMLParser();
			// 解析xml
			XMLParserUtil.parser(parser, xmlData);
			// 测试题列表
			qinList = parser.getQingGanTestList();
			listView = (ListView) findViewById(R.id.foodListView);
			qingGanAdapter = new QingGanAdapter(this, qinList, listView);

			_handler.sendEmptyMessage(1);
		} catch (Exception e) {
			_handler.sendEmptyMessage(2);
			Log.d("Exception", e.toString());
		}
	}
}
