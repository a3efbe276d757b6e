// Collaborator of the bundled Firebase files (src/main/java/com/google/firebase), written for them:
// no served Firebase version matches their shrunk names. An event publisher.
package com.google.firebase.c;

public interface c_2 {
    void a(a_2<?> event);
}
