package ua.ixmelix.wire2.activities.login;

import android.content.pm.PackageManager;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import ua.ixmelix.wire2.RecordingPermissions;
import ua.ixmelix.wire2.core.data.PermissionInfo;

final class PermissionInfoCollector extends Lambda implements Function2 {
  final LoginActivity activity;
  final List permissions;
  final PackageManager packageManager;

  PermissionInfoCollector(LoginActivity activity, List permissions, PackageManager packageManager) {
    super(2);
    this.activity = activity;
    this.permissions = permissions;
    this.packageManager = packageManager;
  }

  /**
   * Adds one PermissionInfo for the permission at index in RecordingPermissions, with its group
   * label, label and granted flag. It returns true exactly when hasPermission is false. index must
   * be within that permission list.
   */
  public final boolean converted(int index, boolean hasPermission) {
    boolean permissionNotRequired = !hasPermission;
    String permission = (String) RecordingPermissions.instance.getPermissions().get(index);
    List infos = this.permissions;
    String permissionName = (String) RecordingPermissions.instance.getPermissions().get(index);
    LoginActivity groupOwner = this.activity;
    PackageManager packageManager = this.packageManager;
    String group = groupOwner.getPermissionGroupLabel(packageManager, permission);
    LoginActivity labelOwner = this.activity;
    PackageManager packageManager2 = this.packageManager;
    infos.add(new PermissionInfo(permissionName, group, labelOwner.getPermissionLabel(packageManager2, permission), hasPermission));
    return permissionNotRequired;
  }

  /**
   * Unboxing o1 throws if the Boolean is null.
   */
  @Override
  public Object invoke(Object o, Object o1) {
    return converted(((Number) o).intValue(), (Boolean) o1);
  }
}
