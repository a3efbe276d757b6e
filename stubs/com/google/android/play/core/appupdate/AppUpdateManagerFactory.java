// Stand-in for Google Play's in-app update service (the app store, not here): see AppUpdateManager.
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager(context.getPackageName());
    }
}
