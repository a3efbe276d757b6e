// Collaborator of the bundled Firebase files (src/main/java/com/google/firebase), written for them:
// no served Firebase version matches their shrunk names. An event: its type and payload.
package com.google.firebase.c;

public class a_2<T> {
    private final Class<T> type;
    private final T payload;

    public a_2(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    public T a() {
        return payload;
    }

    public Class<T> b() {
        return type;
    }
}
