/*
 * Adapts two functions to Android's TextWatcher. onBeforeChanged runs with no arguments before
 * each edit, and onAfterChanged receives the Editable after it. The per-change onTextChanged step
 * does nothing.
 */
package ua.ixmelix.wire2.util;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Нужен для отслеживания изм текста */
public final class TextChangeListener implements TextWatcher {
    /** Вызвать перед началом изм текста */
    final Function0 onBeforeChanged;
    /** Вызвать после изм текста */
    final Function1 onAfterChanged;

    @Override
    public void afterTextChanged(Editable s) {
        // A null onAfterChanged is skipped. The function gets the live Editable, and any change it
        // makes to it fires this watcher again.
        if(onAfterChanged != null) onAfterChanged.invoke(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        onBeforeChanged.invoke();
    }

    TextChangeListener(Function1 onAfterChanged, Function0 onBeforeChanged) {
        this.onAfterChanged = onAfterChanged;
        this.onBeforeChanged = onBeforeChanged;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
