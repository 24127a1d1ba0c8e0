/*
 * Text input layout that adds a custom error drawable state, so state-list drawables and colors
 * can react to an error. The stateError flag is set from the XML attribute at inflation and on
 * every setError call. Each change calls refreshDrawableState, which calls onCreateDrawableState
 * to append the error state.
 */
package ua.ixmelix.wire2.core.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import ua.ixmelix.wire2.plus.R;

public final class TextInputLayoutWithError extends TextInputLayout {

    /**
     * View.mergeDrawableStates copies additionalState into baseState right after its last non-zero
     * entry and returns baseState itself, so the caller can ignore the return value.
     */
    public static final int[] mergeStates(int[] baseState, int[] additionalState) {
        return LinearLayout.mergeDrawableStates(baseState, additionalState);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] drawableState;
        if (stateError) {
            // Reserves spare slots so the merge below has room for the error attribute.
            drawableState = super.onCreateDrawableState(extraSpace + 2);
            mergeStates(drawableState, ArraysKt.toIntArray(ERROR_STATE_ATTRS));
            return drawableState;
        } else {
            drawableState = super.onCreateDrawableState(extraSpace);
            return drawableState;
        }
    }

    @Override
    public void setError(CharSequence error) {
        super.setError(error);
        // Any non-null error, even empty text, turns the state on; null turns it off.
        setStateError(error != null);
    }

    public final void setStateError(boolean error) {

        // Skips the redraw when the flag is unchanged.
        if (stateError != error) {
            stateError = error;
            refreshDrawableState();
        }
    }

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * This constructor reads no attributes, so the state starts off.
     */
    public TextInputLayoutWithError(Context context) {
        super(context);
    }
    private boolean stateError;
    private static final Integer[] ERROR_STATE_ATTRS = new Integer[]{ ua.ixmelix.wire2.plus.R.attr.state_error };

    public TextInputLayoutWithError(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public TextInputLayoutWithError(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextInputLayout, 0, 0);

        try {
            // Reads the boolean state_error of R.styleable.TextInputLayout, defaulting to false. The
            // recycle in finally runs even if reading throws.
            this.setStateError(array.getBoolean(R.styleable.TextInputLayout_state_error, false));
        } finally {
            array.recycle();
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
