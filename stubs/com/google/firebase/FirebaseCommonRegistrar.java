// Stand-in for Firebase's common registrar (firebase-common is not served): only the value cleaning that
// CallbackDispatcher applies to the installer's package name before it becomes a library-version value.
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    /** [value] with spaces and slashes made underscores, so that it can stand in a user-agent value. */
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
