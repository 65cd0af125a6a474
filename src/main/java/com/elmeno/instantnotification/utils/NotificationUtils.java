package com.elmeno.instantnotification.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.elmeno.instantnotification.R;
import com.elmeno.instantnotification.activities.EditActivity;
import com.elmeno.instantnotification.model.InstantNotificationModel;

import java.util.Date;

/**
 * This class contains utility methods related to notifications
 */
public class NotificationUtils {

    /**
     * Shows an instant notification
     */
    public static void showNotification(Context context, int id, String title, String description, boolean important, int color, int colorPosition) {

        //intent to open in edit activity when the notification is tapped
        Intent openEditModeIntent = new Intent(context, EditActivity.class);
        // The whole model goes in as one Serializable extra, so the edit screen gets back every
        // field the notification was built from.
        openEditModeIntent.putExtra("INSTANT_NOTIFICATION_OBJECT", new InstantNotificationModel(id, title, description, important, color, colorPosition));
        openEditModeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The notification id doubles as the request code, giving each notification its own
        // PendingIntent; FLAG_CANCEL_CURRENT drops an older one with the same id so the extras are
        // never stale.
        PendingIntent openEditModePendingIntent = PendingIntent.getActivity(context, id, openEditModeIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        //create notification based on the parameters received
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setContentTitle(title)
                        .setSmallIcon(R.drawable.ic_event_note_white_24dp)
                        .setContentText(description)
                        .setOngoing(important)
                        .setColor(color)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setContentIntent(openEditModePendingIntent);

        //show the generated notification
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id already shown replaces that notification instead of adding another.
        mNotificationManager.notify(id, mBuilder.build());
    }

    /**
     * Create a unique id using current date time (seconds since epoch, kept within int range)
     */
    public static int createUniqueNotificationId() {
        // Example: 1,700,000,000,123 ms / 1000 = 1,700,000,000, below 2,147,483,647, so the modulo
        // leaves it unchanged. Two calls in the same second return the same id.
        return (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
    }

}
