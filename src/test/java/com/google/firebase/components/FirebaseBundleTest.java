/*
 * Robolectric tests that build m directly from a_2 instances and registrar lambdas, then use class
 * lookups to check which instances it must hand back. The o instance is also built on its own with
 * logging executors, and b_2's analytics object is checked through what it logs under
 * AppMeasurement.TAG. Every m here gets Runnable::run as its executor, so anything handed to that
 * executor runs on the calling thread before the call returns.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.a.b_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The bundled Firebase files: component runtime m, event bus o and analytics connector b_2. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseBundleTest {
    /**
     * Names of the components whose factories have run, in order; each test gets a fresh list
     * because JUnit builds a new instance per test.
     */
    private final List<String> started = new ArrayList<>();

    interface Clock {
    }

    interface Store {
    }

    /** A component of the named classes that records its start and depends on the given ones. */
    @SafeVarargs
    private final a_2<Object> component(String name, boolean eager, boolean eagerInDefault,
            Set<e> dependencies, Class<? super Object>... classes) {
        // The factory records its name, passes each dependency's a() to container.a, and returns
        // the name as the instance, so lookups can be compared as strings.
        return new a_2<>(new HashSet<>(Arrays.asList(classes)), dependencies, container -> {
            started.add(name);
            for (e dependency : dependencies) {
                container.a(dependency.a());
            }
            return name;
        }, eager, eagerInDefault);
    }

    @SuppressWarnings("unchecked")
    private static Class<? super Object> type(Class<?> type) {
        // An unchecked cast so that interface classes fit the Class<? super Object> varargs of
        // component.
        return (Class<? super Object>) type;
    }

    private static Set<e> needs(Class<?> type, boolean required) {
        return Collections.singleton(new e(type, required));
    }

    @Test
    public void aRegistrarsComponentIsReachedByEachClassItListsOnceAndLazily() {
        // Listed for two classes, with an optional Clock dependency that nothing provides.
        a_2<Object> store = component("store", false, false, needs(Clock.class, false), type(Store.class), type(Runnable.class));
        m runtime = new m(Runnable::run, Collections.singletonList(() -> Collections.singletonList(store)));
        // No lookup has happened yet, so the factory is expected not to have run during
        // construction.
        assertTrue(started.isEmpty());
        // Both classes must give the same object, and the factory must have run exactly once.
        assertSame(runtime.a(Store.class), runtime.a(Runnable.class));
        assertEquals(Collections.singletonList("store"), started);
        // The Clock that nothing provides is expected to look up as null.
        assertNull(runtime.a(Clock.class));
        assertTrue(runtime.a(com.google.firebase.c.d.class) instanceof o);
    }

    @Test
    public void aLaterListingOfAClassWins() {
        m runtime = new m(Runnable::run, Collections.emptyList(),
                component("first", false, false, Collections.emptySet(), type(Store.class)),
                component("second", false, false, Collections.emptySet(), type(Store.class)));
        // Two components list Store, and the one given later is expected to answer.
        assertEquals("second", runtime.a(Store.class));
    }

    @Test
    public void aComponentReachesOnlyWhatItDeclared() {
        m runtime = new m(Runnable::run, Collections.emptyList(),
                component("clock", false, false, Collections.emptySet(), type(Clock.class)),
                new a_2<>(Collections.singleton(type(Store.class)), Collections.emptySet(),
                        container -> container.a(Clock.class), false, false));
        try {
            runtime.a(Store.class);
            fail("reached an undeclared class");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void aRequiredDependencyThatNobodyProvidesThrows() {
        try {
            // Fails while m is being built, before any lookup, and the h message must name the
            // missing class.
            new m(Runnable::run, Collections.emptyList(),
                    component("store", false, false, needs(Clock.class, true), type(Store.class)));
            fail("no h");
        } catch (h expected) {
            assertTrue(expected.getMessage().contains(Clock.class.getName()));
        }
    }

    @Test
    public void aDependencyCycleFails() {
        try {
            // Store and Clock require each other, which is expected to fail with
            // IllegalStateException at construction.
            new m(Runnable::run, Collections.emptyList(),
                    component("store", false, false, needs(Clock.class, true), type(Store.class)),
                    component("clock", false, false, needs(Store.class, true), type(Clock.class)));
            fail("no cycle found");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void eagerComponentsStartByTheirFlagsThenQueuedEventsAreDelivered() {
        List<String> events = new ArrayList<>();
        m[] runtime = new m[1];
        a_2<Object> clock = new a_2<>(Collections.singleton(type(Clock.class)), Collections.emptySet(), c -> {
            events.add("clock started, " + events.size() + " events before");
            return "clock";
        }, true, false);
        // clock has the first flag set and store only the second, so a(false) must start clock
        // alone and a(true) must also start store.
        runtime[0] = new m(Runnable::run, Collections.emptyList(), clock,
                component("store", false, true, needs(Clock.class, true), type(Store.class)));
        runtime[0].a(com.google.firebase.c.d.class).a(String.class, event -> events.add(event.a()));
        // Published before a(false), so hello must wait; the clock entry shows 0 events before,
        // which means clock started ahead of delivery.
        runtime[0].a(com.google.firebase.c.c_2.class).a(new com.google.firebase.c.a_2<>(String.class, "hello"));
        runtime[0].a(false);
        assertEquals(Arrays.asList("clock started, 0 events before", "hello"), events);
        assertEquals(Collections.emptyList(), started);
        runtime[0].a(true);
        assertEquals(Collections.singletonList("store"), started);
    }

    @Test
    public void theBusQueuesUntilEnabledThenDeliversOnEachSubscribersExecutor() {
        List<String> log = new ArrayList<>();
        o bus = new o(command -> {
            log.add("default executor");
            command.run();
        });
        Executor own = command -> {
            log.add("own executor");
            command.run();
        };
        bus.a(Integer.class, event -> log.add("default got " + event.a()));
        bus.a(String.class, own, event -> log.add("own got " + event.a()));
        // Published before bus.a(), so nothing may be logged until then.
        bus.a(new com.google.firebase.c.a_2<>(String.class, "queued"));
        assertTrue(log.isEmpty());
        bus.a();
        bus.a(new com.google.firebase.c.a_2<>(Integer.class, 7));
        bus.a();
        // Each delivery must pass through its subscriber's executor: the String subscriber's own
        // one, and for the Integer subscriber the default given to o.
        assertEquals(Arrays.asList("own executor", "own got queued", "default executor", "default got 7"), log);
    }

    private static long logged(String text) {
        // Counts the log lines under AppMeasurement.TAG that contain the text.
        return ShadowLog.getLogsForTag(AppMeasurement.TAG).stream().filter(item -> item.msg.contains(text)).count();
    }

    @Test
    public void analyticsLogsWhatPassesTheChecksAndFollowsDataCollectionOfTheDefaultApp() {
        m runtime = new m(Runnable::run, Collections.emptyList());
        runtime.a(true);
        com.google.firebase.analytics.a.a_2 analytics = b_2.a(new FirebaseApp(true, true),
                RuntimeEnvironment.getApplication(), runtime.a(com.google.firebase.c.d.class));
        // A second call, even with another FirebaseApp, must return the first analytics object.
        assertSame(analytics, b_2.a(new FirebaseApp(false, true), RuntimeEnvironment.getApplication(),
                runtime.a(com.google.firebase.c.d.class)));
        Bundle params = new Bundle();
        params.putString("edition", "indore");
        analytics.a("app", "page_viewed", params);
        analytics.a("app", "reader_city", (Object) "Indore");
        // From here to user_id, each call is expected to log nothing: an empty origin, first_open,
        // a name starting with a digit, a firebase_ parameter and user_id.
        analytics.a("", "origin_missing", params);
        analytics.a("app", "first_open", params);
        analytics.a("app", "1starts_with_digit", (Bundle) null);
        params.putString("firebase_edition", "reserved");
        analytics.a("app", "reserved_param", params);
        analytics.a("app", "user_id", (Object) "reserved");
        assertEquals(1, logged("page_viewed"));
        assertEquals(1, logged("reader_city=Indore"));
        // Only page_viewed and reader_city are logged, so there are exactly two lines.
        assertEquals(2, ShadowLog.getLogsForTag(AppMeasurement.TAG).size());

        com.google.firebase.c.c_2 publisher = runtime.a(com.google.firebase.c.c_2.class);
        // An event published on c_2 with false is expected to stop logging, and one with true to
        // restore it.
        publisher.a(new com.google.firebase.c.a_2<>(com.google.firebase.a_2.class, new com.google.firebase.a_2(false)));
        analytics.a("app", "while_off", (Bundle) null);
        publisher.a(new com.google.firebase.c.a_2<>(com.google.firebase.a_2.class, new com.google.firebase.a_2(true)));
        analytics.a("app", "back_on", (Bundle) null);
        assertEquals(0, logged("while_off"));
        assertEquals(1, logged("back_on"));
    }
}
