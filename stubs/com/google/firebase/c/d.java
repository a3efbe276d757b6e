// Collaborator of the bundled Firebase files (src/main/java/com/google/firebase), written for them:
// no served Firebase version matches their shrunk names. An event subscriber: handlers per event type, on an executor.
package com.google.firebase.c;

import java.util.concurrent.Executor;

public interface d {
    <T> void a(Class<T> type, b_2<? super T> handler);

    <T> void a(Class<T> type, Executor executor, b_2<? super T> handler);
}
