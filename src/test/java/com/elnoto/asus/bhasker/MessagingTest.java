/*
 * Robolectric tests of the push side. A messaging intent is delivered through startCommand to this
 * package's FirebaseInstanceId service, and the NotificationManager shadow shows what was posted;
 * a token-refresh intent is delivered to BroadcastReciever. A message that carries a notification
 * body must post exactly one notification whose tap opens Main3Activity, while a message that
 * carries only data posts none.
 */
package com.elnoto.asus.bhasker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    @Test
    public void aMessagePostsANotificationThatOpensTheMainScreen() {
        // Putting the body under RemoteMessage.NOTIFICATION_BODY is what makes this a notification
        // message rather than a data-only one.
        Intent message = new Intent(FirebaseMessagingService.MESSAGING_EVENT)
                .putExtra(RemoteMessage.NOTIFICATION_BODY, "Today's paper is out");
        Robolectric.buildService(FirebaseInstanceId.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification posted = shadowOf(manager).getNotification(0);
        assertEquals("From notification", shadowOf(posted).getContentTitle().toString());
        assertEquals("Today's paper is out", shadowOf(posted).getContentText().toString());
        // getSavedIntent reads the Intent wrapped in the PendingIntent, so the check is on what a
        // tap would start.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(Main3Activity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void aDataOnlyMessagePostsNoNotification() {
        Intent message = new Intent(FirebaseMessagingService.MESSAGING_EVENT).putExtra("paper", "today");
        Robolectric.buildService(FirebaseInstanceId.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void aTokenRefreshReachesTheServiceWhichReadsTheToken() {
        Intent refresh = new Intent(com.google.firebase.iid.FirebaseInstanceIdService.TOKEN_REFRESH);
        BroadcastReciever service = Robolectric.buildService(BroadcastReciever.class, refresh).create()
                .startCommand(0, 1).get();
        // The service is expected to stop itself once it has handled the refresh.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
