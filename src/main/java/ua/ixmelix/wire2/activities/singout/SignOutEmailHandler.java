/*
 * Stateless singleton callback for a successful sign-out: given the user's email, it logs a
 * "sign_out" analytics event whose bundle SuccessBundleWriter fills with that email under
 * "success".
 */
package ua.ixmelix.wire2.activities.singout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ua.ixmelix.wire2.core.managers.AnalyticsLogger;

final class SignOutEmailHandler
  extends Lambda
  implements Function1
{
  public static final SignOutEmailHandler INSTANCE = new SignOutEmailHandler();

  SignOutEmailHandler()
  {
    super(1);
  }
  
  public final void invoke(String userEmail) {
    Intrinsics.checkParameterIsNotNull(userEmail, "userEmail");
    AnalyticsLogger.INSTANCE.logEvent("sign_out", new SuccessBundleWriter(userEmail));
  }

  @Override
  public Object invoke(Object userEmail)
  {
    // A non-String argument fails the cast.
    invoke((String)userEmail);
    return Unit.INSTANCE;
  }
}
