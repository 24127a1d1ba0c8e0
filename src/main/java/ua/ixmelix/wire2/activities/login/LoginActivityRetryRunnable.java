package ua.ixmelix.wire2.activities.login;

import d.f.a.a_2;
import d.f.b.j;
import d.r;

/**
 * No-argument action that opens the recording agreement, the same as LoginActivityRunnable.
 */
final class LoginActivityRetryRunnable extends j implements a_2 {
  final LoginActivity activity;

  LoginActivityRetryRunnable(LoginActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public Object invoke() {
    openRecordingAgreement();
    return r.a;
  }

  public final void openRecordingAgreement() {
    final LoginActivity owner = this.activity;
    LoginActivity.openRecordingAgreementOf(owner);
  }
}
