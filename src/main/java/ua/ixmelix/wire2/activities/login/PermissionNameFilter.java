package ua.ixmelix.wire2.activities.login;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Predicate over permission names that delegates to LoginActivity.isPermissionGranted.
 */
final class PermissionNameFilter extends Lambda implements Function1 {
  final LoginActivity activity;

  PermissionNameFilter(LoginActivity activity) {
    super(1);
    this.activity = activity;
  }

  @Override
  public Object invoke(Object o) {
    return invoke((String) o);
  }

  public final boolean invoke(String it) {
    LoginActivity owner = this.activity;
    return owner.isPermissionGranted(it);
  }
}
