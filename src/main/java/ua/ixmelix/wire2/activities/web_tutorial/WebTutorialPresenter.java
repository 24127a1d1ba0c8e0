/*
 * Presenter for the web tutorial screen that adds nothing beyond passing true to its base
 * presenter.
 */
package ua.ixmelix.wire2.activities.web_tutorial;

import ua.ixmelix.wire2.activities.base.BasePresenter;
import ua.ixmelix.wire2.activities.base.BaseView;

public final class WebTutorialPresenter extends BasePresenter<BaseView> {
   public WebTutorialPresenter() {
      super(true);
   }
}
