package com.a.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics agent that MainActivity calls under this name: no analytics server
 * here, so each call is written to the device log under the tag "Analytics".
 */
public class a {
	public static void a(boolean setting) {
		Log.i("Analytics", "setting: " + setting);
	}

	public static void a(Context context, String key) {
		Log.i("Analytics", "session started");
	}

	public static void a(String event) {
		Log.i("Analytics", "event: " + event);
	}

	public static void a(Context context) {
		Log.i("Analytics", "session ended");
	}
}
