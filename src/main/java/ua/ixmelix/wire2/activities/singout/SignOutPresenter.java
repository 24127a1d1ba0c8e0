/*
 * Validates a sign-out request and reacts to its outcome. signOut checks internet, then the web
 * socket, then a non-empty PIN, reports only the first failure to the view, and otherwise builds
 * the JSON payload the view sends. onSignOutFailed logs a "sign_out" event with
 * FailureBundleWriter and shows the wrong-PIN text, and withCurrentUserEmail feeds the activity's
 * success path. The messages model supplies the error strings and the current user.
 */
package ua.ixmelix.wire2.activities.singout;

import com.google.gson.JsonObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import ua.ixmelix.wire2.activities.base.BasePresenter;
import ua.ixmelix.wire2.core.managers.AnalyticsLogger;
import ua.ixmelix.wire2.core.network.IxmelixAccount;

public final class SignOutPresenter
  extends BasePresenter<SignOutView>
{
  private final SignOutMessages messages = new SignOutMessages();

  public SignOutPresenter()
  {
    super(true);
  }

  // Gives the lambda classes of this package access to the messages model.
  public static final SignOutMessages getMessages(SignOutPresenter presenter) {
    return presenter.messages;
  }

  public final void withCurrentUserEmail(Function1<? super String, Unit> function) {
    Intrinsics.checkParameterIsNotNull(function, "function");
    IxmelixAccount currentUser = this.messages.getCurrentUser();
    String email;
    // No account, or an account without an email, yields "unknown", so function always receives a
    // non-null string.
    if (currentUser == null || (email = currentUser.getEmail()) == null) {
      email = "unknown";
    }
    function.invoke(email);
  }
  
  public final void signOut(boolean isInternetAvailable, boolean isWebSocketConnected, String pinCode) {
    Intrinsics.checkParameterIsNotNull(pinCode, "pinCode");
    // Every branch tolerates a detached view: when getView() returns null the call has no effect.
    SignOutView signOutView = getView();
    if (!isInternetAvailable) {
      if (signOutView != null) {
        signOutView.showNoConnectionDialog();
        return;
      }
    } else if (!isWebSocketConnected) {
        if (signOutView != null) {
          signOutView.showSocketNotConnectedDialog("Web socket is not connected");
        }
    } else if (pinCode.length() == 0) {
        if (signOutView != null) {
          signOutView.showPinError(messages.getEmptyPinError());
        }
    } else {
      // For PIN "1234" the payload is {"task":"signOut","pinCode":"1234"}.
      JsonObject params = new JsonObject();
      params.addProperty("task", "signOut");
      params.addProperty("pinCode", pinCode);
      if (signOutView != null) {
        String signOutData = params.toString();
        Intrinsics.checkExpressionValueIsNotNull(signOutData, "this.toString()");
        signOutView.startSignOut(signOutData);
      }
    }
  }
  
  public final void onSignOutFailed() {
    // Logged before the view update, so the event is recorded even when no view is attached.
    AnalyticsLogger.INSTANCE.logEvent("sign_out", new FailureBundleWriter(this));
    SignOutView view = getView();
    if (view != null) {
      view.showPinError(messages.getWrongPinError());
    }
  }

  /**
   * Calls enableLayoutTransitions once the base create step has run.
   */
  @Override
  protected void doOnCreate() throws IOException
  {
    super.doOnCreate();
    SignOutView view = getView();
    if (view != null) {
      view.enableLayoutTransitions();
    }
  }
}
