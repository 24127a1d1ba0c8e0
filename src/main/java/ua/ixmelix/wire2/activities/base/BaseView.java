package ua.ixmelix.wire2.activities.base;

public interface BaseView {
    // Provided by the inherited activity method with the same name.
    void supportInvalidateOptionsMenu();

    /**
     * Called by BasePresenter at ON_CREATE with the presenter's home-button flag.
     */
    void setupToolbar(boolean showHomeButton);
}
