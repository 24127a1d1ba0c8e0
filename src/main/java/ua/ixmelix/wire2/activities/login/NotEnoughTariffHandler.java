package ua.ixmelix.wire2.activities.login;

import d.f.a.a_2;
import d.f.b.j;
import d.r;

/**
 * Even when the tariff is rejected, the user goes to main after setLoading(true).
 */
final class NotEnoughTariffHandler extends j implements a_2 {
	final LoginPresenter presenter;
	
	NotEnoughTariffHandler(LoginPresenter presenter) {
	
	super(0);
	this.presenter = presenter;
	
	}

	@Override
	public Object invoke() {
		onNotEnoughTariff();
		return r.a;
	}
	
	public final void onNotEnoughTariff() {
		LoginView localLoginView = LoginPresenter.getView(presenter);
		if (localLoginView != null) {
		  localLoginView.setLoading(true);
		}
		localLoginView = LoginPresenter.getView(presenter);
		if (localLoginView != null) {
		  localLoginView.navigateToMain();
		}
	}
}
