package ua.ixmelix.wire2.activities.login;

import d.f.a.a_2;
import d.f.b.j;
import d.r;

/**
 * Asks the view to show the sign-in screen. Nothing happens if no view is attached.
 */
final class PresenterRefreshAction extends j implements a_2 {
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
			return r.a;
		}
			
		public final void showSignInScreen() {
			LoginView view = LoginPresenter.getView(presenter);
			if(view !=null) view.showSignInScreen();
		}
}
