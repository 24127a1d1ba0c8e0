/*
 * Sign-out screen where the user confirms with a PIN. The signOut click handler gathers network
 * state, socket state and the PIN and hands them to SignOutPresenter, which calls back either one
 * of the error methods or startSignOut with a JSON payload. startSignOut asks WebSocketService to
 * sign out with a PendingIntent from createPendingResult, so the answer comes back through
 * onActivityResult under the SIGN_OUT request code. There a failure goes to the presenter, while
 * success logs the email, sets RESULT_OK and closes the screen.
 */
package ua.ixmelix.wire2.activities.singout;

import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import ua.ixmelix.wire2.ResourceIds;
import ua.ixmelix.wire2.activities.base.BaseActivity;
import ua.ixmelix.wire2.core.custom_views.TextInputLayoutWithError;
import ua.ixmelix.wire2.core.managers.WsActionsManager;
import ua.ixmelix.wire2.plus.R;
import ua.ixmelix.wire2.services.WebSocketService;
import ua.ixmelix.wire2.util.AppExtensionsKt;

public final class SignOutActivity
  extends BaseActivity<SignOutView, SignOutPresenter>
  implements SignOutView
{
  /**
   * Created with the activity and returned by every getPresenter call, so one presenter serves
   * this activity instance.
   */
  private final SignOutPresenter presenter = new SignOutPresenter();
  /**
   * Map from view id to view, created lazily by findCachedViewById.
   */
  private HashMap viewCache;
  
  public SignOutActivity()
  {
    super(R.layout.activity_sign_out);
  }
  
  @Override
  public SignOutPresenter getPresenter()
  {
    return this.presenter;
  }
  
  /**
   * The presenter calls it only when the device is offline.
   */
  @Override
  public void showNoConnectionDialog() {
    getDialogManager().showNoConnectionLogoutDialog();
  }
  
  /**
   * The text in error is not shown; the user sees only the socket-not-connected dialog.
   */
  @Override
  public void showSocketNotConnectedDialog(String error) {
    Intrinsics.checkParameterIsNotNull(error, "error");
    getDialogManager().showWsNotConnectedDialog();
  }
  
  @Override
  public View findCachedViewById(int id)
  {
    // Lookups try the map first; a miss, including a stored null, falls back to findViewById and
    // stores whatever it returns.
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View localView = (View)this.viewCache.get(Integer.valueOf(id));
    View view = localView;
    if (localView == null)
    {
      view = findViewById(id);
      this.viewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }
  
  @Override
  public void startSignOut(String signOutData)
  {
    Intrinsics.checkParameterIsNotNull(signOutData, "signOutData");
    // createPendingResult ties the PendingIntent to this activity, so when it is sent,
    // onActivityResult runs with the SIGN_OUT request code and the sender's result code.
    PendingIntent pendingIntent = createPendingResult(WebSocketService.WebSocketActions.SIGN_OUT.getRequestCode(), new Intent(), 0);
    WebSocketService.Companion companion = WebSocketService.Companion;
    Intrinsics.checkExpressionValueIsNotNull(pendingIntent, "pendingIntent");
    companion.signOut(this, signOutData, pendingIntent);
  }
  
  @Override
  public void showPinError(String error) {
    Intrinsics.checkParameterIsNotNull(error, "error");
    // The presenter uses this one field for both the empty-PIN and the wrong-PIN message.
    TextInputLayoutWithError textInputPinCode = (TextInputLayoutWithError)findCachedViewById(ResourceIds.textInputPinCode);
    Intrinsics.checkExpressionValueIsNotNull(textInputPinCode, "textInputPinCode");
    textInputPinCode.setError((CharSequence)error);
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    Log.d("onActivityResult", "requestCode: " + requestCode + " | resultCode: " + resultCode);

    // Results for other request codes get only the base class handling and the log line above.
    if (requestCode != WebSocketService.WebSocketActions.SIGN_OUT.getRequestCode()) {
      return;
    }
    // Failure is checked first. A code that getResponseCode returns as null never matches, so that
    // outcome is ignored.
    Integer wsFailCode = WsActionsManager.INSTANCE.getResponseCode(WsActionsManager.WsResponse.SIGN_OUT_FAILED);
    if (wsFailCode != null && resultCode == wsFailCode) {
      getPresenter().onSignOutFailed();
      return;
    }
    Integer wsSuccessCode = WsActionsManager.INSTANCE.getResponseCode(WsActionsManager.WsResponse.SIGN_OUT_SUCCESS);
    if (wsSuccessCode != null && resultCode == wsSuccessCode) {
      // The email is logged before finish() ends the screen.
      setResult(RESULT_OK);
      presenter.withCurrentUserEmail(SignOutEmailHandler.INSTANCE);
      finish();
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // The null second argument is checkPermissions' own default for that
    // parameter. LoginRedirect is the callback that goes to the login screen.
    AppExtensionsKt.checkPermissions(this, new LoginRedirect(this), null);
  }
  
  /**
   * Click handler: the View parameter fits Android's layout onClick signature and is otherwise
   * unused.
   */
  public final void signOut(View view) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    TextInputLayout textInputWithPinCode = (TextInputLayoutWithError)findCachedViewById(ResourceIds.textInputPinCode);
    Intrinsics.checkExpressionValueIsNotNull(textInputWithPinCode, "textInputPinCode");
    EditText editText = textInputWithPinCode.getEditText();
    String pinCode;
    // A missing EditText or a null text value becomes an empty string, which the presenter answers
    // with the empty-PIN error instead of a sign-out request.
    if (editText == null || (pinCode = AppExtensionsKt.getStringValue(editText)) == null) {
      pinCode = "";
    }
    
    // Online and socket state are read at click time; the presenter tests them in that order
    // before it looks at the PIN.
    getPresenter().signOut(AppExtensionsKt.isOnline(this), WebSocketService.Companion.isWebSocketConnected(), pinCode);
    // The keyboard is hidden whichever branch the presenter took.
    AppExtensionsKt.hideSoftKeyboard(this);
  }
  
  /**
   * Enables layout transitions on the root layout and the PIN field.
   */
  @Override
  public void enableLayoutTransitions() {
    ConstraintLayout rootLayout = (ConstraintLayout)findCachedViewById(ResourceIds.layoutSignOutRoot);
    Intrinsics.checkExpressionValueIsNotNull(rootLayout, "layoutSignOutRoot");
    AppExtensionsKt.enableLayoutTransition(rootLayout);

    TextInputLayoutWithError textInputPinCode = (TextInputLayoutWithError)findCachedViewById(ResourceIds.textInputPinCode);
    Intrinsics.checkExpressionValueIsNotNull(textInputPinCode, "textInputPinCode");
    AppExtensionsKt.enableLayoutTransition(textInputPinCode);
  }
}
