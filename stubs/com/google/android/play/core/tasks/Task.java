// Stand-in for Google Play's in-app update service (the app store, not here): a task that has
// already succeeded with the store's answer.
package com.google.android.play.core.tasks;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        // The listener runs before this returns, on the caller's thread, whereas Play Core's Task
        // hands it to the main-thread executor.
        listener.onSuccess(result);
        return this;
    }
}
