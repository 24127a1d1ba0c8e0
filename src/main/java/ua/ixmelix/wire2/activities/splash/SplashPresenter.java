package ua.ixmelix.wire2.activities.splash;

import java.io.IOException;

import ua.ixmelix.wire2.activities.base.BasePresenter;

public final class SplashPresenter extends BasePresenter<SplashView> {
    private final SplashStorage storage = new SplashStorage();

    public SplashPresenter() {
        super(false, 1, null);
    }

    @Override // ua.ixmelix.wire2.activities.base.BasePresenter
    protected void doOnCreate() throws IOException {
        super.doOnCreate();
        Boolean isRemembered = storage.isRemembered();
        boolean remembered = false;
        if (isRemembered != null) {
            remembered = isRemembered.booleanValue();
        }
        // Non-short-circuit |, so getCurrentUser() always runs. Either a remembered flag or an
        // existing user leads to openLogin. A null flag counts as false.
        if (remembered | (storage.getCurrentUser() != null)) {
            SplashView view = getView();
            if (view != null) {
                view.openLogin();
            }
        } else {
            SplashView view = getView();
            if (view != null) {
                view.openTutorial();
            }
        }
    }
}
