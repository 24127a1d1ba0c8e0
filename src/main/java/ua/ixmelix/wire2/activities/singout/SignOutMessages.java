/*
 * Model holding the two PIN error texts, read from string resources once in the constructor; the
 * getters return those stored strings. SignOutPresenter also reads the current user through it.
 */
package ua.ixmelix.wire2.activities.singout;

import ua.ixmelix.wire2.activities.base.BaseModel;
import ua.ixmelix.wire2.plus.R;

public final class SignOutMessages extends BaseModel {
    private final String emptyPinError;
    private final String wrongPinError;

    public final String getEmptyPinError() {
        return emptyPinError;
    }

    public final String getWrongPinError() {
        return wrongPinError;
    }

    public SignOutMessages() {
        emptyPinError = getStringResource(R.string.error_empty_pin);
        wrongPinError = getStringResource(R.string.error_wrong_pin);
    }
}
