// Collaborator of the bundled Firebase files (src/main/java/com/google/firebase), written for them:
// no served Firebase version matches their shrunk names. A dependency of a component on a class, required or optional.
package com.google.firebase.components;

public final class e {
    private final Class<?> type;
    private final boolean required;

    public e(Class<?> type, boolean required) {
        this.type = type;
        this.required = required;
    }

    public Class<?> a() {
        return type;
    }

    public boolean b() {
        return required;
    }
}
