// Collaborator of the bundled Firebase files (src/main/java/com/google/firebase), written for them:
// no served Firebase version matches their shrunk names. A required dependency that no component provides.
package com.google.firebase.components;

public class h extends RuntimeException {
    public h(String message) {
        super(message);
    }
}
