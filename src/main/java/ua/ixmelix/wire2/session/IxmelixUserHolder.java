/*
 * Keeps one Boolean flag in the implementer's DataManager under IS_IXMELIX_USER. isRecordingActive
 * and setRecordingActive are the interface's names for reading and writing that same key.
 */
package ua.ixmelix.wire2.session;

import ua.ixmelix.wire2.core.managers.DataManager;

public interface IxmelixUserHolder  {
    DataManager getDataManager();

    default Boolean isRecordingActive() { return IxmelixUserHolderHelper.getIxmelixUser(this); }

    default void setRecordingActive(Boolean active) { IxmelixUserHolderHelper.setIxmelixUser(this, active); }

    final class IxmelixUserHolderHelper {
        /**
         * @return {@code true}, если текущий пользователь -- пользователь приложения.
         *
         */
        public static Boolean getIxmelixUser(IxmelixUserHolder $this) {
            // The getter passes false as the lookup default. The setter forwards whatever Boolean
            // it gets, including null.
            return $this.getDataManager().getValueByKey(DataManager.PreferenceKey.IS_IXMELIX_USER, Boolean.valueOf(false));
        }

        public static void setIxmelixUser(IxmelixUserHolder $this, Boolean it) {
            $this.getDataManager().setValueByKey(DataManager.PreferenceKey.IS_IXMELIX_USER, it);
        }
    }
}
