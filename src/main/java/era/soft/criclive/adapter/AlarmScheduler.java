/*
 * Schedules one notification for the next upcoming match. scheduleMatchAlarm starts a
 * ScheduleTask, whose doInBackground takes element 0 of MatchUtils.groupMatchesByStatus() off the
 * main thread. Back on the main thread, onPostExecute parses the chosen match's start time and
 * calls scheduleAlarm. scheduleAlarm builds the notification, wraps it in a broadcast to
 * AlarmReciever and registers that broadcast with AlarmManager. Tapping the notification opens
 * SplashActivity with the match id as the "id" extra.
 */
package era.soft.criclive.adapter;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import era.soft.criclive.R;
import era.soft.criclive.SplashActivity;
import era.soft.criclive.model.Match;
import era.soft.criclive.util.AlarmReciever;
import era.soft.criclive.util.MatchUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AlarmScheduler
{
	public void scheduleMatchAlarm(Context context)
	{
		new ScheduleTask(context).execute();
	}

	public class ScheduleTask extends AsyncTask
	{
		Context context;

		public ScheduleTask(Context context)
		{
			this.context = context;
		}

		/**
		 * time is in epoch milliseconds, and RTC_WAKEUP follows wall-clock time and wakes the
		 * device. requestCode keys both PendingIntents and is also passed as the notification id,
		 * so a later call with the same code replaces the earlier alarm and its extras.
		 */
		public void scheduleAlarm(String id, String title, Context mcontext, long time, int requestCode)
		{
			NotificationCompat.Builder mBuilder =
					new NotificationCompat.Builder(mcontext)
							.setContentTitle(title)
							.setContentText("Match will be started soon")
							.setAutoCancel(true)
							.setPriority(NotificationCompat.PRIORITY_HIGH)
							.setColor(mcontext.getResources().getColor(R.color.colorPrimary))
							.setSmallIcon(R.drawable.ic_cricket);
			mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

			Intent notificationIntent = new Intent(mcontext, SplashActivity.class);
			notificationIntent.putExtra("id", id);
			// The same request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
			// its extras.
			PendingIntent contentIntent = PendingIntent.getActivity(mcontext, requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setContentIntent(contentIntent);
			Notification notification = mBuilder.build();

			// The receiver posts the prepared notification when the alarm fires
			Intent alarmIntent = new Intent(mcontext, AlarmReciever.class);
			alarmIntent.putExtra(AlarmReciever.notificationIdKey, requestCode);
			alarmIntent.putExtra(AlarmReciever.notificationKey, notification);
			alarmIntent.putExtra(AlarmReciever.boolsKey, true);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(mcontext, requestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager alarmManager = (AlarmManager) mcontext.getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
		}

		@Override
		protected Object doInBackground(Object[] params)
		{
			return MatchUtils.groupMatchesByStatus().get(0);
		}

		@Override
		protected void onPostExecute(Object o)
		{
			super.onPostExecute(o);

			// The unchecked cast requires group 0 to be a List of Match; a null or empty list
			// schedules nothing.
			List<Match> upcoming = (List<Match>) o;
			if (upcoming != null && upcoming.size() > 0)
			{
				Match match = upcoming.get(0);
				// Joins date, month-year and time as "EEE dd" + "MMM,yyyy" + "HH:mm", read as GMT.
				// Names are parsed as the feed's English ones. A ParseException sets no alarm.
				SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMM,yyyy HH:mm", Locale.ENGLISH);
				sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
				try
				{
					Date date = sdf.parse(match.getDate() + " " + match.getMonthYear() + " " + match.getTime());
					Calendar cal = Calendar.getInstance();
					cal.setTime(date);
					// Notify two minutes before the first upcoming match
					Date time = new Date(cal.getTimeInMillis() - 2 * 60 * 1000);

					// Example: a match starting at 14:30 GMT gives an alarm at 14:28 GMT. If the
					// clock already shows 14:28 or later, this branch is skipped.
					if (new Date().before(time))
					{
						// time.hashCode() folds the millisecond value into an int, so alarms for
						// different times normally get different request codes.
						scheduleAlarm(match.getId(), match.getDescription(), context.getApplicationContext(), time.getTime(), time.hashCode());
					} else if (upcoming.size() > 1)
					{
						// Too late for the first one: notify ten minutes before the next match
						match = upcoming.get(1);
						date = sdf.parse(match.getDate() + " " + match.getMonthYear() + " " + match.getTime());
						cal = Calendar.getInstance();
						cal.setTime(date);
						time = new Date(cal.getTimeInMillis() - 10 * 60 * 1000);
						scheduleAlarm(match.getId(), match.getDescription(), context.getApplicationContext(), time.getTime(), time.hashCode());
					}

				} catch (ParseException e)
				{
					e.printStackTrace();
				}
			}

		}
	}

}
