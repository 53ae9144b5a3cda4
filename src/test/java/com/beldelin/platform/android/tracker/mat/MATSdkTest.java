/*
 * Checks under Robolectric that MATSdk's static tracking calls reach a tracker only after
 * newTracker has made one. The same run of calls is made twice, before and after newTracker, and
 * only the second run may leave entries under the MobileAppTracker tag. The tracker in use logs
 * each call it receives, so the list of log messages records which calls MATSdk forwards and in
 * what order.
 */
package com.beldelin.platform.android.tracker.mat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mobileapptracker.MATResponse;
import com.rennodor.kdyh.zhbfdz.Tog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MATSdkTest {
	/**
	 * Always makes the same calls in a fixed order, so the expected log list can be matched entry
	 * for entry.
	 */
	private static void trackAll(Tog tog, MATResponse response) {
		MATSdk.activityStart(tog);
		MATSdk.trackRegist();
		MATSdk.trackInstall(tog);
		MATSdk.trackAction("level_up");
		MATSdk.trackPurchase(6.0, "CNY");
		MATSdk.setMATResponse(response);
	}

	@Test
	public void tracksOnlyAfterNewTracker() {
		Tog tog = Robolectric.buildActivity(Tog.class).setup().get();
		// This calling package is what the tracker is expected to receive as its event referrer.
		shadowOf(tog).setCallingPackage("com.example.store");
		MATResponse response = new MATResponse() {
		};
		trackAll(tog, response);
		// No tracker exists yet, so every call above must be dropped without anything being
		// logged.
		assertTrue(ShadowLog.getLogsForTag("MobileAppTracker").isEmpty());

		MATSdk.newTracker(tog, "1234", "key", true);
		trackAll(tog, response);
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobileAppTracker")) {
			calls.add(item.msg);
		}
		// The constructor entry comes first. activityStart is expected to log the calling package
		// as referrer and then an open action, trackRegist becomes a registration action, and
		// trackPurchase becomes a purchase action carrying the amount and currency.
		assertEquals(List.of("new 1234", "setAllowDuplicates true", "setDebugMode true",
				"setEventReferrer com.example.store", "trackAction open", "trackAction registration", "trackInstall",
				"trackAction level_up", "trackAction purchase 6.0 CNY", "setMATResponse " + response), calls);
	}
}
