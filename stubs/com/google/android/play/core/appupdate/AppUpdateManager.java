// Stand-in for Google Play's in-app update service (the app store, not here). Like any store
// stand-in it answers "no update" (availability 1, install status 0) until a test calls
// setStoreState; the update flow is the store's screen started for a result.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateManager {
    private static final int UPDATE_NOT_AVAILABLE = 1;
    private static final int UPDATE_AVAILABLE = 2;
    private static final int DOWNLOADED = 11;
    private static final int INSTALLED = 4;

    private static int updateAvailability = UPDATE_NOT_AVAILABLE;
    private static int installStatus = 0;
    private static int[] allowedTypes = {};
    private static final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    private final String packageName;

    AppUpdateManager(String packageName) {
        this.packageName = packageName;
    }

    /** For tests only: what the store says now; registered listeners hear the install status. */
    public static void setStoreState(int availability, int status, int... types) {
        updateAvailability = availability;
        allowedTypes = types;
        setInstallStatus(status);
    }

    private static void setInstallStatus(int status) {
        installStatus = status;
        for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(new InstallState(status));
        }
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(updateAvailability, installStatus, allowedTypes.clone()));
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity,
            int requestCode) throws IntentSender.SendIntentException {
        if (info.updateAvailability() == UPDATE_NOT_AVAILABLE || !info.isUpdateTypeAllowed(type)) {
            return false;
        }
        Intent storeScreen = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        PendingIntent pending = PendingIntent.getActivity(activity, 0, storeScreen, PendingIntent.FLAG_IMMUTABLE);
        // This opens the store's details page and never changes the install status. Play's in-app
        // update flow shows its own dialog, and for a flexible update it reports downloading and
        // then downloaded states to listeners.
        activity.startIntentSenderForResult(pending.getIntentSender(), requestCode, null, 0, 0, 0);
        return true;
    }

    /** Installs the downloaded update. */
    public void completeUpdate() {
        if (installStatus == DOWNLOADED) {
            // This only marks the update installed and notifies the listeners, whereas Play's
            // completeUpdate restarts the app to install it.
            updateAvailability = UPDATE_NOT_AVAILABLE;
            setInstallStatus(INSTALLED);
        }
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }
}
