// Collaborator of the bundled Firebase files (src/main/java/com/google/firebase), written for them:
// no served Firebase version matches their shrunk names. The analytics connector.
package com.google.firebase.analytics.a;

import android.os.Bundle;

public interface a_2 {
    void a(String origin, String name, Bundle extras);

    void a(String origin, String name, Object value);
}
