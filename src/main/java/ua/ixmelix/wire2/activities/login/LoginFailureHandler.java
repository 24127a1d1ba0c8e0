package ua.ixmelix.wire2.activities.login;

import d.f.a.b_2;
import d.f.b.j;
import d.r;

/**
 * Sets loading to true, then shows the reason as a toast. The view is fetched again for each step,
 * so a detached view skips both.
 */
final class LoginFailureHandler extends j implements b_2 {
  final LoginPresenter presenter;

  LoginFailureHandler(LoginPresenter presenter) {
    super(1);
    this.presenter = presenter;
  }

  @Override
  public Object invoke(Object o) {
    invoke((String) o);
    return r.a;
  }

  public final void invoke(String reason) {
    LoginView view = LoginPresenter.getView(this.presenter);
    if (view != null) {
      view.setLoading(true);
    }
    view = LoginPresenter.getView(this.presenter);
    if (view != null) {
      view.showToast(reason);
    }
  }
}
