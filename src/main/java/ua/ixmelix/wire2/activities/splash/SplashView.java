/*
 * Two navigation choices SplashPresenter makes; SplashActivity implements both.
 */
package ua.ixmelix.wire2.activities.splash;

import ua.ixmelix.wire2.activities.base.BaseView;

public abstract interface SplashView extends BaseView {
    void openLogin();
    void openTutorial();
}
