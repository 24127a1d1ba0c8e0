package ua.ixmelix.wire2.activities.main;

import ua.ixmelix.wire2.activities.base.BaseView;
import ua.ixmelix.wire2.core.data.Configuration;

/**
 * Screen contract the presenter callbacks drive. In the callbacks shown, each method is called
 * only while a view is attached.
 */
public interface MainView extends BaseView {

    void checkPermissionsOrOpenLogin();

    void startUploadProgress();

    void showAllFilesUploaded();

    void stopUploadProgress();

    void showSynchronizationLayout();

    void showAllSynchronized();

    void stopSynchronizationProgress();

    void showUploadingLayout();

    /**
     * Takes a count of calls to synchronize, as showUploadingCount takes one of files uploading.
     */
    void showNotSynchronizedCount(int count);

    void showBuildVersion();

    void openLoginAndFinish();

    void startSynchronizationProgress();

    void authorize(String authorizationData);

    void showUpdateAlert();

    void showUploadingCount(int count);

    void showUpdateDialog(Configuration configuration);
}
