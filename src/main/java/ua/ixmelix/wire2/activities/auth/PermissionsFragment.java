package ua.ixmelix.wire2.activities.auth;

import a.j.a.h;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import d.f.b.i;

import java.util.HashMap;

import ua.ixmelix.wire2.plus.R;

/**
 * Last login step. It only inflates its layout and sets no listeners, so it offers no onward
 * navigation of its own.
 */
public final class PermissionsFragment extends h {

    private HashMap viewCache;

    @Override
    public void M() {
        super.M();
        clearViewCache();
    }

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        i.b(layoutInflater, "inflater");
        // Inflated unattached; the caller adds the returned view to container.
        View view = layoutInflater.inflate(R.layout.fragment_permissions, container, false);

        return view;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
