/*
 * Runs the app instead of checking it. It starts SelectActivity against the DataServer over
 * stubs/data and waits until loading is over and the tebie id has been stored. It then prints the
 * news text, the selected category name, the files in activity.path and any showing dialog's
 * message, and stops the server. It asserts nothing itself, though MainLooper.waitFor fails if
 * loading never finishes.
 */
package com.beldevik.alltest;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import dataserver.DataServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as the launcher would, with the data server stand-in behind the JVM's proxy, and
 * prints what the start screen shows. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		DataServer server = new DataServer(new File("stubs/data"));
		server.useAsProxy();
		ActivityController<SelectActivity> controller = Robolectric.buildActivity(SelectActivity.class).setup();
		SelectActivity activity = controller.get();
		// Besides the closed dialog, the wait also requires tebieId to be stored in testfile
		// before anything is printed.
		MainLooper.waitFor(() -> !activity.progressDialog.isShowing() && activity.getSharedPreferences("testfile", Context.MODE_PRIVATE).contains("tebieId"));
		System.out.println("news:     " + ((TextView) activity.findViewById(R.id.news)).getText());
		System.out.println("category: " + ((TextView) activity.findViewById(R.id.nameText)).getText());
		System.out.println("files:    " + activity.path + " " + String.join(", ", new File(activity.path).list()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("dialog:   " + (dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage() : "none"));
		server.stop();
	}
}
