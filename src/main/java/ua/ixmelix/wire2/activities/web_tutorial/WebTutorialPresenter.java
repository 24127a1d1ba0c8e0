package ua.ixmelix.wire2.activities.web_tutorial;

import ua.ixmelix.wire2.activities.base.BasePresenter;

/**
 * Holds no state of its own. Its behaviour comes from BasePresenter with the flag set to true.
 */
public final class WebTutorialPresenter extends BasePresenter<Object> {
   public WebTutorialPresenter() {
      super(true);
   }
}
