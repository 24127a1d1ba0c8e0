package ua.ixmelix.wire2.activities.login;

import android.view.View;

import ua.ixmelix.wire2.core.data.PermissionInfo;

/**
 * Row click handler bound to one permission; forwards that permission's name to the adapter's
 * doOnClick callback.
 */
final class PermissionClickListener implements View.OnClickListener {

    final PermissionsAdapter.PermissionViewHolder holder;

    final PermissionInfo permission;

    PermissionClickListener(PermissionsAdapter.PermissionViewHolder permissionViewHolder, PermissionInfo permissionInfo) {
        this.holder = permissionViewHolder;
        this.permission = permissionInfo;
    }

    @Override
    public final void onClick(View view) {
        this.holder.getAdapter().getDoOnClick().invoke(this.permission.getName());
    }
}
