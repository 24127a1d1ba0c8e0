/*
 * Kotlin-style property delegate that stores one value through DataManager under a fixed
 * preference key. getValue and setValue ignore the holder and property passed in, so properties
 * that use the same key and DataManager share one stored value.
 */
package ua.ixmelix.wire2.core.data;

import kotlin.reflect.KProperty;

import ua.ixmelix.wire2.core.managers.DataManager;
import ua.ixmelix.wire2.session.IxmelixUserHolder;

public final class HoldableProperty<T> {

    public final DataManager getDataManager() {
        return this.dataManager;
    }

    public final DataManager.PreferenceKey getType() {
        return this.type;
    }

    public final T getDefValue() {
        return this.defValue;
    }

    public final T getValue(IxmelixUserHolder ixmelixUserModel, KProperty<?> property) {
        // defValue is passed on every read for DataManager to use.
        return this.dataManager.getValueByKey(this.type, this.defValue);
    }

    public final void setValue(IxmelixUserHolder ixmelixUserModel, KProperty<?> property, T value) {
        this.dataManager.setValueByKey(this.type, value);
    }

    public HoldableProperty(DataManager dataManager, DataManager.PreferenceKey type, T defValue) {
        super();
        this.dataManager = dataManager;
        this.type = type;
        this.defValue = defValue;
    }

    private final DataManager dataManager;
    private final DataManager.PreferenceKey type;
    private final T defValue;
}
