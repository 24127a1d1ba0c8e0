package ua.ixmelix.wire2.activities.login;

import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import ua.ixmelix.wire2.ResourceIds;
import ua.ixmelix.wire2.util.AppExtensionsKt;

/**
 * Shows the start-login layout with the given email.
 */
final class EmailFieldUpdater extends Lambda implements Function0 {
  final LoginActivity activity;
  final String email;

  EmailFieldUpdater(LoginActivity activity, String email) {
    super(0);
    this.activity = activity;
    this.email = email;
  }

  @Override
  public Object invoke() {
    showStartLogin();
    return Unit.INSTANCE;
  }

  public final void showStartLogin() {
    // Either view may be absent from the cache. Each step is then skipped on its own, so the
    // layout can appear without the email.
    TextView textStartEmail = (TextView)this.activity.findCachedViewById(ResourceIds.textStartEmail);
    if (textStartEmail != null)
      textStartEmail.setText(this.email);
    LinearLayout layoutStartLogin = (LinearLayout)this.activity.findCachedViewById(ResourceIds.layoutStartLogin);
    if (layoutStartLogin != null)
      AppExtensionsKt.isVisible(layoutStartLogin, true);
  }
}
