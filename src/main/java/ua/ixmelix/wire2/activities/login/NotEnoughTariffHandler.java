package ua.ixmelix.wire2.activities.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * After setLoading(true), the view shows the not-enough-tariff dialog.
 */
final class NotEnoughTariffHandler extends Lambda implements Function0 {
	final LoginPresenter presenter;
	
	NotEnoughTariffHandler(LoginPresenter presenter) {
	
	super(0);
	this.presenter = presenter;
	
	}

	@Override
	public Object invoke() {
		onNotEnoughTariff();
		return Unit.INSTANCE;
	}
	
	public final void onNotEnoughTariff() {
		LoginView localLoginView = LoginPresenter.getView(presenter);
		if (localLoginView != null) {
		  localLoginView.setLoading(true);
		}
		localLoginView = LoginPresenter.getView(presenter);
		if (localLoginView != null) {
		  localLoginView.showNotEnoughTariffDialog();
		}
	}
}
