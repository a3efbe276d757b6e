// Collaborator of the bundled Firebase files (src/main/java/com/google/firebase), written for them:
// no served Firebase version matches their shrunk names. A container: gets an instance through the provider of its class.
package com.google.firebase.components;

public abstract class i {
    /** The instance of the class, or null when no component provides it. */
    public <T> T a(Class<T> type) {
        com.google.firebase.d.a_2<T> provider = b(type);
        return provider == null ? null : provider.a();
    }

    public abstract <T> com.google.firebase.d.a_2<T> b(Class<T> type);
}
