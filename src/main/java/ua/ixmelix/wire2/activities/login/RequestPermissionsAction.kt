/*
 * Asks the system, through the given LoginActivity, for every recording permission under request
 * code 101.
 */
package ua.ixmelix.wire2.activities.login

import ua.ixmelix.wire2.RecordingPermissions

class RequestPermissionsAction(private val activity: LoginActivity) : () -> Unit {

    override fun invoke() {
        activity.requestPermissions(RecordingPermissions
                .instance
                .permissions
                .toTypedArray(), 101)
    }
}
