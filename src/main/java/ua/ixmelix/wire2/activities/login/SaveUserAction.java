package ua.ixmelix.wire2.activities.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import ua.ixmelix.wire2.core.network.IxmelixAccount;

/**
 * Makes the given account the current user; the presenter then shows and requests the permissions.
 */
final class SaveUserAction extends Lambda implements Function0 {
	final IxmelixAccount user;
	final LoginPresenter presenter;

	SaveUserAction(IxmelixAccount user, LoginPresenter presenter) {
	 super(0) ;
	  this.user = user;
	  this.presenter = presenter;
	}

	@Override
	public Object invoke() {
	  saveUser();
	  return Unit.INSTANCE;
	}
	
	public final void saveUser() {
	  LoginPresenter.saveUser(presenter, user);
	}
}
