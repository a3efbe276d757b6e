// Stand-in for Google Play's in-app update service (the app store, not here): the store's answer
// about this app's update at the time it was asked.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private final int updateAvailability;
    private final int installStatus;
    private final int[] allowedTypes;

    AppUpdateInfo(int updateAvailability, int installStatus, int[] allowedTypes) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
        this.allowedTypes = allowedTypes;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public boolean isUpdateTypeAllowed(int type) {
        for (int allowed : allowedTypes) {
            if (allowed == type) {
                return true;
            }
        }
        return false;
    }

    public int installStatus() {
        return installStatus;
    }
}
