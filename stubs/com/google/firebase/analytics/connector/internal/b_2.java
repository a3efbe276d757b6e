// Collaborator of the bundled Firebase files (src/main/java/com/google/firebase), written for them:
// no served Firebase version matches their shrunk names. The connector's checks, after Firebase Analytics' published naming
// rules: names of letters, digits and underscores that start with a letter, no reserved prefix,
// events and parameters up to 40 characters, user properties up to 24, at most 25 parameters and
// text values up to 100 characters; an origin must be non-empty.
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

public final class b_2 {
    private static final List<String> RESERVED_PREFIXES = Arrays.asList("firebase_", "google_", "ga_");
    private static final List<String> RESERVED_EVENTS = Arrays.asList("ad_activeview", "ad_click",
            "ad_exposure", "ad_query", "ad_reward", "adunit_exposure", "app_background",
            "app_clear_data", "app_exception", "app_remove", "app_store_refund",
            "app_store_subscription_cancel", "app_store_subscription_convert",
            "app_store_subscription_renew", "app_update", "app_upgrade", "dynamic_link_app_open",
            "dynamic_link_app_update", "dynamic_link_first_open", "error", "first_open",
            "first_visit", "in_app_purchase", "notification_dismiss", "notification_foreground",
            "notification_open", "notification_receive", "os_update", "screen_view",
            "session_start", "user_engagement");
    private static final List<String> RESERVED_USER_PROPERTIES = Arrays.asList("first_open_time",
            "first_visit_time", "last_deep_link_referrer", "user_id", "first_open_after_install");

    private b_2() {
    }

    /** The origin is non-empty. */
    public static boolean a(String origin) {
        return origin != null && !origin.isEmpty();
    }

    /** The event name is valid and not reserved. */
    public static boolean a(String name, Bundle params) {
        return isName(name, 40) && !RESERVED_EVENTS.contains(name);
    }

    /** The event's parameters are valid. */
    public static boolean a(String origin, String name, Bundle params) {
        if (params.size() > 25) {
            return false;
        }
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (!isName(key, 40) || (value instanceof String && ((String) value).length() > 100)) {
                return false;
            }
        }
        return true;
    }

    /** The user property name is valid and not reserved. */
    public static boolean a(String origin, String name) {
        return isName(name, 24) && !RESERVED_USER_PROPERTIES.contains(name);
    }

    private static boolean isName(String name, int maxLength) {
        if (name == null || name.isEmpty() || name.length() > maxLength
                || !Character.isLetter(name.charAt(0))) {
            return false;
        }
        for (String prefix : RESERVED_PREFIXES) {
            if (name.startsWith(prefix)) {
                return false;
            }
        }
        return name.chars().allMatch(c -> c < 128 && (Character.isLetterOrDigit(c) || c == '_'));
    }
}
