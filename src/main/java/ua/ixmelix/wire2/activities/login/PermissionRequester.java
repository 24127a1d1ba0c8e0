package ua.ixmelix.wire2.activities.login;

import android.os.Build;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Requests one runtime permission with request code 101. The result callback receives that same
 * code.
 */
final class PermissionRequester extends Lambda implements Function1 {
  final LoginActivity activity;

  PermissionRequester(LoginActivity activity) {
    super(1);
    this.activity = activity;
  }

  @Override
  public Object invoke(Object o) {
    invoke((String) o);
    return Unit.INSTANCE;
  }

  public final void invoke(String permission) {
    // requestPermissions exists only from API 23. Below that, nothing is requested.
    if (Build.VERSION.SDK_INT >= 23) {
      this.activity.requestPermissions(new String[]{permission}, 101);
    }
  }
}
