package ua.ixmelix.wire2.activities.login;

import d.f.a.b_2;
import d.f.b.j;

import ua.ixmelix.wire2.core.data.PermissionInfo;

/**
 * Stateless shared mapper from PermissionInfo to its label.
 */
final class PermissionLabelMapper extends j<String> implements b_2<PermissionInfo, String> {

  public static final PermissionLabelMapper INSTANCE = new PermissionLabelMapper();

  PermissionLabelMapper() {
    super(1);
  }

  @Override
  public final String invoke(PermissionInfo it) {
    return it.getLabel();
  }
}
