// Collaborator of the bundled Firebase files (src/main/java/com/google/firebase), written for them:
// no served Firebase version matches their shrunk names. Stand-in for the analytics client (its server is not here): logs each
// event and user property it takes while measurement is enabled.
package com.google.android.gms.measurement;

import android.os.Bundle;
import android.util.Log;

public class AppMeasurement {
    public static final String TAG = "AppMeasurement";
    private volatile boolean enabled;

    public AppMeasurement(boolean enabled) {
        this.enabled = enabled;
    }

    public void logEventInternal(String origin, String name, Bundle params) {
        if (enabled) {
            // This only writes to logcat, whereas the SDK's AppMeasurement records the event to
            // send to Google Analytics.
            Log.i(TAG, "event " + origin + " " + name + " " + params);
        }
    }

    public void a(String origin, String name, Object value) {
        if (enabled) {
            Log.i(TAG, "user property " + origin + " " + name + "=" + value);
        }
    }

    /** Turns measurement on or off. */
    public void a(boolean enabled) {
        this.enabled = enabled;
    }
}
