package ua.ixmelix.wire2.activities.base;

import kotlin.jvm.internal.Intrinsics;

import ua.ixmelix.wire2.IxmelixWireApplication;
import ua.ixmelix.wire2.core.managers.DataManager;
import ua.ixmelix.wire2.core.network.IxmelixAccount;
import ua.ixmelix.wire2.session.UserSession;

/**
 * Session accessors delegate to the UserSession default implementations, and each model owns a
 * DataManager.
 */
public abstract class BaseModel implements UserSession {
   /**
    * A new DataManager per model instance; models do not share one.
    */
   private final DataManager dataManager = new DataManager();

   public String getStringValue() {
      return UserSession.UserSessionAccessors.getLogoutReason(this);
   }

   /**
    * Resolved through the application context, so models need no Context of their own.
    */
   protected final String getStringResource(int stringResId) {
      String string = IxmelixWireApplication.Companion.getAppContext().getString(stringResId);
      Intrinsics.checkExpressionValueIsNotNull(string, "IxmelixWireApplication.a…xt.getString(stringResId)");
      return string;
   }

   public void setFlagValue(Boolean flag) {
      UserSession.UserSessionAccessors.setIsNewUser(this, flag);
   }

   public void setStringValue(String value) {
      UserSession.UserSessionAccessors.setLogoutReason(this, value);
   }

   /**
    * AgreementPresenter passes null here to clear the user.
    */
   public void setCurrentUser(IxmelixAccount user) {
      UserSession.UserSessionAccessors.setCurrentUserInfo(this, user);
   }

   public Long getLongValue() {
      return UserSession.UserSessionAccessors.getLastWifiConnection(this);
   }

   public Boolean getBooleanValue() {
      return UserSession.UserSessionAccessors.isNewUser(this);
   }

   public String getStoredString() {
      return UserSession.UserSessionAccessors.getStoredLogoutReason(this);
   }

   @Override
   public IxmelixAccount getCurrentUser() {
      return UserSession.UserSessionAccessors.getCurrentUser2(this);
   }

   @Override
   public DataManager getDataManager() {
      return dataManager;
   }

   @Override
   public String getFirebaseToken() {
      return UserSession.UserSessionAccessors.getFirebaseTokenValue(this);
   }

   @Override
   public String getLastLogoutReason() {
      return UserSession.UserSessionAccessors.getStoredLogoutReason(this);
   }
}
