/*
 * Click listener for the first step's next button that moves the hosting ActivityAuth to the
 * password fragment.
 */
package ua.ixmelix.wire2.activities.auth;

import androidx.fragment.app.FragmentActivity;

import android.view.View;

final class AuthNextClickListener implements android.view.View.OnClickListener {
    final AuthFragment fragment;

    AuthNextClickListener(AuthFragment authFragment) {
        this.fragment = authFragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity fragmentActivity = this.fragment.getActivity();
        // getActivity is null once the fragment is detached; that, or a host of another type,
        // turns the click into a no-op.
        ActivityAuth activityAuth = (ActivityAuth) (!(fragmentActivity instanceof ActivityAuth) ? null : fragmentActivity);
        if (activityAuth != null) {
            activityAuth.showPasswordFragment();
        }
    }
}
