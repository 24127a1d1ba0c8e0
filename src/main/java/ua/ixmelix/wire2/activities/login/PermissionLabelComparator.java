package ua.ixmelix.wire2.activities.login;

import java.util.Comparator;

import ua.ixmelix.wire2.core.data.PermissionInfo;

/**
 * Orders by label using case-sensitive String order. A null label throws.
 */
final class PermissionLabelComparator<T> implements Comparator<PermissionInfo> {

  public static final PermissionLabelComparator INSTANCE = new PermissionLabelComparator();

  @Override
  public final int compare(PermissionInfo p1, PermissionInfo p2) {
    return p1.getLabel().compareTo(p2.getLabel());
  }
}
