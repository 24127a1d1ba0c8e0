package ua.ixmelix.wire2.activities.login;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Stateless shared listener that logs the lookup exception under the activity's tag.
 */
final class DynamicLinkFailureListener implements OnFailureListener {
  public static final DynamicLinkFailureListener INSTANCE = new DynamicLinkFailureListener();

  @Override
  public final void onFailure(Exception exception) {
    Log.e(LoginActivity.Companion.getTAG(), "getDynamicLink:onFailure", exception);
  }
}
