package ua.ixmelix.wire2.activities.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Asks the view to open the main screen. Nothing happens if no view is attached.
 */
final class PresenterRefreshAction extends Lambda implements Function0 {
		final LoginPresenter presenter;
		final Boolean refresh;
	
		PresenterRefreshAction(LoginPresenter presenter, Boolean refresh) {
			
			super(0) ;
			this.presenter = presenter;
			this.refresh = refresh;
				
			}

		@Override
		public Object invoke() {
			openMain();
			return Unit.INSTANCE;
		}
			
		public final void openMain() {
			LoginView view = LoginPresenter.getView(presenter);
			if(view !=null) view.openMain();
		}
}
