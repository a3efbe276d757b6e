/*
 * Helpers the Robolectric tests share. server() starts StubServer and returns its Properties,
 * which tests edit to steer the replies. idleUntil and click drive the main looper, next turns a
 * started Intent into a running activity, and lastUrl reads the last URL a screen's WebView
 * loaded.
 */
package com.elnoto.asus.bhasker;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubserver.StubServer;

/** What the tests share: the stand-in server, the main looper and the screens a screen starts. */
final class Host {
    private Host() {
    }

    /**
     * Wraps the checked exceptions of StubServer.start in an AssertionError, so test classes can
     * call it from field initialisers.
     */
    static Properties server() {
        try {
            return StubServer.start();
        } catch (Exception e) {
            throw new AssertionError("stand-in server", e);
        }
    }

    /** Runs the main looper until the condition holds, as replies come in from the network. */
    static void idleUntil(BooleanSupplier condition) {
        // Polls every 20 ms for up to 20 s. The looper is idled before each check, so a condition
        // that is already true after one idle returns at once.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static String lastUrl(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl();
    }

    /** Starts, as the system would, the screen that the given one has just started. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so successive calls
        // walk through the started screens in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles afterwards so that work posted by the click has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
