/*
 * Tests scheduled local notifications. AndroidUtils.push schedules one AlarmManager alarm per
 * message id and saves the request, and cleanPush cancels them all. A fired alarm posts a
 * notification that reopens Tog, and a received broadcast reschedules the saved requests.
 * LocalNotificationService holds the saved requests in its static activeRequests list. The tests
 * set that list to null and then load, so they see only what was saved and not what was left in
 * memory.
 */
package com.tordetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.rennodor.kdyh.zhbfdz.Tog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationServiceTest {
	private Tog tog;
	private ShadowAlarmManager alarms;

	@Before
	public void launch() {
		tog = Robolectric.buildActivity(Tog.class).setup().get();
		alarms = shadowOf((AlarmManager) tog.getSystemService(Context.ALARM_SERVICE));
		// Clears any list an earlier test left in the static field.
		LocalNotificationService.activeRequests = null;
	}

	/**
	 * push takes the id, title, content and delay in seconds, each as a JavaParameter.
	 */
	private static void push(int id, String content, int seconds) {
		AndroidUtils.push(new Object[] { JavaParameter.createInt(id), JavaParameter.createString("title"),
				JavaParameter.createString(content), JavaParameter.createInt(seconds) });
	}

	private void reload() {
		LocalNotificationService.activeRequests = null;
		LocalNotificationService.load(tog);
	}

	@Test
	public void pushSchedulesAndSavesOneRequestPerId() {
		push(5, "Come back", 30);
		// Pushing the same id again replaces both the alarm and the saved request; it does not add
		// a second one.
		push(5, "Come back now", 60);
		assertEquals(1, alarms.getScheduledAlarms().size());
		ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// The trigger time is elapsed realtime plus the delay, so 60 s gives +60000 ms.
		// Robolectric's clock does not move between the push and this check.
		assertEquals(SystemClock.elapsedRealtime() + 60000, alarm.getTriggerAtMs());
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		// The id and the content travel as the MessageID and MessageContent extras of the alarm's
		// intent.
		assertEquals(5, intent.getIntExtra("MessageID", 0));
		assertEquals("Come back now", intent.getStringExtra("MessageContent"));

		reload();
		assertEquals(1, LocalNotificationService.activeRequests.size());
		assertEquals("Come back now", LocalNotificationService.activeRequests.get(0).messageContent);
	}

	@Test
	public void cleanPushCancelsAllAndEmptiesTheSavedList() {
		push(0, "first", 30);
		push(99, "last", 30);
		// Both ids 0 and 99 are cancelled: no alarm is left, and the saved list reloads empty.
		AndroidUtils.cleanPush();
		assertNull(alarms.peekNextScheduledAlarm());
		reload();
		assertTrue(LocalNotificationService.activeRequests.isEmpty());
	}

	@Test
	public void firedAlarmPostsANotificationThatOpensTog() {
		push(7, "Your crops are ready", 10);
		// Firing sends the alarm's PendingIntent, and idling the main looper delivers it so the
		// notification gets posted.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		Notification notification = shadowOf((NotificationManager) tog.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(7);
		// The title is expected to be "Tog" and not the pushed title, and tapping must open the
		// Tog activity.
		assertEquals("Tog", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Your crops are ready", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(Tog.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void bootReschedulesTheSavedRequests() throws Exception {
		// As the checks below expect, request 1's only time has passed by the end of the 400 ms
		// sleep, request 2 repeats every 40, and request 3 is still an hour away.
		LocalNotificationService.sendNotification(tog, 1, "expired", 0, 300);
		LocalNotificationService.sendNotification(tog, 2, "daily", 0, 300, 40);
		push(3, "later", 3600);
		// Index 1 is request 2, because requests are kept in the order they were sent.
		long dailyFirst = LocalNotificationService.activeRequests.get(1).firstTime;
		Thread.sleep(400);
		// getNextScheduledAlarm consumes each alarm, so this loop empties the schedule the way a
		// reboot would. After it, only the boot handling can add alarms.
		while (alarms.getNextScheduledAlarm() != null) {
		}
		// Also drops the in-memory list, so onReceive has to read the saved requests.
		LocalNotificationService.activeRequests = null;
		long boot = System.currentTimeMillis();

		new LocalNotificationService().onReceive(tog, new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Only two alarms come back, because the one-time request 1 is not rescheduled.
		assertEquals(2, alarms.getScheduledAlarms().size());
		assertEquals(40, alarms.getNextScheduledAlarm().getIntervalMs());
		// Index 0 is now the repeating request, so the expired one was also removed from the saved
		// list.
		long dailyNext = LocalNotificationService.activeRequests.get(0).firstTime;
		// The first time moves forward by whole intervals until it is after boot: with 40 between
		// firings, 1000 becomes 1040, 1080 and so on.
		assertTrue(dailyNext > boot && (dailyNext - dailyFirst) % 40 == 0);
		// The daily alarm was consumed just above, so the next alarm is request 3's.
		assertEquals(3, shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getIntExtra("MessageID", 0));

		new LocalNotificationService().onReceive(tog, new Intent(Intent.ACTION_POWER_CONNECTED));
		// Both alarms consumed above are back, so a power-connected broadcast reschedules the
		// saved requests too.
		assertEquals(2, alarms.getScheduledAlarms().size());
	}

	@Test
	public void callLuaFunReachesTheEngine() {
		// With no extra arguments, the engine log reports 0 parameters.
		LuaJava.callLuaFun(42);
		assertEquals("callLuaFun 42, 0 parameters", ShadowLog.getLogsForTag("cocos2dlua").get(0).msg);
	}
}
