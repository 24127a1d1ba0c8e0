/*
 * Callback that leaves the sign-out screen for the login screen: it starts LoginActivity from the
 * stored activity, then finishes that activity so it does not stay behind.
 */
package ua.ixmelix.wire2.activities.singout;

import android.app.Activity;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ua.ixmelix.wire2.activities.login.LoginActivity;

final class LoginRedirect extends Lambda implements Function0
{
  final SignOutActivity activity;
  
  LoginRedirect(SignOutActivity signOutActivity)
  {
    super(0);
    this.activity = signOutActivity;
  }
  
  public final void redirectToLogin() {
    Activity localActivity = activity;
    localActivity.startActivity(new Intent(localActivity, LoginActivity.class));
    if (!(localActivity instanceof Activity)) {
      localActivity = null;
    }
    if (localActivity != null) {
      localActivity.finish();
    }
  }
  
  @Override
  public Object invoke() {
    redirectToLogin();
    // Function0 must return a value, so the Kotlin Unit singleton is returned.
    return Unit.INSTANCE;
  }
}
