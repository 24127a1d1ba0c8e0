package ua.ixmelix.wire2.util;

import android.view.animation.Animation;

import kotlin.jvm.functions.Function0;

/** Нужен для отслеживания начала, повторения и завершения анимации */
public final class AnimationCallbacks implements Animation.AnimationListener {
    /** Вызвать когда анимация закончилась */
    final Function0 onEnd;
    /** Вызвать когда анимация повторилась */
    final Function0 onRepeat;
    /** Вызвать когда анимация началась */
    final Function0 onStart;

    @Override
    public void onAnimationEnd(Animation animation) {
        if(onEnd != null) {
            onEnd.invoke();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if(onRepeat != null) {
            onRepeat.invoke();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if(onStart != null) {
            onStart.invoke();
        }
    }

    /**
     * Arguments come in repeat, end, start order, not field order. Any of them may be null and is
     * then skipped.
     */
    AnimationCallbacks(Function0 onRepeat, Function0 onEnd, Function0 onStart) {
        this.onRepeat = onRepeat;
        this.onEnd = onEnd;
        this.onStart = onStart;
    }
}
