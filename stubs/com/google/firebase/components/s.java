// Collaborator of the bundled Firebase files (src/main/java/com/google/firebase), written for them:
// no served Firebase version matches their shrunk names. A container that lets a component reach only the classes it declared
// as dependencies.
package com.google.firebase.components;

final class s extends i {
    private final a_2<?> component;
    private final i delegate;

    s(a_2<?> component, i delegate) {
        this.component = component;
        this.delegate = delegate;
    }

    @Override
    public <T> com.google.firebase.d.a_2<T> b(Class<T> type) {
        for (e dependency : component.b()) {
            // Any declared dependency opens both a and b, while Firebase's
            // RestrictedComponentContainer keeps direct and provider dependencies apart.
            if (dependency.a() == type) {
                return delegate.b(type);
            }
        }
        throw new IllegalArgumentException(component + " did not declare a dependency on " + type);
    }
}
