package ua.ixmelix.wire2.activities.login;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ua.ixmelix.wire2.core.data.PermissionInfo;

/**
 * Stateless shared predicate: true when a PermissionInfo is not granted.
 */
final class NotGrantedFilter extends Lambda implements Function1 {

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
