// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics), which no registry serves here:
// only the kit object that IxmelixWireApplication hands to Fabric.with. It reports nothing.
package com.crashlytics.android;

public class Crashlytics {
    public Crashlytics() {
    }
}
