/*
 * Last sign-in step in ActivityAuth: it only inflates its layout and sets no listeners, so this
 * class offers no way to move past it.
 */
package ua.ixmelix.wire2.activities.auth;

import androidx.fragment.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import ua.ixmelix.wire2.plus.R;

public final class PermissionsFragment extends Fragment {

    private HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = layoutInflater.inflate(R.layout.fragment_permissions, container, false);

        return view;
    }

    /**
     * Null-safe because the cache may never have been created.
     */
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
