/*
 * Builds the daily notification. It reads category 1 through DatabaseAccess and picks one entry at
 * random. It records the entry's index in preferences, then posts the entry's quote as the
 * notification text. The tap intent carries no extras, so the chosen index travels only through
 * the stored "random_not" value.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.norvirel.ukhane.R;
import com.norvirel.ukhane.SingleRow;
import com.norvirel.ukhane.Ukhane;

import database.DatabaseAccess;

import java.util.ArrayList;
import java.util.Random;

import sharedpreference.SharedPreferenceManager;

/**
 * Fired by MainActivity's daily alarm: picks a random entry of category 1, stores its index as
 * "random_not" with "noti" = "ok", and posts it as a notification that opens SingleRow, which shows
 * that stored entry.
 */
public class NotificationReceiver extends BroadcastReceiver
{
  /**
   * The channel id is used on Android 8 and later; calling createNotificationChannel with it on
   * each run does not add a second channel.
   */
  private static final String CHANNEL_ID = "daily";

  @Override
  public void onReceive(Context context, Intent intent)
  {
    DatabaseAccess db = DatabaseAccess.getInstance(context);
    db.open();
    ArrayList<Object> list = db.getData(1);
    db.close();
    // The same 1..size-1 range as the other random picks.
    int index = new Random().nextInt(list.size() - 1) + 1;
    // nextInt(size - 1) + 1 covers indexes 1..size-1, e.g. 1..9 for 10 entries; a list of fewer
    // than two entries gives nextInt a bound of 0 or less, which throws.
    Ukhane ukhane = (Ukhane) list.get(index);

    SharedPreferenceManager sfm = new SharedPreferenceManager(context);
    sfm.connectDB();
    sfm.setInt("random_not", index);
    sfm.setString("noti", "ok");
    sfm.closeDB();

    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification.Builder builder = new Notification.Builder(context);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
    {
      manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
              context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
      builder.setChannelId(CHANNEL_ID);
    }
    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent every day; the intent holds
    // no extras, so there is nothing to update.
    PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, SingleRow.class),
            PendingIntent.FLAG_UPDATE_CURRENT);
    builder.setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(ukhane.quote)
            .setContentIntent(open)
            .setAutoCancel(true);
    // Id 0 each time, so a new day's notification replaces one still on screen.
    manager.notify(0, builder.build());
  }
}
