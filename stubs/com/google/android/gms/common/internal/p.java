// Collaborator of the bundled Firebase files (src/main/java/com/google/firebase), written for them:
// no served Firebase version matches their shrunk names. Null checks.
package com.google.android.gms.common.internal;

public final class p {
    private p() {
    }

    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
