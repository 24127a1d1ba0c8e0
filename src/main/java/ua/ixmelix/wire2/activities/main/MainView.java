package ua.ixmelix.wire2.activities.main;

import ua.ixmelix.wire2.activities.base.BaseView;
import ua.ixmelix.wire2.core.data.Configuration;

/**
 * Screen contract the presenter callbacks drive. In the callbacks shown, each method is called
 * only while a view is attached.
 */
public interface MainView extends BaseView {

    void hideAlerts();

    void hideContent();

    void hideProgress();

    void onDataLoaded();

    void onPresenterResumed();

    void onRefreshStarted();

    void onUpdateFinished();

    void openSettings();

    /**
     * Takes a page position, as does showPage.
     */
    void setSelectedPage(int i);

    void showEmptyState();

    void showError();

    void showLoading();

    void showMessage(String str);

    void showNewVersionDialog();

    void showPage(int i);

    void showUpdateDialog(Configuration configuration);
}
