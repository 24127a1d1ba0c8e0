/*
 * Reads and writes the Firebase token in the implementer's DataManager under the FIREBASE_TOKEN
 * key, passing an empty string as the default on reads.
 */
package ua.ixmelix.wire2.session;

import ua.ixmelix.wire2.core.managers.DataManager;

public interface FirebaseTokenHolder {

    DataManager getDataManager();

    default String getFirebaseToken() { return FirebaseTokenHolderHelper.getFirebaseToken(this); }

    final class FirebaseTokenHolderHelper {
        public static String getFirebaseToken(FirebaseTokenHolder $this) {
            return $this.getDataManager().getValueByKey(DataManager.PreferenceKey.FIREBASE_TOKEN, "");
        }

        /**
         * The interface has no default setter, so writes go through this static helper.
         * UserSessionAccessors.setFirebaseToken calls it.
         */
        public static void setFirebaseToken(FirebaseTokenHolder $this, String token) {
            $this.getDataManager().setValueByKey(DataManager.PreferenceKey.FIREBASE_TOKEN, token);
        }
    }
}
