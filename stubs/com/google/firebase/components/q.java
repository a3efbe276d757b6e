// Collaborator of the bundled Firebase files (src/main/java/com/google/firebase), written for them:
// no served Firebase version matches their shrunk names. A lazy provider: the factory makes the one instance on first use.
package com.google.firebase.components;

import java.util.function.Function;

final class q<T> implements com.google.firebase.d.a_2<T> {
    private Function<i, T> factory;
    private final i container;
    private volatile T instance;

    q(Function<i, T> factory, i container) {
        this.factory = factory;
        this.container = container;
    }

    @Override
    public T a() {
        if (factory != null) {
            synchronized (this) {
                if (factory != null) {
                    instance = factory.apply(container);
                    factory = null;
                }
            }
        }
        return instance;
    }
}
