// Stand-in for Firebase Performance Monitoring's URLConnection instrumentation (the library is not
// served by Maven Central): it hands the connection back unchanged and records nothing.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
