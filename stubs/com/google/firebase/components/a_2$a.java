// Collaborator of the bundled Firebase files (src/main/java/com/google/firebase), written for them:
// no served Firebase version matches their shrunk names. Orders components so that each comes after the providers of its
// dependencies, and fails on a dependency cycle.
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class a_2$a {
    private a_2$a() {
    }

    public static List<a_2<?>> a(List<a_2<?>> components) {
        Map<Class<?>, List<a_2<?>>> providers = new HashMap<>();
        for (a_2<?> component : components) {
            for (Class<?> type : component.a()) {
                providers.computeIfAbsent(type, k -> new ArrayList<>()).add(component);
            }
        }
        List<a_2<?>> ordered = new ArrayList<>();
        Set<a_2<?>> done = new HashSet<>();
        Set<a_2<?>> visiting = new HashSet<>();
        for (a_2<?> component : components) {
            visit(component, providers, ordered, done, visiting);
        }
        return ordered;
    }

    private static void visit(a_2<?> component, Map<Class<?>, List<a_2<?>>> providers,
            List<a_2<?>> ordered, Set<a_2<?>> done, Set<a_2<?>> visiting) {
        if (done.contains(component)) {
            return;
        }
        if (!visiting.add(component)) {
            // A cycle ends in an IllegalStateException here, while Firebase's CycleDetector throws
            // its own DependencyCycleException, which lists the components in the cycle.
            throw new IllegalStateException("Dependency cycle detected at " + component);
        }
        for (e dependency : component.b()) {
            for (a_2<?> provider : providers.getOrDefault(dependency.a(), new ArrayList<>())) {
                visit(provider, providers, ordered, done, visiting);
            }
        }
        visiting.remove(component);
        done.add(component);
        ordered.add(component);
    }
}
