/*
 * Static helpers for the native side, all using the activity stored by setActivity. getDeviceID
 * tries the telephony id, then ANDROID_ID, then Build.SERIAL, rejecting short or placeholder
 * values, and returns "" when every source fails. getAndroidMac falls back to the Wi-Fi MAC.
 * openUrl and push read their arguments from JavaParameter arrays by position, and push and
 * cleanPush delegate to LocalNotificationService.
 */
package com.tordetix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class AndroidUtils {
	
	/**
	 * Must be set before any other method here runs; the methods that use it throw
	 * NullPointerException while it is null.
	 */
	private static Activity mActivity = null;
	public static void setActivity(Activity activity)
	{
		mActivity = activity;
	}
	public static String getAndroidMac()
	{
		{
			String mac = getDeviceID();
			// fall back to the Wi-Fi MAC when no device id could be found
			if("" == mac)
			{
				WifiManager wifiMgr = (WifiManager) mActivity.getSystemService(Context.WIFI_SERVICE);  
			    if(null != wifiMgr)
			    {
				    WifiInfo info = wifiMgr.getConnectionInfo();  
				    if(null != info)
				    {
				    	mac = info.getMacAddress();
				    	if(null != mac)
				    	{
				    		// Normalises the address, e.g. "aa:bb:cc:dd:ee:ff" becomes
				    		// "AABBCCDDEEFF".
				    		mac = mac.toUpperCase().replaceAll(":", "");
				    	}
				    }
			    }
			}
			return mac;
		}
	}
	public static String getDeviceID() {
		String deviceId = null;
		{
			try {
				// Catching Throwable covers a missing phone permission as well as a device without
				// telephony, leaving deviceId null.
				final TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
				deviceId = tm.getDeviceId();
			} catch (Throwable e) {
				// ignore
			}
			if (deviceId != null) {
				// Ids shorter than 10 characters, or containing six zeros in a row such as
				// "000000000000000", are treated as absent.
				if (deviceId.length() < 10 || deviceId.contains("000000")) {
					deviceId = null;
				}
			}
			if(deviceId == null)
			{
				deviceId = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
				if(deviceId != null)
				{
					// An empty id and this one fixed value are both discarded so the serial number
					// is tried next.
					if(deviceId.length() == 0 ||deviceId.equals("9774d56d682e549c"))
					{
						deviceId = null;
					}
				}
			}
			if (deviceId == null) {
				try {
					// Build.SERIAL is read by reflection; any failure leaves deviceId null.
					deviceId = (String) Build.class.getDeclaredField("SERIAL").get(null);
				} catch (Throwable e) {
					// ignore
				}
			}
			if (deviceId == null) {
				// The result is never null; "" means no identifier was found.
				deviceId = "";
			}
		}
		return deviceId;
	}
	public static void openUrl(Object[] javaParameters) {
		// Element 0 must be a JavaParameter holding the URL string; ACTION_VIEW lets the system
		// choose the app that opens it.
		JavaParameter url = (JavaParameter)javaParameters[0];
		Intent intent = new Intent();    
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url.m_strValue));
		mActivity.startActivity(intent);
	}
	public static void showShare() {
	}
	public static void push(Object[] javaParameters)
	{
		JavaParameter messageID = (JavaParameter)javaParameters[0];
		JavaParameter messageTitle = (JavaParameter)javaParameters[1];
		JavaParameter messageContent = (JavaParameter)javaParameters[2];
		JavaParameter time = (JavaParameter)javaParameters[3];
		// Elements are read in the order id, title, content, delay in seconds; the delay is turned
		// into milliseconds, e.g. 60 becomes 60000. The badge is 0 and the notification fires
		// once.
		LocalNotificationService.sendNotification(mActivity,messageID.m_intValue,messageContent.m_strValue,0,time.m_intValue*1000);
	}
	public static void cleanPush()
	{
		LocalNotificationService.cancelAllNotifications(mActivity);
	}
	public static String getPhoneModel()
	{
		return Build.MODEL;
	}
}
