// Collaborator of the bundled Firebase files (src/main/java/com/google/firebase), written for them:
// no served Firebase version matches their shrunk names. A registrar: hands in its components.
package com.google.firebase.components;

import java.util.List;

public interface d {
    List<a_2<?>> getComponents();
}
