/*
 * Shows the recording agreement layout and handles its agree and disagree buttons. Agreeing starts
 * MainActivity in a fresh task with a fade; disagreeing clears the current user through the
 * presenter and closes this screen.
 */
package ua.ixmelix.wire2.activities.agreement;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

import ua.ixmelix.wire2.activities.base.BaseActivity;
import ua.ixmelix.wire2.activities.main.MainActivity;
import ua.ixmelix.wire2.plus.R;

public final class RecordingAgreementActivity
        extends BaseActivity<AgreementView, AgreementPresenter>
        implements AgreementView {

    private HashMap viewCache;
    private final AgreementPresenter presenter;

    public RecordingAgreementActivity() {
        super((int) R.layout.activity_recording_agreemnet);
        presenter = new AgreementPresenter();
    }

    @Override
    public AgreementPresenter getPresenter() {
        return presenter;
    }

    /**
     * Switches on the clicked view's id; any id other than the two buttons does nothing.
     */
    public final void agreement(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        switch (view.getId()) {
            case R.id.buttonAgree:
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK removes this activity and the rest of its task, so Back
                // from MainActivity cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.buttonDisagree:
                getPresenter().clearCurrentUser();
                finish();
                break;
        }
    }

    /**
     * Lazy id-to-view cache like BaseActivity's: a miss calls findViewById and stores the result,
     * but a stored null reads back as a miss, so an id with no view is looked up again on every
     * call.
     */
    @Override
    public View findCachedViewById(int i) {
        Map cache = viewCache;

        if (cache == null) {
            cache = new HashMap<>();
            viewCache = (HashMap) cache;
        }

        View cached = (View) cache.get(i);

        if (cached == null) {
            cached = findViewById(i);
            cache.put(i, cached);
        }

        return cached;
    }
}
