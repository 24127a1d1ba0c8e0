/*
 * Click listener for the password step's next button that moves the hosting ActivityAuth to the
 * permissions fragment.
 */
package ua.ixmelix.wire2.activities.auth;

import androidx.fragment.app.FragmentActivity;

import android.view.View;

final class PasswordNextClickListener implements android.view.View.OnClickListener {
    final PasswordFragment fragment;

    PasswordNextClickListener(PasswordFragment passwordFragment) {
        this.fragment = passwordFragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity fragmentActivity = fragment.getActivity();
        // A detached fragment gives a null activity, and a host other than ActivityAuth becomes
        // null here; either way the click does nothing.
        ActivityAuth activityAuth = (ActivityAuth) (!(fragmentActivity instanceof ActivityAuth) ? null : fragmentActivity);
        if (activityAuth != null) {
            activityAuth.showPermissionsFragment();
        }
    }
}
