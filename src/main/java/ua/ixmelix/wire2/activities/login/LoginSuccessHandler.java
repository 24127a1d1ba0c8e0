package ua.ixmelix.wire2.activities.login;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import ua.ixmelix.wire2.core.network.IxmelixAccount;

final class LoginSuccessHandler extends Lambda implements Function1 {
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
	  // An empty id shows the wrong-credentials password error and stops. A null id does not stop here.
	  if (id != null && id.length() == 0) {
	    localLoginView = LoginPresenter.getView(presenter);
	    if (localLoginView != null) {
	      localLoginView.showPasswordError(LoginPresenter.getModel(presenter).getWrongCredentialsError());
	    }
	    return;
	  }
	}
	Object wireIsEnabled;
	// A null account or null wireIsEnabled is replaced by Integer 0. When its text is "0", the
	// view's showWireDisabledDialog runs; otherwise the account is saved.
	if (it == null || (wireIsEnabled = it.getWireIsEnabled()) == null) {
	  wireIsEnabled = 0;
	}
	if (Intrinsics.areEqual(String.valueOf(wireIsEnabled), "0")) {
	  localLoginView = LoginPresenter.getView(presenter);
	  if (localLoginView != null) {
	    localLoginView.showWireDisabledDialog();
	  }
	} else {
	  LoginPresenter.saveUser(presenter, it);
	}
	}

	@Override
	public Object invoke(Object o) {
	  onLoginSuccess((IxmelixAccount) o);
	  return Unit.INSTANCE;
	}
}
