/*
 * Wraps one shared MobileAppTracker instance and forwards open, registration, install, purchase
 * and custom actions to it. Every method first checks with Class.forName that the tracker class
 * can be loaded and silently swallows ClassNotFoundException. newTracker must run first: the other
 * methods do nothing while the shared tracker is still null.
 */
package com.beldelin.platform.android.tracker.mat;

import android.app.Activity;
import android.content.Context;

import com.mobileapptracker.MATResponse;
import com.mobileapptracker.MobileAppTracker;

public class MATSdk {
	/**
	 * Shared by all methods. It stays null until newTracker builds one, and each later newTracker
	 * call replaces it.
	 */
	private static MobileAppTracker tracker = null;
	
	public static final void activityStart(Activity activity) {
		try{
		if(Class.forName("com.mobileapptracker.MobileAppTracker")!=null){
		if (null != tracker) {
			// getCallingPackage is null unless the activity was started for a result, so the
			// referrer may be null before the "open" action is logged.
			tracker.setEventReferrer(activity.getCallingPackage());
			tracker.trackAction("open");
		}
		}
		}catch(ClassNotFoundException e){
		}
	}


	// 初始化并启动Tracker
	public static final MobileAppTracker newTracker(Context context,String advertiser_id,String key,boolean bDebug) {
		try{
		if(Class.forName("com.mobileapptracker.MobileAppTracker")!=null){
		tracker = new MobileAppTracker(context,
				advertiser_id,key);
		// Only when bDebug is set are duplicates allowed and debug mode switched on; otherwise the
		// tracker keeps its library defaults.
		if(bDebug)
		{
			tracker.setAllowDuplicates(true);
		    tracker.setDebugMode(true);
		}
		}
		}catch(ClassNotFoundException e){
			
		}
		// Returns null if the class is absent and no tracker was built earlier; otherwise returns
		// the shared tracker, which later calls also use.
		return tracker;
	}

	// 自定义汇报回调
	public static final void setMATResponse(MATResponse response) {
		try {
			if (Class.forName("com.mobileapptracker.MobileAppTracker") != null) {
				if (null != tracker) {
					tracker.setMATResponse(response);
				}
			}
		} catch (ClassNotFoundException e) {
		}
	}
	
	
	/*********************************************
	 * 
	 * 指定事件
	 * 
	 *********************************************/

	public static final void trackAction(final String action) {
		try{
		if(Class.forName("com.mobileapptracker.MobileAppTracker")!=null){
		if(null!=tracker){
			tracker.trackAction(action);
		}
		}
		}catch(ClassNotFoundException e){
		}
	}

	/*********************************************
	 * 
	 * 注册用户
	 * 
	 *********************************************/

	public static final void trackRegist() {
		try{
		if(Class.forName("com.mobileapptracker.MobileAppTracker")!=null){
		if(null!=tracker){
			// Registration is reported as an ordinary action with the fixed name "registration".
			tracker.trackAction("registration");
		}
		}
	    }catch(ClassNotFoundException e){
		}
	}
	
	/**
	 * 
	 * 应用安装汇报
	 * 
	 */
	public static final void trackInstall(final Context context){
		try{
		if(Class.forName("com.mobileapptracker.MobileAppTracker")!=null){
		if(null!=tracker){
			tracker.trackInstall(context);
		}
		}
		}catch(ClassNotFoundException e){
			
		}
	}


	/*********************************************
	 * 
	 * 购买事件
	 * 
	 *********************************************/
	public static final void trackPurchase(final Double revenue,String currency){
		try{
		if(Class.forName("com.mobileapptracker.MobileAppTracker")!=null){
			if(null!=tracker){
			// revenue is unboxed here, so a null revenue throws NullPointerException, which is not
			// caught by this method.
			tracker.trackAction("purchase", revenue.doubleValue(),currency);
			}
		}
		}catch(ClassNotFoundException e){
		}
	}
}
