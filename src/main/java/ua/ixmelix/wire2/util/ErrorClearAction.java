/*
 * Clears the error shown on a TextInputLayout when run as a no-argument function.
 */
package ua.ixmelix.wire2.util;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import com.google.android.material.textfield.TextInputLayout;

final class ErrorClearAction extends Lambda implements Function0 {
    final TextInputLayout inputLayout;

    ErrorClearAction(TextInputLayout inputLayout) {
        super(0);
        this.inputLayout = inputLayout;
    }

    @Override
    public Object invoke() {
        clearError();
        return Unit.INSTANCE;
    }

    public final void clearError() {
        // Turns error display off before nulling the text, so both the enabled flag and the
        // message are reset.
        this.inputLayout.setErrorEnabled(false);
        this.inputLayout.setError((CharSequence)null);
    }
}
