/*
 * Builds a container of components. It gathers an entry for its own event object o, every
 * component of each registrar, and the varargs components, in that order. Each class a component
 * lists is mapped to one shared q factory. Construction ends by throwing h when a dependency whose
 * b() is true names a class with no mapping. a(boolean) then handles selected components before
 * flushing o's queued events, and b(Class) looks up a factory by class.
 */
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class m extends i {


    private final Map<Class<?>, q<?>> b =
            new HashMap<>();
    private final o c;
    private final List<a_2<?>> a_5;

    public m(
            Executor defaultExecutor, Iterable<d> componentRegistrars, a_2<?>... components) {
        this.c = new o(defaultExecutor);
        List<a_2<?>> componentsToRegister = new ArrayList<>();
        componentsToRegister.add(
                a_2.a(this.c, o.class, com.google.firebase.c.d.class, com.google.firebase.c.c_2.class));
        for (d registrar : componentRegistrars) {
            componentsToRegister.addAll(registrar.getComponents());
        }
        Collections.addAll(componentsToRegister, components);
        this.a_5 =
                Collections.unmodifiableList(a_2$a.a(componentsToRegister));
        for (final a_2<?> component : this.a_5) {
            a(component);
        }
        // Validation runs only after every component is mapped, so listing order does not matter.
        a();
    }

    private void a() {
        for (a_2<?> component : a_5) {
            for (e dependency : component.b()) {
                if (dependency.b() && !b.containsKey(dependency.a())) {
                    throw new h(
                            String.format(
                                    "Unsatisfied dependency for component %s: %s",
                                    component, dependency.a()));
                }
            }
        }
    }

    private <T> void a(a_2<T> component) {
        q<T> componentFactory = new q<>(component.c(), new s(component, this));
        for (Class<? super T> clazz : component.a()) {
            // HashMap.put overwrites, so when two components list the same class the one
            // registered later wins.
            b.put(clazz, componentFactory);
        }
    }

    public final void a(boolean isDefaultApp) {
        for (a_2<?> component : a_5) {
            // Components whose e() is true always qualify; those whose f() is true qualify only
            // for the default app.
            if (component.e() || (component.f() && isDefaultApp)) {
                a(component.a().iterator().next());
            }
        }
        // Queued events are delivered only after the selected components have been handled.
        c.a();
    }

    @Override
    public final <T> com.google.firebase.d.a_2<T> b(Class<T> anInterface) {
        com.google.android.gms.common.internal.p.a(anInterface, "Null interface requested.");
        // A class with no registered component yields null.
        return (com.google.firebase.d.a_2<T>) b.get(anInterface);
    }
}
