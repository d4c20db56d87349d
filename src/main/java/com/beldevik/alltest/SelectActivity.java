/*
 * Shows five test categories as a cover-flow carousel with mirrored reflections and, when a
 * network is connected, refreshes each category's XML data from a remote folder before the user
 * picks one. onCreate runs init and then builds the carousel. init starts a LoadThread that first
 * fetches a news file carrying the category ids and a news text. It then compares each id with the
 * one kept in shared preferences and, when they differ or the local XML file is missing, starts a
 * GetThreadXml that downloads and unzips that category's archive. Background threads report to
 * _handler by message code, and the shared counter zipCount tracks settled categories; at five the
 * dialog closes and the carousel is rebuilt.
 */
package com.beldevik.alltest;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.beldevik.alltest.coverview.CoverAdapterView;
import com.beldevik.alltest.coverview.CoverFlow;
import com.beldevik.alltest.util.TestNewsXMLParser;
import com.beldevik.alltest.util.XMLParserUtil;
import com.beldevik.alltest.util.ZIPUtil;

import dalvik.system.VMRuntime;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class SelectActivity extends Activity{
	private Context context;
	private String[] namesString;
	/**
	 * Card images in carousel order; position i also indexes namesString and gives the type i+1
	 * sent on click, and the array length (five) is the total zipCount must reach.
	 */
	private int[] imageRids={R.drawable.qinggan,R.drawable.xingge,R.drawable.shiye,R.drawable.zonghe,R.drawable.tebie};
	/**
	 * Decoded bitmaps parallel to imageRids, refilled on every initImageViews call and recycled in
	 * onDestroy; an entry stays null if decoding ran out of memory.
	 */
	private Bitmap[] drawsImages;
	private TextView nameTextView,newsTextView;
	ProgressDialog progressDialog;
	private String newsString;
	FileInputStream fileInputStream;
	/**
	 * Folder the archives unzip into; set in getAllInfos on the load thread before any
	 * GetThreadXml starts, and read by those threads.
	 */
	String path;
	DisplayMetrics metrics;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	/**
	 * Remote category ids set by getNews; GetThreadXml writes each one to preferences once its
	 * archive is unpacked, so a later launch with the same id skips that download.
	 */
	private String qingganId;
	private String xinggeId;
	private String shiyeId;
	private String zongheId;
	private String tebieId;
	int jinbi;
	/**
	 * Touched by the load thread and every download thread, hence atomic; each category adds
	 * exactly one, either when found cached or when its download ends, successfully or not.
	 */
	final AtomicInteger zipCount = new AtomicInteger();
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
    /**
     * Runs on the main thread and applies UI changes asked for by the background threads: 1 after
     * a category settles, 2 when the news file failed, 3 when news text is ready, 8 to change the
     * dialog text before the checks start.
     */
    Handler _handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Once any result arrives the wait may be cancelled; cancelling rebuilds the
				// carousel from whatever is on disk so far.
				progressDialog.setCancelable(true);
				progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						initImageViews();
					}
				});
				// all archives are either cached or handled
				if(zipCount.get()==imageRids.length){
					progressDialog.dismiss();
					initImageViews();
					Log.d("zipCount", "6");
				}
				break;
			case 2:
				// Without the news file no ids are known, so the only way offered is to close the
				// activity.
				progressDialog.dismiss();
				new AlertDialog.Builder(context)
				.setTitle(getString(R.string.tishi))
				.setMessage(getString(R.string.NETWORKUPDATE))
				.setPositiveButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
				break;
			case 3:
				newsTextView = (TextView)findViewById(R.id.news);
				newsTextView.setFocusable(true);
				newsTextView.requestFocus();
				// newsString was filled by getNews just before it sent this message.
				newsTextView.setText(newsString.trim());
				newsTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.requestFocus();
					}
				});
				break;
			case 8:
				progressDialog.setMessage(getString(R.string.updateMsgText));
				break;
			default:
				break;
			}

		}
	};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select);
        context = this;
        // Heap hints through the Dalvik runtime, set before any bitmap is decoded: at least 6 MB
        // (6*1024*1024 bytes) and a 0.75 target utilization.
        VMRuntime.getRuntime().setMinimumHeapSize(6*1024*1024);
        VMRuntime.getRuntime().setTargetHeapUtilization(TARGET_HEAP_UTILIZATION);
        metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics); 
        namesString = getResources().getStringArray(R.array.names);
        nameTextView = (TextView)findViewById(R.id.nameText);
		drawsImages = new Bitmap[imageRids.length];
		MobclickAgent.update(this);
		MobclickAgent.setUpdateOnlyWifi(false);
		MobclickAgent.updateOnlineConfig(this);
        // init only starts a thread, so initImageViews builds the carousel at once from the
        // packaged drawables; it is built again when the downloads settle.
        init();
        initImageViews();
    }
    
    private void init(){
		
		// Preferences and editor are created only in this branch; getAllInfos and GetThreadXml use
		// them, and both are reached only through update below.
		if(isNetworkAvailable()){
			Log.d("connect", "connect");
			sharedPreferences = getSharedPreferences("testfile",MODE_WORLD_READABLE+MODE_WORLD_WRITEABLE);
			editor = sharedPreferences.edit();
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			update();

		}else{
			new AlertDialog.Builder(this)
			.setTitle(getString(R.string.tishi))
			.setMessage(getString(R.string.WANGLUOYICHANG))
			.setPositiveButton(getString(R.string.SETTINGNETWORK), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
	    			context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	    			finish();
				}
			})
			.setNegativeButton(getString(R.string.cancel_text), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancelling leaves the activity open with the carousel from onCreate, but
					// nothing is loaded.
					dialog.dismiss();
				}
			}).show();
		}
    }
    
    @Override
    protected void onDestroy() {
    	// Frees the decoded card bitmaps; entries left null by a failed decode are skipped.
    	for(int i=0;i<drawsImages.length;i++){
    		if(drawsImages[i]!=null&&!drawsImages[i].isRecycled()){
    			drawsImages[i].recycle();
    			Log.d("recycle", "recycle");
    		}
    	}
        super.onDestroy();
    }
    
	protected void onPause() {
		super.onPause();
	    MobclickAgent.onPause(this);
	}
	
	public void onResume() {
		super.onResume();
	    MobclickAgent.onResume(this);
	}
	
	/**
	 * getAllInfos reads the ids that getNews stores, so it runs only when getNews succeeded;
	 * otherwise message 2 brings up the exit dialog.
	 */
	class LoadThread extends Thread{
		public void run() {
			if(!getNews()){
				_handler.sendEmptyMessage(2);
			}else{
				getAllInfos();
			}

		}
	}
	
	public void update(){
		// A new dialog on every call; handler messages act on whichever one progressDialog holds
		// at that moment.
		initProgressDialog();
		progressDialog.show();
		new LoadThread().start();
	}
	
	/**
	 * True as soon as any network reports CONNECTED; a missing ConnectivityManager or network list
	 * counts as offline.
	 */
	public boolean isNetworkAvailable(){
		ConnectivityManager connectivityManager = (ConnectivityManager)getApplicationContext()
		.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectivityManager == null){
			Log.d("isNetworkAvailable", "no connet");
		}else{
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if(info != null){
			     for (int i = 0; i < info.length; i++) {
			      if (info[i].getState() == NetworkInfo.State.CONNECTED) {
			       return true;
			      }
			     }
			}
		}
		return false;
	}
	
	/**
	 * Runs on LoadThread. Each category is either counted as cached, when the stored id equals the
	 * remote one and its XML file exists, or handed to a download thread; with two cached the
	 * count is 2 here, and the three threads bring it to 5.
	 */
	public void getAllInfos(){
		if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // External storage is used when mounted, otherwise the app's private files folder.
            path = Environment.getExternalStorageDirectory()+"/alltest/";
        }else{
            path = context.getFilesDir()+"/alltest/";
        }
		File localFile = new File(path);
		if(!localFile.exists()){
			boolean tag = localFile.mkdirs();
			Log.d("mkdirs", tag+"");
		}
		try {
			_handler.sendEmptyMessage(8);
			String localQingganId = sharedPreferences.getString("qingganId", "no");
			String localXinggeId = sharedPreferences.getString("xinggeId", "no");
			String localShiyeId = sharedPreferences.getString("shiyeId", "no");
			String localZongheId = sharedPreferences.getString("zongheId", "no");
			String localTebieId = sharedPreferences.getString("tebieId", "no");
			Log.d("my qingganId", localQingganId);
			Log.d("my xinggeId", localXinggeId);
			Log.d("my shiyeId", localShiyeId);
			Log.d("my zongheId", localZongheId);
			Log.d("my tebieId", localTebieId);
			File qingganFile = new File(path+"qinggan.xml");
			if(qingganId.equals(sharedPreferences.getString("qingganId", "no"))&&qingganFile.exists()){
				zipCount.incrementAndGet();
			}else{
				Log.d("post url", "http://data.example/alltest/test/"+"qinggan.zip");
				new GetThreadXml("qinggan.zip").start();
			}
			
			File xinggeFile = new File(path+"xingge.xml");
			if(xinggeId.equals(sharedPreferences.getString("xinggeId", ""))&&xinggeFile.exists()){
				zipCount.incrementAndGet();
			}else{
				Log.d("post url", "http://data.example/alltest/test/"+"xingge.zip");
				new GetThreadXml("xingge.zip").start();
			}
			
			File shiyeFile = new File(path+"shiye.xml");
			if(shiyeId.equals(sharedPreferences.getString("shiyeId", ""))&&shiyeFile.exists()){
				zipCount.incrementAndGet();
			}else{
				Log.d("post url", "http://data.example/alltest/test/"+"shiye.zip");
				new GetThreadXml("shiye.zip").start();
			}
			
			File zongheFile = new File(path+"zonghe.xml");

			if(zongheId.equals(sharedPreferences.getString("zongheId", ""))&&zongheFile.exists()){
				zipCount.incrementAndGet();
			}else{
				Log.d("post url", "http://data.example/alltest/test/"+"zonghe.zip");
				new GetThreadXml("zonghe.zip").start();
			}
			
			File tebieFile = new File(path+"tebie.xml");
			if(tebieId.equals(sharedPreferences.getString("tebieId", ""))&&tebieFile.exists()){
				zipCount.incrementAndGet();
			}else{
				Log.d("post url", "http://data.example/alltest/test/"+"tebie.zip");
				new GetThreadXml("tebie.zip").start();
			}
			// When all five were cached no thread runs, so this check sends message 1 itself;
			// otherwise the threads send it as they finish.
			if(zipCount.get()==imageRids.length){
				_handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			Log.d("getAllInfos", e.toString());
		}
	}
	
	/**
	 * Downloads the news file, joins its lines with newlines, parses it with TestNewsXMLParser and
	 * stores the five ids and the news text in fields. Any exception, from opening the connection
	 * to parsing, makes it return false.
	 */
	public boolean getNews() {
    	HttpURLConnection conn; 
    	Log.d("start getNews", "start getNews");
		try {
			URL url = new URL("http://data.example/alltest/test/"+"news.xml");
        	conn = (HttpURLConnection) url.openConnection();
		} catch (Exception e1) {
			e1.printStackTrace();
			return false;
		}
        try {
        	StringBuffer sb = new StringBuffer();
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                sb.append(inputLine);
                sb.append("\n");
            }
            in.close();
            String output = new String(sb.toString().getBytes(), "utf-8");
            TestNewsXMLParser parser = new TestNewsXMLParser();
			XMLParserUtil.parser(parser,output);
			qingganId = parser.getNews().getQingganId();
			xinggeId = parser.getNews().getXinggeId();
			shiyeId = parser.getNews().getShiyeId();
			zongheId = parser.getNews().getZongheId();
			tebieId = parser.getNews().getTebieId();
			newsString = parser.getNews().getContent();
			Log.d("qingganId", qingganId);
			Log.d("xinggeId", xinggeId);
			Log.d("shiyeId", shiyeId);
			Log.d("zongheId", zongheId);
			Log.d("tebieId", tebieId);
			Log.d("content", newsString);
			// Sent before returning, so the news text shows while the archives are still being
			// checked.
			_handler.sendEmptyMessage(3);
		} catch (Exception e) {
			Log.d("getNews", e.toString());
			return false;
		} 
		return true;
	}

	
	/**
	 * Downloads one category archive, named by urlString, from the same remote folder and unpacks
	 * it into path.
	 */
	class GetThreadXml extends Thread{
		String urlString;
		public GetThreadXml(String urlString){
			this.urlString = urlString;
		}
		public void run() {
			try {
	        	URL url = new URL("http://data.example/alltest/test/"+urlString);
	        	HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				InputStream is = conn.getInputStream();
				ZIPUtil.UnZipFolder(is, path);
				// The remote id is saved only after unzipping returned, so an interrupted download
				// is tried again on the next launch.
				if(urlString.equals("qinggan.zip")){
					editor.putString("qingganId", qingganId);
					editor.commit();
				}else if(urlString.equals("xingge.zip")){
					editor.putString("xinggeId", xinggeId);
					editor.commit();
				}else if(urlString.equals("shiye.zip")){
					editor.putString("shiyeId", shiyeId);
					editor.commit();
				}else if(urlString.equals("zonghe.zip")){
					editor.putString("zongheId", zongheId);
					editor.commit();
				}else if(urlString.equals("tebie.zip")){
					editor.putString("tebieId", tebieId);
					editor.commit();
				}	
				zipCount.incrementAndGet();
				_handler.sendEmptyMessage(1);
			} catch (Exception e) {
				Log.d("GetThreadXml", e.toString());
				// A failure still counts, so the total can reach five and the dialog closes; the
				// stored id stays unchanged.
				zipCount.incrementAndGet();
				_handler.sendEmptyMessage(1);
			}
		}
	}
	
    
    private void initProgressDialog(){
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(getString(R.string.tishi));
		progressDialog.setMessage(getString(R.string.loading));
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
	}

    /**
     * Decodes every card image and installs a fresh adapter; called from onCreate, from message 1
     * once all categories are settled, and on dialog cancel, so it may run several times.
     */
    public void initImageViews(){
		try {
			for(int i=0;i<imageRids.length;i++){
				drawsImages[i] = BitmapFactory.decodeResource(getResources(), imageRids[i]);
			}
        } catch (OutOfMemoryError exception) {
        	Log.d("initImageViews", exception.toString());
        }
		// Starts on the third name, matching setSelection(2) at the end.
		nameTextView.setText(namesString[2]);
		CoverFlow coverFlow = (CoverFlow) findViewById(R.id.coverFlowy);
		coverFlow.setAdapter(new ImageAdapter(this));

		ImageAdapter coverImageAdapter =  new ImageAdapter(this);
		coverImageAdapter.createReflectedImages();
	
		coverFlow.setPadding(0,0,0,0);
		coverFlow.setAdapter(coverImageAdapter);
		

		coverFlow.setOnItemSelectedListener(new CoverAdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(CoverAdapterView<?> adapterView,
					View view, int position, long id) {
				nameTextView.setText(namesString[position]);
			}

			@Override
			public void onNothingSelected(CoverAdapterView<?> adapterView) {
			}

		});
    	
        coverFlow.setOnItemClickListener(new CoverAdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(CoverAdapterView<?> parent, View view,
					int position, long id) {
				// the last category is not available yet
				if(position==imageRids.length-1){
					Toast.makeText(context, "正在开发中，尽请期待...", Toast.LENGTH_LONG).show();
				}else{
					Intent intent = new Intent(context, TestListActivity.class);
					// Types are one-based: the first card opens type 1.
					intent.putExtra("type", position+1);
					startActivity(intent);
				}
			}
		});
        // Negative spacing overlaps neighbouring cards; only a 240-pixel-wide screen uses the
        // smaller overlap of 10.
        if(metrics.widthPixels == 480){
        	coverFlow.setSpacing(-40);
        }else if(metrics.widthPixels == 320){
        	coverFlow.setSpacing(-40);
        }else if(metrics.widthPixels == 240){
        	coverFlow.setSpacing(-10);
        }else{
        	coverFlow.setSpacing(-40);
        }
		coverFlow.setSelection(2, true);
    }
    
    /**
     * Holds one prebuilt ImageView per card; createReflectedImages must run before the adapter is
     * shown, since getView returns mImages entries directly and ignores convertView.
     */
    class ImageAdapter extends BaseAdapter {
        private Context mContext;
        private ImageView[] mImages;
        int mGalleryItemBackground;

        public ImageAdapter(Context c) {
            mContext = c;
            mImages = new ImageView[drawsImages.length];
        }
        /**
         * Builds each card as the image plus a faded mirror of its lower half. For a 200x300 image
         * the result is 200x450: the original at the top, a 4-pixel strip drawn with a default
         * paint from y 300 to 304, then the flipped 150-pixel lower half from y 304, whose last 4
         * rows fall outside the bitmap.
         */
        public boolean createReflectedImages() {
            final int reflectionGap = 4;
            int index = 0;
			for (Bitmap originalImage : drawsImages) {
				if (originalImage == null) {
					mImages[index++] = new ImageView(mContext);
					continue;
				}
				int width = originalImage.getWidth();
				int height = originalImage.getHeight();
				Matrix matrix = new Matrix();
				// Scaling y by -1 turns the cropped lower half upside down.
				matrix.preScale(1, -1);
				Bitmap reflectionImage = Bitmap.createBitmap(originalImage,
						0, height / 2, width, height / 2, matrix, false);
				Bitmap bitmapWithReflection = Bitmap.createBitmap(width,
						(height + height / 2), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmapWithReflection);
				canvas.drawBitmap(originalImage, 0, 0, null);
				Paint defaultPaint = new Paint();
				canvas.drawRect(0, height, width, height + reflectionGap,
						defaultPaint);
				canvas.drawBitmap(reflectionImage, 0, height + reflectionGap,
						null);
				Paint paint = new Paint();
				LinearGradient shader = new LinearGradient(0,
						originalImage.getHeight(), 0,
						bitmapWithReflection.getHeight() + reflectionGap,
						0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);
				paint.setShader(shader);
				// DST_IN keeps the pixels already drawn and multiplies their alpha by the
				// gradient's, so the reflection fades from 0x70 alpha at the original's bottom
				// edge to fully transparent.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
				canvas.drawRect(0, height, width,
						bitmapWithReflection.getHeight() + reflectionGap, paint);
				ImageView imageView = new ImageView(mContext);
				imageView.setImageBitmap(bitmapWithReflection);
				// Card size in pixels is chosen by exact screen width; any width other than 480,
				// 320 or 240 gets 230x320.
				if(metrics.widthPixels == 480){
					imageView.setLayoutParams(new CoverFlow.LayoutParams(220, 400));
	            }else if(metrics.widthPixels == 320){
					imageView.setLayoutParams(new CoverFlow.LayoutParams(160, 250));
	            }else if(metrics.widthPixels == 240){
	            	imageView.setLayoutParams(new CoverFlow.LayoutParams(100, 170));
	            }else{
	            	imageView.setLayoutParams(new CoverFlow.LayoutParams(230, 320));
	            }
				imageView.setScaleType(ImageView.ScaleType.MATRIX);
				mImages[index++] = imageView;
			}
			return true;
		}
        /**
         * mImages was sized from drawsImages, so every position counted here has a slot in
         * getView.
         */
        public int getCount() {
            return  drawsImages.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            return mImages[position];
        }

        /**
         * Returns the size (0.0f to 1.0f) of the views depending on the
         * 'offset' to the center.
         */
        public float getScale(boolean focused, int offset) {
            /* Formula: 1 / (2 ^ |offset|) */
            return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
        }
    }
    
}
