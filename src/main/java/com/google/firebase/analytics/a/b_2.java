/*
 * Wraps an AppMeasurement instance in one lazily created, process-wide instance that forwards
 * calls to it. An event is logged only if three checks from connector.internal.b_2 all return
 * true, and a value is forwarded only if two such checks pass. The factory uses double-checked
 * locking on a volatile field. When app.d() is true, it also subscribes to com.google.firebase.a_2
 * events and passes their flag on to the measurement object.
 */
package com.google.firebase.analytics.a;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.p;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.b.o;
import com.google.android.gms.measurement.b.x0;
import com.google.firebase.FirebaseApp;
import com.google.firebase.c.d;

public class b_2 implements a_2 {
    private final AppMeasurement a;

    private static volatile a_2 b;

    private b_2(AppMeasurement appMeasurement) {

        p.a(appMeasurement);
        this.a = appMeasurement;
    }

    @Override
    public void a(String origin, String name, Bundle extras) {
        // A null extras is replaced before the checks, so they never receive null.
        if (extras == null) {
            extras = new Bundle();
        }
        // Any failing check ends the call silently, with no exception and no log.
        if (!com.google.firebase.analytics.connector.internal.b_2.a(origin)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.b_2.a(name, extras)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.b_2.a(origin, name, extras)) {
            return;
        }
        a.logEventInternal(origin, name, extras);
    }

    @Override
    public void a(String origin, String name, Object value) {
        if (!com.google.firebase.analytics.connector.internal.b_2.a(origin)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.b_2.a(origin, name)) {
            return;
        }
        a.a(origin, name, value);
    }

   public static a_2 a(FirebaseApp app, Context context, d subscriber) {
        p.a(app);
        p.a(context);
        p.a(subscriber);
        p.a(context.getApplicationContext());
        // The unlocked check keeps later calls lock-free; the second check under the class lock
        // ensures concurrent first callers create only one instance.
        if (b == null) {
            synchronized (b_2.class) {
                if (b == null) {
                    // Sized for the single key put below; the bundle stays empty when app.d() is
                    // false.
                    Bundle bundle = new Bundle(1);
                    if (app.d()) {
                        // Runnable::run as the executor runs the handler on whichever thread
                        // delivers the event. The handler takes the same class lock before using
                        // the stored instance.
                        subscriber.a(com.google.firebase.a_2.class, Runnable::run,
                                event -> {
                                    boolean enabled = ((com.google.firebase.a_2) event.a()).a;
                                    synchronized (b_2.class) {
                                        ((b_2) b)
                                                .a
                                                .a(enabled);
                                    }
                                });
                        bundle.putBoolean("dataCollectionDefaultEnabled", app.isDataCollectionDefaultEnabled());
                    }
                    b = new b_2(x0.a(context, o.a(bundle)).x());
                }
            }
        }
        return b;
    }
}
