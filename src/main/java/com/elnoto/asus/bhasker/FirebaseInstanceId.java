/*
 * Shows an incoming push message as a local notification. onMessageReceived takes the body of the
 * message's notification part and hands it to showNotification. showNotification builds a
 * notification that plays the default notification sound, clears itself when tapped, and opens
 * Main3Activity.
 */
package com.elnoto.asus.bhasker;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseInstanceId extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A null message, or one without a notification part (data only), is ignored.
        if(remoteMessage != null && remoteMessage.getNotification() != null){
            showNotification(remoteMessage.getNotification().getBody());
        }
    }

    private void showNotification(String body) {
        Intent intent = new Intent(this,Main3Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starting an activity from a service context needs NEW_TASK; CLEAR_TOP reuses an existing
        // Main3Activity instead of stacking a second copy above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_ONE_SHOT makes the pending intent usable for a single launch.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_ONE_SHOT);

        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this);
        nBuilder.setSmallIcon(R.mipmap.ic_launcher);
        nBuilder.setContentTitle("From notification");
        nBuilder.setContentText(body);
        nBuilder.setSound(defaultUri);
        nBuilder.setAutoCancel(true);
        nBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The fixed id 0 means each new message replaces the notification already shown rather
        // than adding another.
        notificationManager.notify(0,nBuilder.build());
    }
}
