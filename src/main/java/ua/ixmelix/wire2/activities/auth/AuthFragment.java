/*
 * First sign-in step: inflates its layout and gives the next button an AuthNextClickListener,
 * which asks the hosting ActivityAuth to show the password step.
 */
package ua.ixmelix.wire2.activities.auth;

import androidx.fragment.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import ua.ixmelix.wire2.ResourceIds;
import ua.ixmelix.wire2.plus.R;

public final class AuthFragment extends Fragment {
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
        // container itself.
        View view = layoutInflater.inflate(R.layout.fragment_auth, container, false);

        // A missing button leaves the step with no listener; a view of another type under that id
        // would throw ClassCastException at the cast.
        View buttonView = view != null ? view.findViewById(ResourceIds.buttonAuthNext) : null;
        ImageView buttonNext = (ImageView) buttonView;

        if (buttonNext != null) {
            buttonNext.setOnClickListener(new AuthNextClickListener(this));
        }

        return view;
    }

    /**
     * The cache may never have been created, hence the null check.
     */
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }

    }
}
