/*
 * Checks how AndroidUtils chooses a device identifier and a MAC string, opens a link and reports
 * the phone model. Robolectric shadows set the telephony id, the secure ANDROID_ID setting,
 * Build.SERIAL and the Wi-Fi connection for these checks. The utilities are called statically,
 * with no context argument, so each test launches Tog first.
 */
package com.tordetix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.rennodor.kdyh.zhbfdz.Tog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilsTest {
	private Tog tog;
	private ShadowTelephonyManager telephony;

	@Before
	public void launch() {
		tog = Robolectric.buildActivity(Tog.class).setup().get();
		telephony = shadowOf((TelephonyManager) tog.getSystemService(Context.TELEPHONY_SERVICE));
	}

	private void setAndroidId(String id) {
		Settings.Secure.putString(tog.getContentResolver(), Settings.Secure.ANDROID_ID, id);
	}

	private static void setSerial(String serial) {
		// Build.SERIAL is a static final field, so only reflection can change it; null is allowed
		// and is tested below.
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", serial);
	}

	@Test
	public void deviceIdIsTheTelephonyId() {
		telephony.setDeviceId("356938035643809");
		// A telephony id like this one is returned as it is.
		assertEquals("356938035643809", AndroidUtils.getDeviceID());
	}

	@Test
	public void deviceIdPassesOverPlaceholders() {
		setAndroidId("a1b2c3d4e5f60718");
		// Neither this telephony id nor the next one is accepted, so both fall through to
		// ANDROID_ID.
		telephony.setDeviceId("12345");
		assertEquals("a1b2c3d4e5f60718", AndroidUtils.getDeviceID());
		telephony.setDeviceId("3569000000643809");
		assertEquals("a1b2c3d4e5f60718", AndroidUtils.getDeviceID());

		// This ANDROID_ID value must be passed over too, so the serial is used. With no serial
		// either, the result is an empty string, not null.
		setAndroidId("9774d56d682e549c");
		setSerial("R58M123ABC");
		assertEquals("R58M123ABC", AndroidUtils.getDeviceID());
		setSerial(null);
		assertEquals("", AndroidUtils.getDeviceID());
	}

	@Test
	public void macIsTheDeviceIdElseTheWifiMac() {
		setAndroidId("a1b2c3d4e5f60718");
		// A usable device id is returned as the MAC string itself.
		assertEquals("a1b2c3d4e5f60718", AndroidUtils.getAndroidMac());

		// With no id left to use, the Wi-Fi MAC is taken with its colons removed and its letters
		// upper-cased: 0a:1b:2c:3d:4e:5f becomes 0A1B2C3D4E5F.
		setAndroidId(null);
		setSerial(null);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("0a:1b:2c:3d:4e:5f");
		shadowOf((WifiManager) tog.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		assertEquals("0A1B2C3D4E5F", AndroidUtils.getAndroidMac());
	}

	@Test
	public void openUrlStartsAViewIntent() {
		// The URL is the first JavaParameter string, and Tog must start an ACTION_VIEW intent for
		// it.
		AndroidUtils.openUrl(new Object[] { JavaParameter.createString("http://example.com/news") });
		Intent intent = shadowOf(tog).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.com/news", intent.getDataString());
	}

	@Test
	public void phoneModelIsBuildModel() {
		ShadowBuild.setModel("SM-G9500");
		assertEquals("SM-G9500", AndroidUtils.getPhoneModel());
	}
}
