// Collaborator of the bundled Firebase files (src/main/java/com/google/firebase), written for them:
// no served Firebase version matches their shrunk names. An event handler.
package com.google.firebase.c;

public interface b_2<T> {
    void a(a_2<? extends T> event);
}
