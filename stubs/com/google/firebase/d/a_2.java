// Collaborator of the bundled Firebase files (src/main/java/com/google/firebase), written for them:
// no served Firebase version matches their shrunk names. A provider of an instance.
package com.google.firebase.d;

public interface a_2<T> {
    T a();
}
