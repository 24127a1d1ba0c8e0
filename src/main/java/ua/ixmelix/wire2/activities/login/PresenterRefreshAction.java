package ua.ixmelix.wire2.activities.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Asks the view to show the sign-in screen. Nothing happens if no view is attached.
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
			showSignInScreen();
			return Unit.INSTANCE;
		}
			
		public final void showSignInScreen() {
			LoginView view = LoginPresenter.getView(presenter);
			if(view !=null) view.showSignInScreen();
		}
}
