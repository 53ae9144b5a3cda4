/*
 * Schedules local notifications with AlarmManager and shows them when the alarm broadcast reaches
 * this receiver. sendNotification arms the alarm, then records the request in the static
 * activeRequests list. That list is saved to notification.dat in the app's files directory, so a
 * boot or power-connected broadcast can reload and re-arm it. Any other intent is treated as a
 * fired alarm and becomes a notification built from its extras. Requests are keyed by messageID,
 * and the list is loaded from file the first time it is needed.
 */
package com.tordetix;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;

import com.rennodor.kdyh.zhbfdz.Tog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Vector;

public class LocalNotificationService extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String intentAction = intent.getAction();
		// Power-connected is handled like boot, so each charger connection re-arms every saved
		// request. Re-arming an id replaces its earlier alarm because the rebuilt PendingIntent
		// matches the old one.
		if (Intent.ACTION_BOOT_COMPLETED.equalsIgnoreCase(intentAction)||Intent.ACTION_POWER_CONNECTED.equalsIgnoreCase(intentAction)) {
			// alarms are lost on reboot, so reschedule the saved requests
			load(context);
			Iterator<NotificationRequest> itor = activeRequests.iterator();
			while (itor.hasNext()) {
				NotificationRequest r = itor.next();
				if (r.interval == -1) {
					// load already ran checkTimeout, so a remaining one-shot request lies in the
					// future and its delay is positive, e.g. firstTime = now + 5000 gives a delay
					// of 5000 ms.
					sendNotificationImpl(context, r.messageID,
							r.messageContent, r.badge, r.firstTime
									- System.currentTimeMillis());
				} else {
					sendNotificationImpl(context, r.messageID,
							r.messageContent, r.badge, r.firstTime
									- System.currentTimeMillis(), r.interval);
				}
			}
		} else {
			// Missing extras default to id 0 and badge 1.
			int messageID = intent.getIntExtra("MessageID", 0);
			String messageContent = intent.getStringExtra("MessageContent");
			int messageBadge = intent.getIntExtra("MessageBadge", 1);

			ApplicationInfo applicationInfo = context
					.getApplicationContext().getApplicationInfo();
			String applicationName = context.getResources().getString(
					applicationInfo.labelRes);
			int applicationIcon = applicationInfo.icon;
			Intent notificationIntent = new Intent(context, Tog.class);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
			// PendingIntent that opens Tog, reusing its top instance.
			PendingIntent pendingNotificationIntent = PendingIntent.getActivity(
					context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			Notification myNotification = new Notification.Builder(context)
					.setSmallIcon(applicationIcon).setContentText(messageContent)
					.setWhen(System.currentTimeMillis())
					.setDefaults(Notification.DEFAULT_ALL)
					.setNumber(messageBadge).setContentTitle(applicationName)
					.setContentIntent(pendingNotificationIntent)
					.setAutoCancel(true)
					.build();

			NotificationManager nmgr = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Posting under messageID means a later alarm with the same id replaces the
			// notification already shown.
			nmgr.notify(messageID, myNotification);
		}
	}

	
	protected static class NotificationRequest {
		public int messageID;
		public String messageContent;
		public int badge;

		/**
		 * Next firing time as wall-clock milliseconds, which stay meaningful across reboots,
		 * unlike the elapsed-realtime value given to the alarm.
		 */
		public long firstTime;
		/**
		 * -1 marks a one-shot request; any other value is the repeat period in milliseconds.
		 */
		public long interval;

		public NotificationRequest(int messageID, String messageContent,
				int badge, long firstTime, long interval) {
			this.messageID = messageID;
			this.messageContent = messageContent;
			this.badge = badge;
			this.firstTime = firstTime;
			this.interval = interval;
		}
	}

	/**
	 * In-memory copy of notification.dat; null until the first load.
	 */
	protected static Vector<NotificationRequest> activeRequests = null;
	
	// drops expired one-shot requests and advances repeating ones past now
	protected static void checkTimeout()
	{
		if(activeRequests != null)
		{
			Iterator<NotificationRequest> itor = activeRequests.iterator();
			long now = System.currentTimeMillis();
			while(itor.hasNext())
			{
				NotificationRequest r = itor.next();
				if(r.firstTime <= now)
				{
					if(r.interval == -1)
					{
						itor.remove();
					}
					else
					{
						// Advances to the first firing after now, e.g. firstTime 1000, interval
						// 300, now 1600 steps 1300, 1600, 1900 and stops at 1900.
						while(r.firstTime <= now)
						{
							r.firstTime += r.interval;
						}
					}
				}
			}
		}
	}

	protected static void save(Context context) {
		if (activeRequests != null) {
			// Expired one-shots are pruned before writing, so the file holds only pending firings.
			checkTimeout();
			File file = new File(context.getFilesDir(),"notification.dat");
			try (FileOutputStream fos = new FileOutputStream(file)) {
				DataOutputStream dos = new DataOutputStream(fos);

				Object[] arr = activeRequests.toArray();
				// Record layout: the count, then per request int id, UTF content, int badge, long
				// firstTime, long interval. load reads the fields back in the same order.
				dos.writeInt(arr.length);
				for (int i = 0; i < arr.length; ++i) {
					NotificationRequest req = (NotificationRequest) arr[i];
					dos.writeInt(req.messageID);
					dos.writeUTF(req.messageContent);
					dos.writeInt(req.badge);
					dos.writeLong(req.firstTime);
					dos.writeLong(req.interval);
				}
				// Closing dos flushes its buffer; fos is also closed by the try-with-resources.
				dos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected static void load(Context context) {
		// The list is replaced even when the file is missing or corrupt. A read error keeps the
		// records read before it.
		activeRequests = new Vector<NotificationRequest>();
		File file = new File(context.getFilesDir(), "notification.dat");
		try (FileInputStream fis = new FileInputStream(file)) {
			DataInputStream dis = new DataInputStream(fis);
			int count = dis.readInt();
			for (int i = 0; i < count; ++i) {
				NotificationRequest req = new NotificationRequest(
						dis.readInt(), dis.readUTF(), dis.readInt(),
						dis.readLong(), dis.readLong());
				activeRequests.add(req);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		checkTimeout();
	}

	protected static void addRequest(Context context, NotificationRequest req) {
		if (activeRequests == null) {
			load(context);
		}
		// An entry with the same messageID is replaced in place instead of being added a second
		// time.
		for (int i = 0; i < activeRequests.size(); ++i) {
			if (activeRequests.get(i).messageID == req.messageID) {
				activeRequests.set(i, req);
				save(context);
				return;
			}
		}
		activeRequests.add(req);
		save(context);
	}

	public static void sendNotification(Context context, int messageID,
			String messageContent, int badge, long delay) {
		// delay is in milliseconds from now; the alarm is armed before the request is recorded.
		sendNotificationImpl(context, messageID, messageContent,
				badge, delay);
		addRequest(
				context,
				new NotificationRequest(messageID, messageContent, badge,
						System.currentTimeMillis() + delay, -1));
	}

	protected static void sendNotificationImpl(Context context, int messageID,
			String messageContent, int badge, long delay) {
		Intent myIntent = new Intent(context, LocalNotificationService.class);
		myIntent.putExtra("MessageID", messageID);
		myIntent.putExtra("MessageContent", messageContent);
		myIntent.putExtra("MessageBadge", badge);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				messageID, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// Elapsed-realtime alarms count from boot and wake the device when they fire.
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + delay, pendingIntent);
	}

	public static void sendNotification(Context context, int messageID,
			String messageContent, int badge, long delay, long interval) {
		sendNotificationImpl(context, messageID, messageContent,
				badge, delay, interval);
		addRequest(
				context,
				new NotificationRequest(messageID, messageContent, badge,
						System.currentTimeMillis() + delay, interval));
	}

	protected static void sendNotificationImpl(Context context, int messageID,
			String messageContent, int badge, long delay, long interval) {
		Intent myIntent = new Intent(context, LocalNotificationService.class);
		myIntent.putExtra("MessageID", messageID);
		myIntent.putExtra("MessageContent", messageContent);
		myIntent.putExtra("MessageBadge", badge);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				messageID, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// The first firing is after delay; it then repeats every interval milliseconds.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + delay, interval, pendingIntent);
	}

	public static void cancelNotification(Context context, int messageID) {
		// This intent carries no extras but still matches the scheduled PendingIntent, because
		// matching ignores extras and the request code is the same messageID.
		Intent myIntent = new Intent(context, LocalNotificationService.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				messageID, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);

		if (activeRequests == null) {
			load(context);
		}
		Iterator<NotificationRequest> itor = activeRequests.iterator();
		while (itor.hasNext()) {
			NotificationRequest r = itor.next();
			if (r.messageID == messageID) {
				itor.remove();
				save(context);
				// Only the first match is removed; if nothing matches, the file is not rewritten.
				break;
			}
		}
	}


	public static void cancelAllNotifications(Context context) {
		// Cancels alarms and saved requests for ids 0 to 99 only. Other ids stay scheduled, and
		// notifications already shown are not removed.
		for (int i = 0; i < 100; ++i) {
			cancelNotification(context, i);
		}
	}
}
