package ua.ixmelix.wire2.activities.login;

import java.util.Comparator;

import ua.ixmelix.wire2.core.data.PermissionInfo;

/**
 * Orders by label using case-sensitive String order. A null label throws.
 */
final class PermissionLabelComparator<T> implements Comparator<PermissionInfo> {

  public static final PermissionLabelComparator INSTANCE = new PermissionLabelComparator();

  @Override
  public final int compare(PermissionInfo first, PermissionInfo second) {
    return first.getLabel().compareTo(second.getLabel());
  }
}
