package ua.ixmelix.wire2.activities.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ua.ixmelix.wire2.ResourceIds;
import ua.ixmelix.wire2.core.data.PermissionInfo;
import ua.ixmelix.wire2.plus.R;

/**
 * RecyclerView adapter for permission rows; a row click passes the permission name to doOnClick.
 */
public final class PermissionsAdapter extends RecyclerView.Adapter<PermissionsAdapter.PermissionViewHolder> {
    private final Function1<String, Unit> doOnClick;
    private List<PermissionInfo> permissions;

    public final class PermissionViewHolder extends RecyclerView.ViewHolder {
        public PermissionViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
        }

        // Gives the click listener access to the enclosing adapter
        final PermissionsAdapter getAdapter() {
            return PermissionsAdapter.this;
        }

        /**
         * Sets the checkbox text and checked state from the permission. The click listener is
         * replaced on every bind, so a recycled row reports the permission it shows now.
         */
        public final void bind(PermissionInfo permissionInfo) {
            Intrinsics.checkParameterIsNotNull(permissionInfo, "permission");
            View view = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            CheckBox checkBox = (CheckBox) view.findViewById(ResourceIds.checkBoxPermission);
            Intrinsics.checkExpressionValueIsNotNull(checkBox, "itemView.checkBoxPermission");
            checkBox.setText(permissionInfo.getDescription());
            View rowView = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(rowView, "itemView");
            CheckBox grantedCheckBox = (CheckBox) rowView.findViewById(ResourceIds.checkBoxPermission);
            Intrinsics.checkExpressionValueIsNotNull(grantedCheckBox, "itemView.checkBoxPermission");
            grantedCheckBox.setChecked(permissionInfo.isGranted());
            this.itemView.setOnClickListener(new PermissionClickListener(this, permissionInfo));
        }
    }

    /**
     * Accepts any handler taking a supertype of String; it is stored as a String handler because
     * only names are passed to it.
     */
    public PermissionsAdapter(List<PermissionInfo> permissionsList, Function1<? super String, Unit> doOnClick) {
        Intrinsics.checkParameterIsNotNull(permissionsList, "permissionsList");
        Intrinsics.checkParameterIsNotNull(doOnClick, "doOnClick");
        this.permissions = permissionsList;
        this.doOnClick = (Function1<String, Unit>) doOnClick;
    }

    /**
     * Only swaps the list; the RecyclerView shows the new rows after the caller signals a data
     * change.
     */
    public final void setPermissions(List<PermissionInfo> list) {
        Intrinsics.checkParameterIsNotNull(list, "<set-?>");
        this.permissions = list;
    }

    @Override
    public int getItemCount() {
        return this.permissions.size();
    }

    @Override
    public void onBindViewHolder(PermissionViewHolder permissionViewHolder, int position) {
        Intrinsics.checkParameterIsNotNull(permissionViewHolder, "holder");
        permissionViewHolder.bind((PermissionInfo) this.permissions.get(position));
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // Inflated against the parent for its layout params but not attached; RecyclerView adds
        // the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_permission, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "LayoutInflater.from(pare…ermission, parent, false)");
        return new PermissionViewHolder(inflate);
    }

    public final Function1<String, Unit> getDoOnClick() {
        return this.doOnClick;
    }
}
