package ua.ixmelix.wire2.activities.login;

import java.io.IOException;

import ua.ixmelix.wire2.activities.base.BasePresenter;
import ua.ixmelix.wire2.core.network.IxmelixAccount;

/**
 * Connects LoginView and LoginModel. Every view call is skipped when getView() returns null.
 */
public final class LoginPresenter extends BasePresenter<LoginView> {

  private final LoginModel model = new LoginModel();

  public LoginPresenter() {
    super(false, 1, null);
  }

  /**
   * These static bridges let the handler and action classes reach the model, the view and the
   * private saveUser.
   */
  public static final LoginModel getModel(LoginPresenter presenter) {
    return presenter.model;
  }

  public static final void saveUser(LoginPresenter presenter, IxmelixAccount account) {
    presenter.saveUser(account);
  }

  private void saveUser(IxmelixAccount account) {
    LoginView view;
    model.setCurrentUser(account);
    view = getView();
    if (view != null) {
      view.showPermissionsScreen();
      view.requestRecordingPermissions();
    }
  }

  public static final LoginView getView(LoginPresenter presenter) {
    return presenter.getView();
  }

  /**
   * email and password must be non-null, because their lengths are read. Checks run in order:
   * connection, empty email, then empty password. The request is sent only when all three pass.
   */
  public final void login(boolean hasConnection, String email, String password) {
    if (!hasConnection) {
      LoginView view = getView();
      if (view != null) {
        view.showNoConnectionDialog();
      }
    } else if (email.length() == 0) {
      LoginView view = getView();
      if (view != null) {
        view.showEmailError(model.getEmptyLoginError());
      }
    } else if (password.length() == 0) {
      LoginView view = getView();
      if (view != null) {
        view.showPasswordError(model.getEmptyPasswordError());
      }
    } else {
      LoginView view = getView();
      if (view != null) {
        // Each result handler calls setLoading(true) before it acts on the reply.
        view.setLoading(false);
      }
      // The request is asynchronous. Exactly one of the three handlers runs when the reply or the
      // failure arrives.
      model.login(email, password, new LoginFailureHandler(this), new NotEnoughTariffHandler(this), new LoginSuccessHandler(this));
    }
  }

  @Override
  protected void doOnCreate() throws IOException {
    super.doOnCreate();
    LoginView localLoginView = getView();
    if (localLoginView != null) {
      IxmelixAccount currentUser = model.getCurrentUser();
      String email;
      if (currentUser == null || (email = currentUser.getEmail()) == null) {
        email = "";
      }
      localLoginView.showEmail(email);
    }
    LoginView loginView = getView();
    if (loginView != null && model.getCurrentUser() != null) {
      loginView.showPermissionsScreen();
    }

    // A stored flag is never overwritten here. When none is stored, it becomes false if a user
    // exists and true otherwise.
    Boolean storedFlag = model.getBooleanValue();
    IxmelixAccount currentUser = model.getCurrentUser();
    if (currentUser != null) {
      LoginView view = getView();
      if (view != null) {
        view.checkRecordingPermissions(new PresenterRefreshAction(this, storedFlag));
      }
      if (storedFlag == null) {
        model.setFlagValue(Boolean.valueOf(false));
      }
    } else if (storedFlag == null) {
      model.setFlagValue(Boolean.valueOf(true));
    }

    // If the auth content provider has an account, the user is offered it in a panel; accepting
    // saves it as the current user.
    IxmelixAccount accountFrom = model.getSavedAccount();
    if (accountFrom != null) {
      LoginView view = getView();
      if (view != null) {
        view.offerSavedAccount(accountFrom.getEmail(), new SaveUserAction(accountFrom, this));
      }
    }
    model.syncCallHistory();
    model.updateCallTimestamps();
    model.getFailedCallCount();
    model.getPendingCallCount();
    System.out.println("getUploadErrorsStatistic: " + model.getPendingCalls());
  }
}
