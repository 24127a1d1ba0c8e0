package ua.ixmelix.wire2.core.managers

import android.os.SystemClock

/**
 * Tells whether the system starts the app after a reboot. OnBootReceiver marks the autostart as
 * enabled; the first server connection after a reboot that the receiver did not mark shows that
 * it is disabled.
 */
object AutostartTracker {

    private val dataManager = DataManager()

    /** Null while unknown (never checked, or reset after an app update). */
    fun getAutostartEnabled(): Boolean? =
            dataManager.getValueByKey<Boolean?>(DataManager.PreferenceKey.IS_AUTOSTART_ENABLED, null)

    fun setAutostartEnabled(enabled: Boolean?) {
        dataManager.setValueByKey(DataManager.PreferenceKey.IS_AUTOSTART_ENABLED, enabled)
    }

    /**
     * Called on every successful connection: when the last connection was made before the device
     * booted and the boot receiver has not marked the autostart, it is stored as disabled. Then
     * the connection time is stored.
     */
    fun checkAutostart() {
        val now = System.currentTimeMillis()
        val bootTime = now - SystemClock.elapsedRealtime()
        val lastConnection = dataManager.getValueByKey<Long?>(DataManager.PreferenceKey.LAST_CONNECTION_DATE, null)
        if (lastConnection != null && lastConnection < bootTime && getAutostartEnabled() == null) {
            setAutostartEnabled(false)
        }
        dataManager.setValueByKey(DataManager.PreferenceKey.LAST_CONNECTION_DATE, now)
    }
}
