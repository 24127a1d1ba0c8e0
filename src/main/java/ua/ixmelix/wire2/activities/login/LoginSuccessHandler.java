package ua.ixmelix.wire2.activities.login;

import d.f.a.b_2;
import d.f.b.i;
import d.f.b.j;
import d.r;

import ua.ixmelix.wire2.core.network.IxmelixAccount;

final class LoginSuccessHandler extends j implements b_2 {
	final LoginPresenter presenter;
	
	LoginSuccessHandler(LoginPresenter presenter) {
	
	super(1);
	this.presenter = presenter;
	
	}
	
	/**
	 * Loading is set to true before any branch runs.
	 */
	public final void onLoginSuccess(IxmelixAccount it) {
	
	LoginView localLoginView = LoginPresenter.getView(presenter);
	if (localLoginView != null) {
	  localLoginView.setLoading(true);
	}
	
	if (it != null) {
	  CharSequence id = it.getId();
	  // An empty id shows the wrong-credentials toast and stops. A null id does not stop here.
	  if (id != null && id.length() == 0) {
	    localLoginView = LoginPresenter.getView(presenter);
	    if (localLoginView != null) {
	      localLoginView.showToast(LoginPresenter.getModel(presenter).getWrongCredentialsError());
	    }
	    return;
	  }
	}
	Object wireIsEnabled;
	// A null account or null wireIsEnabled is replaced by Integer 0. When i.a returns true, the
	// view's resetPassword runs; otherwise the account is saved.
	if (it == null || (wireIsEnabled = it.getWireIsEnabled()) == null) {
	  wireIsEnabled = 0;
	}
	if (i.a(wireIsEnabled, Integer.valueOf(0))) {
	  localLoginView = LoginPresenter.getView(presenter);
	  if (localLoginView != null) {
	    localLoginView.resetPassword();
	  }
	} else {
	  LoginPresenter.saveUser(presenter, it);
	}
	}

	@Override
	public Object invoke(Object o) {
	  onLoginSuccess((IxmelixAccount) o);
	  return r.a;
	}
}
