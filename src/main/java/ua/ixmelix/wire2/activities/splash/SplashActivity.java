/*
 * Launch screen whose presenter chooses between login and tutorial. openLogin and openTutorial
 * both call CommonUtils.launchWithDelay with a 500 ms delay and this activity, then run the
 * matching coroutine function with the activity.
 */
package ua.ixmelix.wire2.activities.splash;

import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

import ua.ixmelix.wire2.activities.base.BaseActivity;
import ua.ixmelix.wire2.util.CommonUtils;

public final class SplashActivity extends BaseActivity<SplashView, SplashPresenter> implements SplashView {
    /**
     * Empty companion holder; the constructor taking DefaultConstructorMarker only delegates to
     * the private one, so the null passed here is never used.
     */
    public static final SplashCompanion COMPANION = new SplashCompanion(null);
    /**
     * Id-to-view map, created on first lookup.
     */
    private HashMap viewCache;
    /**
     * Created with the activity; getPresenter returns this same instance.
     */
    private final SplashPresenter presenter = new SplashPresenter();

    public SplashActivity() {
        super(-1);
    }

    @Override
    public SplashPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void openLogin() {
        // After 500 ms this runs openLoginCoroutine. The null third argument is the default
        // beforeAction.
        CommonUtils.INSTANCE.launchWithDelay(500L, this, null, continuation -> { OpenLoginCoroutineKt.openLoginCoroutine(this); return kotlin.Unit.INSTANCE; });
    }

    @Override
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // The int id is boxed to an Integer key; a miss or a stored null triggers findViewById,
        // and the result is cached.
        View view = (View) viewCache.get(id);
        if (view != null) {
            return view;
        }
        view = findViewById(id);
        viewCache.put(id, view);
        return view;
    }

    @Override
    public void openTutorial() {
        // After the same 500 ms delay this runs openTutorialCoroutine.
        CommonUtils.INSTANCE.launchWithDelay(500L, this, null, continuation -> { OpenTutorialCoroutineKt.openTutorialCoroutine(this); return kotlin.Unit.INSTANCE; });
    }

    public static final class SplashCompanion {
        private SplashCompanion() {
        }

        public SplashCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
