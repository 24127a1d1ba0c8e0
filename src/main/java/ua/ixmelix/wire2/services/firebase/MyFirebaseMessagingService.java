/*
 * Receives Firebase Cloud Messaging callbacks. A new registration token is passed to
 * FirebaseTokenHolderHelper for storage, while deleted-message notices and incoming messages are
 * only logged. Token reads and writes both pass this service as the holder to the same helper.
 */
package ua.ixmelix.wire2.services.firebase;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ua.ixmelix.wire2.core.managers.DataManager;
import ua.ixmelix.wire2.session.FirebaseTokenHolder;

public final class MyFirebaseMessagingService extends FirebaseMessagingService implements FirebaseTokenHolder {

  /**
   * Each service instance creates its own DataManager and exposes it through getDataManager for
   * the FirebaseTokenHolder contract.
   */
  private final DataManager dataManager = new DataManager();

  @Override
  public DataManager getDataManager() {
    return dataManager;
  }

  @Override
  public String getFirebaseToken() {
    return FirebaseTokenHolder.FirebaseTokenHolderHelper.getFirebaseToken(this);
  }

  @Override
  public void onNewToken(String token) {
    super.onNewToken(token);
    // Stores the refreshed token through the helper; the log line below never includes the token
    // itself.
    setFirebaseToken(token);
    Log.i("MyFBMessagingService", "FireBase token received");
  }

  @Override
  public void onDeletedMessages() {
    super.onDeletedMessages();
    Log.i("MyFBMessagingService", "FireBase message: onDeletedMessages");
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    super.onMessageReceived(remoteMessage);
    // The null check guards toString, so a null message logs "FireBase message: null".
    Log.i("MyFBMessagingService", "FireBase message: " + (remoteMessage != null ? remoteMessage.toString() : null));
  }

  public void setFirebaseToken(String token) {
    FirebaseTokenHolder.FirebaseTokenHolderHelper.setFirebaseToken(this, token);
  }
}
