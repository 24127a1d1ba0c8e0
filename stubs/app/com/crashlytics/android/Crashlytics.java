// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics), which no registry serves here:
// only the members the app calls: the kit object that IxmelixWireApplication hands to
// Fabric.with, and the static log(String) and setUserIdentifier(String). Nothing is reported to a
// server; messages go to logcat under the tag "Crashlytics".
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static volatile String userIdentifier;

    public Crashlytics() {
    }

    public static void log(String msg) {
        Log.d("Crashlytics", String.valueOf(msg));
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
        Log.d("Crashlytics", "user identifier: " + identifier);
    }
}
