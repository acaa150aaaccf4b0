// Stand-in for the Chartboost SDK, an ad service not rebuilt here: it logs each call and shows no
// ad of its own.
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class Chartboost {
	private static final String TAG = "Chartboost";

	public static void onStart(Activity activity) {
		Log.d(TAG, "onStart");
	}

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume");
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause");
	}

	public static void onStop(Activity activity) {
		Log.d(TAG, "onStop");
	}

	public static void onDestroy(Activity activity) {
		Log.d(TAG, "onDestroy");
	}

	/** False: no Chartboost ad is on screen to take the back press. */
	public static boolean onBackPressed() {
		return false;
	}

	public static void restrictDataCollection(Context context, boolean restrict) {
		Log.d(TAG, "restrictDataCollection " + restrict);
	}
}
