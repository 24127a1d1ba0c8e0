/*
 * Fills the analytics bundle for a failed sign-out. SignOutPresenter.onSignOutFailed passes an
 * instance to logEvent, and writeFailUser puts the current user's email under "fail".
 */
package ua.ixmelix.wire2.activities.singout;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ua.ixmelix.wire2.core.network.IxmelixAccount;

final class FailureBundleWriter extends Lambda implements Function1
{
    final SignOutPresenter presenter;

    FailureBundleWriter(SignOutPresenter presenter)
    {
        super(1);
        this.presenter = presenter;
    }

    public final void writeFailUser(Bundle it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        IxmelixAccount currentUser = SignOutPresenter.getMessages(presenter).getCurrentUser();
        String email;
        // A missing account and an account with a null email both fall back to "unknown", so the
        // key is written on every call.
        if (currentUser == null || (email = currentUser.getEmail()) == null) {
            email = "unknown";
        }
        it.putString("fail", email);
    }

    @Override
    public Object invoke(Object bundle)
    {
        writeFailUser((Bundle)bundle);
        return Unit.INSTANCE;
    }
}
