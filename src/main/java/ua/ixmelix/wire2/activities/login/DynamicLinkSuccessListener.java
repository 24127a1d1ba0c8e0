package ua.ixmelix.wire2.activities.login;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

/**
 * Logs the pending dynamic link and the launch intent's "name" query parameter. It never changes
 * state.
 */
final class DynamicLinkSuccessListener implements OnSuccessListener<PendingDynamicLinkData> {
  final LoginActivity activity;

  DynamicLinkSuccessListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
    String lastSegment = null;
    Uri deepLink;
    // pendingDynamicLinkData may be null when no link is pending. The log then shows null for the
    // link and its segment.
    if (pendingDynamicLinkData != null) {
      deepLink = pendingDynamicLinkData.getLink();
    } else {
      deepLink = null;
    }

    StringBuilder nameBuilder = new StringBuilder().append("getDynamicLink: ");
    Intent intent = activity.getIntent();
    Uri intentData;
    String name;
    // name stays null when the activity has no intent or the intent has no data URI.
    if (intent != null && (intentData = intent.getData()) != null) {
      name = intentData.getQueryParameter("name");
    } else {
      name = null;
    }
    System.out.println(nameBuilder.append(name).toString());
    String tag = LoginActivity.Companion.getTAG();
    StringBuilder stringBuilder = new StringBuilder().append("getDynamicLink:onSuccess deepLink: ").append(deepLink).append(" | ");
    if (deepLink != null) {
      String link = deepLink.toString();
      if (link != null) {
        // part of the link after its last '/'
        lastSegment = kotlin.text.StringsKt.substringAfterLast(link, '/', link);
      }
    }
    Log.w(tag, stringBuilder.append(lastSegment).toString());
  }
}
