package ua.ixmelix.wire2.activities.login;

import d.f.a.a_2;
import d.f.b.j;
import d.r;

import ua.ixmelix.wire2.core.network.IxmelixAccount;

/**
 * Makes the given account the current user through the presenter, which then hides progress.
 */
final class SaveUserAction extends j implements a_2 {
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
	  return r.a;
	}
	
	public final void saveUser() {
	  LoginPresenter.saveUser(presenter, user);
	}
}
