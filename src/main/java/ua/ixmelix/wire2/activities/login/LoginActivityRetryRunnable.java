package ua.ixmelix.wire2.activities.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * No-argument action that opens the recording agreement, the same as LoginActivityRunnable.
 */
final class LoginActivityRetryRunnable extends Lambda implements Function0 {
  final LoginActivity activity;

  LoginActivityRetryRunnable(LoginActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public Object invoke() {
    openRecordingAgreement();
    return Unit.INSTANCE;
  }

  public final void openRecordingAgreement() {
    final LoginActivity owner = this.activity;
    owner.openRecordingAgreement();
  }
}
