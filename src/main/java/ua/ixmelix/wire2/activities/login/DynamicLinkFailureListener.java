package ua.ixmelix.wire2.activities.login;

import android.util.Log;

import b.b.a.a.f.d_2;

/**
 * Stateless shared listener that logs the lookup exception under the activity's tag.
 */
final class DynamicLinkFailureListener implements d_2 {
  public static final DynamicLinkFailureListener INSTANCE = new DynamicLinkFailureListener();

  @Override
  public final void a(Exception exception) {
    Log.e(LoginActivity.tagHolder.getTag(), "getDynamicLink:onFailure", exception);
  }
}
