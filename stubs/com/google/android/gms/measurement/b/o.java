// Collaborator of the bundled Firebase files (src/main/java/com/google/firebase), written for them:
// no served Firebase version matches their shrunk names. The measurement settings read from a bundle.
package com.google.android.gms.measurement.b;

import android.os.Bundle;

public final class o {
    final boolean dataCollectionDefaultEnabled;

    private o(boolean dataCollectionDefaultEnabled) {
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    public static o a(Bundle bundle) {
        return new o(bundle.getBoolean("dataCollectionDefaultEnabled", true));
    }
}
