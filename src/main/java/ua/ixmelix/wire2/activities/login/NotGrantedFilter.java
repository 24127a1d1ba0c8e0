package ua.ixmelix.wire2.activities.login;

import d.f.a.b_2;
import d.f.b.j;

import ua.ixmelix.wire2.core.data.PermissionInfo;

/**
 * Stateless shared predicate: true when a PermissionInfo is not granted.
 */
final class NotGrantedFilter extends j implements b_2 {

  public static final NotGrantedFilter INSTANCE = new NotGrantedFilter();

  NotGrantedFilter() {
    super(1);
  }

  public final boolean isNotGranted(PermissionInfo it) {
    return !it.isGranted();
  }

  @Override
  public Object invoke(Object o) {
    return isNotGranted((PermissionInfo) o);
  }
}
