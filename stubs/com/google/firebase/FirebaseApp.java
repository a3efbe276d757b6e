// Collaborator of the bundled Firebase files (src/main/java/com/google/firebase), written for them:
// no served Firebase version matches their shrunk names. A Firebase app: whether it is the default one, and its data-collection
// default.
package com.google.firebase;

public class FirebaseApp {
    private final boolean defaultApp;
    private final boolean dataCollectionDefaultEnabled;

    public FirebaseApp(boolean defaultApp, boolean dataCollectionDefaultEnabled) {
        this.defaultApp = defaultApp;
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    /** True for the default app. */
    public boolean d() {
        return defaultApp;
    }

    public boolean isDataCollectionDefaultEnabled() {
        // This is fixed at construction, while Firebase's FirebaseApp lets
        // setDataCollectionDefaultEnabled change it at run time.
        return dataCollectionDefaultEnabled;
    }
}
