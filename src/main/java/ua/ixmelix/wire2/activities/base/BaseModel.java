/*
 * Implements UserSession by handing each session accessor to UserSession.DefaultImpls with this
 * model as receiver. The model holds no session state of its own; its only field is a DataManager,
 * and getStringResource reads strings from the application context, so no activity is needed.
 */
package ua.ixmelix.wire2.activities.base;

import kotlin.jvm.internal.Intrinsics;

import ua.ixmelix.wire2.IxmelixWireApplication;
import ua.ixmelix.wire2.core.managers.DataManager;
import ua.ixmelix.wire2.core.network.IxmelixAccount;
import ua.ixmelix.wire2.session.UserSession;

public abstract class BaseModel implements UserSession {
   /**
    * Created per model instance, so two models never share one DataManager object.
    */
   private final DataManager dataManager = new DataManager();

   public String getStringValue() {
      return UserSession.DefaultImpls.getStringValue(this);
   }

   /**
    * The not-null check throws if getString returns null.
    */
   protected final String getStringResource(int stringResId) {
      String string = IxmelixWireApplication.Companion.getAppContext().getString(stringResId);
      Intrinsics.checkExpressionValueIsNotNull(string, "IxmelixWireApplication.a…xt.getString(stringResId)");
      return string;
   }

   public void setFlagValue(Boolean flag) {
      UserSession.DefaultImpls.setFlagValue(this, flag);
   }

   public void setStringValue(String value) {
      UserSession.DefaultImpls.setStringValue(this, value);
   }

   /**
    * The value goes to the default setter unchanged, including the null that
    * AgreementPresenter.clearCurrentUser passes.
    */
   public void setCurrentUser(IxmelixAccount user) {
      UserSession.DefaultImpls.setCurrentUser(this, user);
   }

   public Long getLongValue() {
      return UserSession.DefaultImpls.getLongValue(this);
   }

   public Boolean getBooleanValue() {
      return UserSession.DefaultImpls.getBooleanValue(this);
   }

   public String getStoredString() {
      return UserSession.DefaultImpls.getStoredString(this);
   }

   @Override
   public IxmelixAccount getCurrentUser() {
      return UserSession.DefaultImpls.getCurrentUser(this);
   }

   @Override
   public DataManager getDataManager() {
      return dataManager;
   }

   @Override
   public String getFirebaseToken() {
      return UserSession.DefaultImpls.getFirebaseToken(this);
   }

   @Override
   public String getLastLogoutReason() {
      return UserSession.DefaultImpls.getLastLogoutReason(this);
   }
}
