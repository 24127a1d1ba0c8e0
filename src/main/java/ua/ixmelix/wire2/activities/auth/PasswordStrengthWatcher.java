/*
 * Only onTextChanged does work; the before and after callbacks are empty. Each edit measures the
 * full current text with the shared zxcvbn checker and updates the bar found in the fragment's
 * root view.
 */
package ua.ixmelix.wire2.activities.auth;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;

import com.nulabinc.zxcvbn.Strength;
import com.nulabinc.zxcvbn.Zxcvbn;

import ua.ixmelix.wire2.ResourceIds;
import ua.ixmelix.wire2.plus.R;

/**
 * Refreshes the strength bar on every text change: the bar's progress and its drawable both follow
 * strength.getScore().
 */
public final class PasswordStrengthWatcher implements TextWatcher {
    /**
     * Used only for getResources when the bar's drawable is swapped.
     */
    final PasswordFragment fragment;
    final Zxcvbn strengthChecker;
    /**
     * The fragment's root view, searched for the strength bar on every change.
     */
    final View view;

    PasswordStrengthWatcher(PasswordFragment passwordFragment, Zxcvbn strengthChecker,
                            View view) {
        this.fragment = passwordFragment;
        this.strengthChecker = strengthChecker;
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable e) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The whole current text is measured each time, not only the changed span; zxcvbn scores
        // run from 0 to 4.
        Strength strength = this.strengthChecker.measure(charSequence != null ? charSequence.toString() : null);

        View viewStrength = this.view.findViewById(ResourceIds.progressStrength);
        // The raw score is the progress value, so a score of 3 sets the bar to 3 out of whatever
        // maximum the layout gives it.
        if (viewStrength != null) {
            ((ProgressBar) viewStrength).setProgress(strength.getScore());
        }

        Drawable drawable;
        // Five scores map to four drawables because 1 and 2 share one; a score outside 0 to 4
        // matches no case and keeps the previous drawable.
        switch (strength.getScore()) {
            case 0:
                viewStrength = this.view.findViewById(ResourceIds.progressStrength);
                if (viewStrength != null) {
                    drawable = this.fragment.getResources().getDrawable(R.drawable.progress_password_1);
                    ((ProgressBar) viewStrength).setProgressDrawable(drawable);
                }
                break;
            case 1:
            // Falls through, so a score of 1 gets the same drawable as 2.
            case 2:
                viewStrength = this.view.findViewById(ResourceIds.progressStrength);
                if (viewStrength != null) {
                    drawable = this.fragment.getResources().getDrawable(R.drawable.progress_password_2);
                    ((ProgressBar) viewStrength).setProgressDrawable(drawable);
                }
                break;
            case 3:
                viewStrength = this.view.findViewById(ResourceIds.progressStrength);
                if (viewStrength != null) {
                    drawable = this.fragment.getResources().getDrawable(R.drawable.progress_password_3);
                    ((ProgressBar) viewStrength).setProgressDrawable(drawable);
                }
                break;
            // The top zxcvbn score gets the last drawable.
            case 4:
                viewStrength = this.view.findViewById(ResourceIds.progressStrength);
                if (viewStrength != null) {
                    drawable = this.fragment.getResources().getDrawable(R.drawable.progress_password_4);
                    ((ProgressBar) viewStrength).setProgressDrawable(drawable);
                }
                break;
        }

    }
}
