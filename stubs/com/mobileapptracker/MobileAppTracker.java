// Stand-in for the MobileAppTracker SDK (ad attribution), which isn't here: it sends nothing and
// logs each event and setting it gets under the tag MobileAppTracker.
package com.mobileapptracker;

import android.content.Context;
import android.util.Log;

public class MobileAppTracker {
	private static final String TAG = "MobileAppTracker";

	public MobileAppTracker(Context context, String advertiserId, String key) {
		Log.i(TAG, "new " + advertiserId);
	}

	public void setAllowDuplicates(boolean allow) {
		Log.i(TAG, "setAllowDuplicates " + allow);
	}

	public void setDebugMode(boolean debug) {
		Log.i(TAG, "setDebugMode " + debug);
	}

	public void setEventReferrer(String referrer) {
		Log.i(TAG, "setEventReferrer " + referrer);
	}

	public void setMATResponse(MATResponse response) {
		Log.i(TAG, "setMATResponse " + response);
	}

	public void trackAction(String event) {
		Log.i(TAG, "trackAction " + event);
	}

	public void trackAction(String event, double revenue, String currency) {
		Log.i(TAG, "trackAction " + event + " " + revenue + " " + currency);
	}

	public void trackInstall(Context context) {
		Log.i(TAG, "trackInstall");
	}
}
