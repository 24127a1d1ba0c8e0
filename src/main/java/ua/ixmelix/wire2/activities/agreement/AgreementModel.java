/*
 * Adds no members to BaseModel; AgreementPresenter uses it to clear the current user.
 */
package ua.ixmelix.wire2.activities.agreement;

import ua.ixmelix.wire2.activities.base.BaseModel;

public final class AgreementModel
        extends BaseModel {
}
