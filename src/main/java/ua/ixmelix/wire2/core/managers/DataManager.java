/*
 * A thin key-value store over the Hawk library: string keys go straight to Hawk, while
 * PreferenceKey entries are stored under their enum names.
 */
package ua.ixmelix.wire2.core.managers;

import kotlin.jvm.internal.Intrinsics;

public final class DataManager {
   public final <T> T getValue(String key, T defaultValue) {
      Intrinsics.checkParameterIsNotNull(key, "key");
      // Returns defaultValue when nothing is stored; the caller's T must match the stored type, or
      // a ClassCastException appears where the result is used.
      return com.orhanobut.hawk.Hawk.get(key, defaultValue);
   }

   public final <T> T getValueByKey(PreferenceKey key, T defaultValue) {
      Intrinsics.checkParameterIsNotNull(key, "key");
      // The key is the constant's name(), so renaming a constant orphans values saved under the
      // old name; for example, LOGOUT_REASON is stored under "LOGOUT_REASON".
      return this.getValue(key.name(), defaultValue);
   }

   public final <T> void setValue(String key, T value) {
      Intrinsics.checkParameterIsNotNull(key, "key");
      com.orhanobut.hawk.Hawk.put(key, value);
   }

   public final <T> void setValueByKey(PreferenceKey key, T value) {
      Intrinsics.checkParameterIsNotNull(key, "key");
      this.setValue(key.name(), value);
   }

   /**
    * Both the get and set paths use these constants, so one constant always names the same stored
    * value.
    */
   public static enum PreferenceKey {
      CURRENT_USER,
      IS_ALERT_HIDE,
      IS_IXMELIX_USER,
      FIREBASE_TOKEN,
      DATE_OF_UPDATE_CHECK,
      IS_NEW_USER,
      LAST_CONNECTION_DATE,
      IS_AUTOSTART_ENABLED,
      LAST_WIFI_CONNECTION,
      LOGOUT_REASON,
      WIRE_APP_VERSION
   }
}
