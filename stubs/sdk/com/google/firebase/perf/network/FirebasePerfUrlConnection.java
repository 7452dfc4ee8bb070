// Stand-in for firebase-perf's FirebasePerfUrlConnection (firebase-perf is not served): hands the URLConnection back unmeasured.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {}

    public static Object instrument(Object connection) {
        return connection;
    }
}
