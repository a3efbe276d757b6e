package com.elnoto.asus.bhasker;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.x;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.d;

public class FirebaseInstanceId extends FirebaseMessagingService {
    @Override
    public void a(d remoteMessage) {
        super.a(remoteMessage);
        // A null message is ignored.
        if(remoteMessage != null){
            showNotification(remoteMessage.b().a());
        }
    }

    private void showNotification(String body) {
        Intent intent = new Intent(this,Main3Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_ONE_SHOT means the pending intent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_ONE_SHOT);

        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        x.c_2 nBuilder = new x.c_2(this);
        nBuilder.c(R.mipmap.ic_launcher);
        nBuilder.b("From notification");
        nBuilder.a((CharSequence) body);
        nBuilder.a(defaultUri);
        nBuilder.a(true);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new notification replace the previous one.
        notificationManager.notify(0,nBuilder.a());
    }
}
