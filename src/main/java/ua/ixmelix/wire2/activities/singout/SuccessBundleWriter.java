/*
 * Bundle filler for a successful sign-out. It keeps the email given at construction and writes it
 * under "success" when invoked with a Bundle; SignOutEmailHandler passes it to
 * AnalyticsLogger.logEvent.
 */
package ua.ixmelix.wire2.activities.singout;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SuccessBundleWriter extends Lambda implements Function1
{
  final String email;
  
  SuccessBundleWriter(String email)
  {
    super(1);
    this.email = email;
  }
  
  public final void writeTo(Bundle it) {
    Intrinsics.checkParameterIsNotNull(it, "it");
    it.putString("success", this.email);
  }
  
  @Override
  public Object invoke(Object bundle)
  {
    writeTo((Bundle)bundle);
    return Unit.INSTANCE;
  }
}
