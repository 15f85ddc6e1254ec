/*
 * Keeps one lazily built analytics tracker on the application object, so every caller reaching it
 * through the application shares it.
 */
package com.evberia.damndaniel;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application, named in the manifest. It holds the one analytics tracker of the app.
 */
public class AnalyticsApplication extends Application {
	private Tracker mTracker;

	/**
	 * Creates the tracker on the first call and hands back the same one after.
	 */
	synchronized public Tracker getDefaultTracker() {
		// The check and the assignment run under the instance lock, so concurrent first calls
		// still build only one tracker.
		if (mTracker == null) {
			mTracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_TRACKING_ID");
		}
		return mTracker;
	}
}
