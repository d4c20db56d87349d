/*
 * Robolectric tests of SelectActivity, the start screen, run against a DataServer that serves
 * stubs/data and is installed with useAsProxy. A new server before each test records every
 * requested file name in server.requests, which the tests read to see which files were fetched.
 * The helpers either start the activity and wait for its progress dialog to close, or first mark
 * every network as disconnected so that no loading starts. The tests read the activity's
 * package-private fields progressDialog, path and zipCount directly.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.TextView;

import com.beldevik.alltest.coverview.CoverFlow;

import dataserver.DataServer;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest {
	private DataServer server;

	@Before
	public void startServer() throws Exception {
		// A new server for each test, so request logs from one test never reach another.
		server = new DataServer(new File("stubs/data"));
		server.useAsProxy();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private SelectActivity start() {
		// setup runs the activity through create, start and resume, so any loading it starts has
		// already begun when this returns.
		return Robolectric.buildActivity(SelectActivity.class).setup().get();
	}

	/** Starts the app and waits until its loading is over. */
	private SelectActivity update() throws InterruptedException {
		SelectActivity activity = start();
		// The closing of the progress dialog marks the end of loading.
		MainLooper.waitFor(() -> !activity.progressDialog.isShowing());
		return activity;
	}

	private SelectActivity startOffline() {
		ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every NetworkInfo is marked disconnected before the activity is created, so its network
		// check fails from the start.
		for (NetworkInfo info : connectivityManager.getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		return start();
	}

	/**
	 * After a first start, every category has its XML file in activity.path and its archive was
	 * requested, and testfile holds the served ids, for example 3 for qinggan.
	 */
	@Test
	public void firstStartDownloadsEveryCategoryAndShowsTheNews() throws Exception {
		SelectActivity activity = update();
		assertEquals("本周新增十道测试题，快来试试吧！", ((TextView) activity.findViewById(R.id.news)).getText().toString());
		for (String category : new String[] { "qinggan", "xingge", "shiye", "zonghe", "tebie" }) {
			assertTrue(category, new File(activity.path, category + ".xml").isFile());
			assertTrue(server.requests.contains(category + ".zip"));
		}
		SharedPreferences preferences = activity.getSharedPreferences("testfile", Context.MODE_PRIVATE);
		assertEquals("3", preferences.getString("qingganId", null));
		assertEquals("2", preferences.getString("xinggeId", null));
		assertEquals("1", preferences.getString("tebieId", null));
	}

	/**
	 * A second start finds every stored id current and fetches only news.xml. Setting the stored
	 * shiyeId back to 1 makes the third start fetch shiye.zip alone and store the served id 2.
	 */
	@Test
	public void laterStartsDownloadOnlyTheChangedCategories() throws Exception {
		update();
		server.requests.clear();
		SelectActivity again = update();
		assertEquals(Arrays.asList("news.xml"), server.requests);

		server.requests.clear();
		// commit writes synchronously, so the next start already sees the changed id.
		again.getSharedPreferences("testfile", Context.MODE_PRIVATE).edit().putString("shiyeId", "1").commit();
		SelectActivity third = update();
		assertEquals("2", third.getSharedPreferences("testfile", Context.MODE_PRIVATE).getString("shiyeId", null));
		assertEquals(Arrays.asList("news.xml", "shiye.zip"), server.requests);
	}

	/**
	 * Replacing shiye.xml with a directory of the same name makes unpacking shiye.zip fail,
	 * because a file can't be written over a directory.
	 */
	@Test
	public void anArchiveThatCannotBeUnpackedStillEndsTheLoading() throws Exception {
		SelectActivity first = update();
		File shiye = new File(first.path, "shiye.xml");
		assertTrue(shiye.delete() && shiye.mkdir());
		SharedPreferences preferences = first.getSharedPreferences("testfile", Context.MODE_PRIVATE);
		preferences.edit().putString("shiyeId", "1").commit();
		SelectActivity again = update();
		// Joins every loader thread of type SelectActivity.GetThreadXml, so the counter and
		// preferences are read only after all loaders have finished.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof SelectActivity.GetThreadXml) {
				thread.join();
			}
		}
		// The failed archive is still counted, so zipCount reaches all five, and its stored id
		// stays at 1 instead of the served value.
		assertEquals(5, again.zipCount.get());
		assertEquals("1", preferences.getString("shiyeId", null));
	}

	/**
	 * With the server stopped, the news request fails; the dialog that appears must show
	 * NETWORKUPDATE, and its positive button finishes the activity.
	 */
	@Test
	public void unreachableServerOffersOnlyToExit() throws Exception {
		server.stop();
		SelectActivity activity = start();
		// ProgressDialog is an AlertDialog, so getLatestAlertDialog can return it; the wait
		// therefore looks for any dialog other than that one.
		MainLooper.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != activity.progressDialog);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.NETWORKUPDATE), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Dialog buttons deliver their clicks through a handler message, so the looper must run
		// before the result can be seen.
		shadowOf(activity.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Offline, the dialog is already showing when start returns and nothing has been requested;
	 * its positive button opens the wireless settings and finishes the activity.
	 */
	@Test
	public void offlineStartOffersTheWirelessSettings() {
		SelectActivity activity = startOffline();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.WANGLUOYICHANG), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(activity.isFinishing());
		assertTrue(server.requests.isEmpty());
	}

	// The carousel tests start offline, so that no loading runs beside the carousel.
	@Test
	public void selectingACategoryNamesIt() {
		// The carousel opens on position 2, and the name text changes to the selected category
		// once the looper has delivered the selection callback.
		SelectActivity activity = startOffline();
		TextView name = (TextView) activity.findViewById(R.id.nameText);
		assertEquals("事业", name.getText().toString());
		CoverFlow coverFlow = (CoverFlow) activity.findViewById(R.id.coverFlowy);
		assertEquals(2, coverFlow.getSelectedItemPosition());
		coverFlow.setSelection(0);
		shadowOf(activity.getMainLooper()).idle();
		assertEquals("情感", name.getText().toString());
	}

	/**
	 * Destroying a second instance must leave the qinggan cover drawable from resources
	 * unrecycled, so teardown must not recycle bitmaps that the resources hand out.
	 */
	@Test
	public void closingLeavesTheCachedCoverImagesUsable() {
		startOffline();
		Robolectric.buildActivity(SelectActivity.class).setup().destroy();
		BitmapDrawable cover = (BitmapDrawable) RuntimeEnvironment.getApplication().getResources().getDrawable(R.drawable.qinggan);
		assertFalse(cover.getBitmap().isRecycled());
	}

	@Test
	public void tappingACategoryOpensItsTestList() {
		SelectActivity activity = startOffline();
		CoverFlow coverFlow = (CoverFlow) activity.findViewById(R.id.coverFlowy);
		// Clicking position 1 must start TestListActivity with type extra 2; clicking position 4
		// only shows a toast and starts nothing.
		coverFlow.performItemClick(coverFlow.getSelectedView(), 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(TestListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("type", -1));

		coverFlow.performItemClick(coverFlow.getSelectedView(), 4, 4);
		assertEquals("正在开发中，尽请期待...", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
