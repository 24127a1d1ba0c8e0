package ua.ixmelix.wire2.activities.login;

import d.f.a.b_2;
import d.f.b.j;

/**
 * Predicate over permission names that delegates to LoginActivity.hasPermissionOf.
 */
final class PermissionNameFilter extends j implements b_2 {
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
    return LoginActivity.hasPermissionOf(owner, it);
  }
}
