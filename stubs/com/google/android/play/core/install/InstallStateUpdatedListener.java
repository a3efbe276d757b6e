// Stand-in for Google Play's in-app update service (the app store, not here).
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
