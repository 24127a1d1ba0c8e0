package ua.ixmelix.wire2.activities.login;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ua.ixmelix.wire2.core.data.PermissionInfo;

/**
 * Stateless shared mapper from PermissionInfo to its label.
 */
final class PermissionLabelMapper extends Lambda<String> implements Function1<PermissionInfo, String> {

  public static final PermissionLabelMapper INSTANCE = new PermissionLabelMapper();

  PermissionLabelMapper() {
    super(1);
  }

  @Override
  public final String invoke(PermissionInfo it) {
    return it.getLabel();
  }
}
