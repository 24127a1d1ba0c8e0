/*
 * Second sign-in step: the next button gets a PasswordNextClickListener, which moves the host to
 * the permissions step, and the password field gets a PasswordStrengthWatcher. The watcher
 * receives the zxcvbn checker made here and the fragment's root view, where it finds the strength
 * bar on each edit.
 */
package ua.ixmelix.wire2.activities.auth;

import androidx.fragment.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.nulabinc.zxcvbn.Zxcvbn;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import ua.ixmelix.wire2.ResourceIds;
import ua.ixmelix.wire2.core.custom_views.TextInputLayoutWithError;
import ua.ixmelix.wire2.plus.R;

public final class PasswordFragment extends Fragment {

    private HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.fragment_password, container, false);

        View buttonView = view != null ? view.findViewById(ResourceIds.buttonPasswordNext) : null;
        ImageView buttonNext = (ImageView) buttonView;

        if (buttonNext != null) {
            buttonNext.setOnClickListener(new PasswordNextClickListener(this));
        }

        // One checker per created view, shared by every text change in the field.
        Zxcvbn strengthChecker = new Zxcvbn();
        if (view != null) {
            View layoutPassword = view.findViewById(ResourceIds.textInputPassword);

            // A missing layout gives null and no watcher is added; a view of another type under
            // this id would throw ClassCastException.
            TextInputLayoutWithError inputLayout = (TextInputLayoutWithError) layoutPassword;
            EditText inputEditText = inputLayout != null ? inputLayout.getEditText() : null;
            if (inputEditText != null) {
                inputEditText.addTextChangedListener(new PasswordStrengthWatcher(this, strengthChecker, view));
            }
        }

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
