package ua.ixmelix.wire2.activities.login;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Sets loading to true, then shows the reason as the password field's error. The view is fetched
 * again for each step, so a detached view skips both.
 */
final class LoginFailureHandler extends Lambda implements Function1 {
  final LoginPresenter presenter;

  LoginFailureHandler(LoginPresenter presenter) {
    super(1);
    this.presenter = presenter;
  }

  @Override
  public Object invoke(Object o) {
    invoke((String) o);
    return Unit.INSTANCE;
  }

  public final void invoke(String reason) {
    LoginView view = LoginPresenter.getView(this.presenter);
    if (view != null) {
      view.setLoading(true);
    }
    view = LoginPresenter.getView(this.presenter);
    if (view != null) {
      view.showPasswordError(reason);
    }
  }
}
