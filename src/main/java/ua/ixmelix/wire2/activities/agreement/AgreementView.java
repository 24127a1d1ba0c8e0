/*
 * View type for the agreement screen that adds nothing to BaseView.
 */
package ua.ixmelix.wire2.activities.agreement;

import ua.ixmelix.wire2.activities.base.BaseView;

public interface AgreementView extends BaseView {
}
