// Stand-in for Google Play's in-app update service (the app store, not here).
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
