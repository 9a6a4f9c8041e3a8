package com.analytics.events;

import android.util.Log;

/**
 * Stand-in for the analytics service's event logger: no analytics server here, so each event is
 * written to the device log under the tag "Analytics".
 */
public class EventLogger {
	public static void logEvent(String event) {
		Log.i("Analytics", "event: " + event);
	}
}
