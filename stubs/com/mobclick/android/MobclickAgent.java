/*
 * Stand-in for the MobclickAgent analytics and auto-update SDK, which cannot be had here.
 * It has only the calls the activities make, and each of them does nothing.
 */
package com.mobclick.android;

import android.content.Context;

public class MobclickAgent {
	/**
	 * The SDK checks for a newer app build; this never does.
	 */
	public static void update(Context context) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
