// Collaborator of the bundled Firebase files (src/main/java/com/google/firebase), written for them:
// no served Firebase version matches their shrunk names. A component: the classes it provides, its dependencies, its factory and when it
// starts eagerly.
package com.google.firebase.components;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

public final class a_2<T> {
    private final Set<Class<? super T>> classes;
    private final Set<e> dependencies;
    private final Function<i, T> factory;
    private final boolean alwaysEager;
    private final boolean eagerInDefaultApp;

    public a_2(Set<Class<? super T>> classes, Set<e> dependencies, Function<i, T> factory,
            boolean alwaysEager, boolean eagerInDefaultApp) {
        // Unlike Firebase's Component.Builder, nothing here rejects a null factory or a dependency
        // on a class this component provides, so the latter fails only later, as a cycle during
        // sorting.
        this.classes = Collections.unmodifiableSet(classes);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.factory = factory;
        this.alwaysEager = alwaysEager;
        this.eagerInDefaultApp = eagerInDefaultApp;
    }

    /** A component that hands out the given instance under its type and the more types. */
    @SafeVarargs
    public static <T> a_2<T> a(T instance, Class<T> type, Class<? super T>... moreTypes) {
        Set<Class<? super T>> classes = new HashSet<>(Arrays.asList(moreTypes));
        classes.add(type);
        return new a_2<>(classes, Collections.emptySet(), container -> instance, false, false);
    }

    public Set<Class<? super T>> a() {
        return classes;
    }

    public Set<e> b() {
        return dependencies;
    }

    public Function<i, T> c() {
        return factory;
    }

    public boolean e() {
        return alwaysEager;
    }

    public boolean f() {
        return eagerInDefaultApp;
    }

    @Override
    public String toString() {
        return "Component" + classes;
    }
}
