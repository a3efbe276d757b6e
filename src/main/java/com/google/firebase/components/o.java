/*
 * Routes typed events to subscribers, each of which runs on its own executor. Subscribers are kept
 * per event type in concurrent maps from listener to executor. Events published before a() is
 * called wait in a queue. a() releases that queue once, after which every event is dispatched as
 * it arrives.
 */
package com.google.firebase.components;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class o implements com.google.firebase.c.c_2, com.google.firebase.c.d {
    private final Map<Class<?>, ConcurrentHashMap<com.google.firebase.c.b_2<Object>, Executor>> a = new HashMap<>();
    /**
     * A non-null queue means delivery has not started yet; a() sets it to null for good.
     */
    private Queue<com.google.firebase.c.a_2<?>> b = new ArrayDeque<>();
    private final Executor c;

    o(Executor defaultExecutor) {
        this.c = defaultExecutor;
    }

    private synchronized Set<Map.Entry<com.google.firebase.c.b_2<Object>, Executor>> b(
            com.google.firebase.c.a_2<?> event) {
        Map<com.google.firebase.c.b_2<Object>, Executor> allListeners =
                a.get(event.b());
        // A type with no subscribers gives an empty set, so publishing it does nothing.
        if (allListeners == null) {
            return Collections.emptySet();
        }
        return allListeners.entrySet();
    }

    final void a() {
        Queue<com.google.firebase.c.a_2<?>> queue = null;
        synchronized (this) {
            // The queue is swapped out under the lock but replayed outside it; because the field
            // is then null, each replayed event is dispatched instead of being queued again. A
            // second call finds null and does nothing.
            if (this.b != null) {
                queue = this.b;
                this.b = null;
            }
        }
        if (queue != null) {
            for (com.google.firebase.c.a_2<?> event : queue) {
                a(event);
            }
        }
    }

    public void a(final com.google.firebase.c.a_2<?> event) {
        com.google.android.gms.common.internal.p.a(event);
        synchronized (this) {
            // The check and enqueue share a lock with a(), so an event is never added to a queue
            // that has already been taken for replay.
            if (b != null) {
                b.add(event);
                return;
            }
        }
        // Dispatch happens outside the lock; ConcurrentHashMap iteration tolerates subscribers
        // being added meanwhile.
        for (final Map.Entry<com.google.firebase.c.b_2<Object>, Executor> entry : b(event)) {
            entry.getValue().execute(() -> entry.getKey().a(event));
        }
    }

    @Override
    public <T> void a(Class<T> type, com.google.firebase.c.b_2<? super T> subscriber) {
        // Without an explicit executor, the default executor passed to the constructor is used.
        a(type, c, subscriber);
    }

    @Override
    public synchronized <T> void a(
            Class<T> type, Executor executor, com.google.firebase.c.b_2<? super T> subscriber) {
        com.google.android.gms.common.internal.p.a(type);
        com.google.android.gms.common.internal.p.a(subscriber);
        com.google.android.gms.common.internal.p.a(executor);
        if (!a.containsKey(type)) {
            a.put(type, new ConcurrentHashMap<>());
        }
        // Subscribing the same listener to the same type again keeps one entry and replaces its
        // executor.
        a.get(type).put((com.google.firebase.c.b_2<Object>) subscriber, executor);
    }
}
