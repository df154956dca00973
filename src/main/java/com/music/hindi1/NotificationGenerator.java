/*
 * Posts two notifications on one low-importance channel, and both name the song held in
 * Main2Activity.songName1. One carries the name as its plain text. The other shows the name in a
 * custom expanded layout. Both use builder for the icon, the title and a tap action, and both use
 * manager to get the service. The name is read when the method is called, so callers must set
 * songName1 before posting.
 */
package com.music.hindi1;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

// posts the notifications of the song now playing; posting again replaces them
public class NotificationGenerator {
    private static final String CHANNEL_ID = "player";
    /**
     * Keeping separate ids keeps the two notifications apart. A repeat notify with the same id
     * updates the existing one instead of adding another, so at most two are ever shown.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final int BIG_NOTIFICATION_ID = 2;

    public static void openActivityNotification(Context context) {
        NotificationCompat.Builder builder = builder(context)
                .setContentText(Main2Activity.songName1);
        manager(context).notify(NOTIFICATION_ID, builder.build());
    }

    public static void customBigNotification(Context context) {
        RemoteViews bigView = new RemoteViews(context.getPackageName(), R.layout.notification);
        bigView.setTextViewText(R.id.notificationSong, Main2Activity.songName1);
        NotificationCompat.Builder builder = builder(context)
                .setCustomBigContentView(bigView);
        manager(context).notify(BIG_NOTIFICATION_ID, builder.build());
    }

    private static NotificationManager manager(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating a channel whose id already exists does not
        // add a second one, so doing it on every post leaves a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        return manager;
    }

    // a tap on either notification opens the player
    private static NotificationCompat.Builder builder(Context context) {
        Intent intent = new Intent(context, Main2Activity.class);
        // Request code 0 and FLAG_UPDATE_CURRENT make both notifications share one PendingIntent,
        // and a later call refreshes its intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_play_circle_outline_white_48dp)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentIntent(pendingIntent);
    }
}
