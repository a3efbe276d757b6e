// Collaborator of the bundled Firebase files (src/main/java/com/google/firebase), written for them:
// no served Firebase version matches their shrunk names. The measurement service of a context, which holds its AppMeasurement.
package com.google.android.gms.measurement.b;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;

public final class x0 {
    private final AppMeasurement measurement;

    private x0(AppMeasurement measurement) {
        this.measurement = measurement;
    }

    public static x0 a(Context context, o settings) {
        // This builds a new client on every call and leaves the context unused, while the real
        // measurement service is one instance per process.
        return new x0(new AppMeasurement(settings.dataCollectionDefaultEnabled));
    }

    public AppMeasurement x() {
        return measurement;
    }
}
