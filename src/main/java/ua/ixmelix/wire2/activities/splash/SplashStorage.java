/*
 * Model the splash presenter reads; isRemembered returns whatever the user-holder helper yields
 * with this model as the holder.
 */
package ua.ixmelix.wire2.activities.splash;

import ua.ixmelix.wire2.activities.base.BaseModel;
import ua.ixmelix.wire2.session.IxmelixUserHolder;

public final class SplashStorage extends BaseModel implements IxmelixUserHolder {
    public Boolean isRemembered() {
        return IxmelixUserHolder.IxmelixUserHolderHelper.getIxmelixUser(this);
    }
}
