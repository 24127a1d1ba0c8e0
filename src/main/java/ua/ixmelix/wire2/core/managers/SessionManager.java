/*
 * Keeps the signed-in account and routes incoming WebSocket messages to the actions registered in
 * WsActionsManager. handleEvent picks one action, first by an exact match of the raw text and then
 * by the eventName and status fields of the message read as JSON; it runs that action's callback,
 * may log the user out and close the socket, and finally sends the action's pending intent.
 * Account, token and logout-reason access is delegated to UserSession.UserSessionAccessors, which
 * is handed this manager.
 */
package ua.ixmelix.wire2.core.managers;

import android.app.PendingIntent;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import com.google.gson.JsonObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import ua.ixmelix.wire2.core.network.IxmelixAccount;
import ua.ixmelix.wire2.core.network.events.WebSocketSession;
import ua.ixmelix.wire2.util.AppExtensionsKt;
import ua.ixmelix.wire2.session.UserSession;

public final class SessionManager implements UserSession {
   private final Context context;
   private final DataManager dataManager;
   private final WsActionsManager wsActionsManager;

   public SessionManager(Context context, WsActionsManager wsActionsManager) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(wsActionsManager, "wsActionsManager");
      this.context = context;
      this.wsActionsManager = wsActionsManager;
      // Each SessionManager gets its own DataManager, but all of them read and write the same
      // static Hawk store.
      this.dataManager = new DataManager();
   }

   private final void clearCurrentUser() {
      // Signing out stores a null account through the same accessor that setCurrentUser uses.
      this.setCurrentUser((IxmelixAccount)null);
   }

   public final String getCurrentWireHost() {
      IxmelixAccount account = this.getCurrentUser();
      // Null when no account is stored.
      return account != null?account.getWireHost():null;
   }

   /**
    * CanceledException is checked, so every caller must handle or declare it.
    */
   public final void handleEvent(String message) throws PendingIntent.CanceledException {
      Intrinsics.checkParameterIsNotNull(message, "message");
      MessageMatcher matcher = MessageMatcher.INSTANCE;
      // A live view of the registered actions, walked in HashMap order; when several actions
      // match, the winner does not follow registration order.
      Iterable actions = this.wsActionsManager.getActions();
      Iterator iterator = actions.iterator();

      // First look for an action registered for exactly this message
      WebSocketSession action = null;
      while(iterator.hasNext()) {
         WebSocketSession candidate = (WebSocketSession)iterator.next();
         // First pass: the raw message must equal an action's message exactly.
         if(Intrinsics.areEqual((Object)message, (Object)candidate.getMessage())) {
            action = candidate;
            break;
         }
      }

      if(action != null) {
         Function1<JsonObject, Unit> callback = action.getCallback();
         if(callback != null) {
            // An exact text match passes null to the callback, because no JSON is parsed on this
            // path.
            Unit result = callback.invoke(null);
         }
      } else {
         // The second pass looks only at actions with a close reason, so an action without one can
         // be found only by exact text.
         ArrayList withCloseReason = new ArrayList();
         Iterator allActions = actions.iterator();

         while(allActions.hasNext()) {
            Object candidate = allActions.next();
            boolean hasCloseReason;
            if(((WebSocketSession)candidate).getCloseReason() != null) {
               hasCloseReason = true;
            } else {
               hasCloseReason = false;
            }

            if(hasCloseReason) {
               withCloseReason.add(candidate);
            }
         }

         // Otherwise match the message parsed as JSON by its event name and status
         Iterator filtered = withCloseReason.iterator();

         while(true) {
            if(!filtered.hasNext()) {
               action = null;
               break;
            }

            Object next = filtered.next();
            WebSocketSession candidate = (WebSocketSession)next;
            // The message is parsed again for each candidate; if toJsonObject gives null, the
            // field lookups pass null, which the matcher reads as "null".
            JsonObject json = AppExtensionsKt.toJsonObject(message);
            boolean eventAndStatusMatch;
            // True when the eventName text equals the candidate's close reason and the status text
            // equals its message; for example, eventName matching the close reason with a
            // differing status fails here.
            if(matcher.matchesString(json != null?json.get("eventName"):null, candidate.getCloseReason()) && matcher.matchesString(json != null?json.get("status"):null, candidate.getMessage())) {
               eventAndStatusMatch = true;
            } else {
               eventAndStatusMatch = false;
            }

            // A candidate also matches when the eventName text alone equals its message; the first
            // candidate that passes ends the loop.
            if(eventAndStatusMatch || matcher.matchesString(json != null?json.get("eventName"):null, candidate.getMessage())) {
               action = candidate;
               break;
            }
         }

         if(action != null) {
            Function1<JsonObject, Unit> jsonCallback = action.getCallback();
            if(jsonCallback != null) {
               // The callback gets the message parsed once more, not the object used while
               // matching.
               Unit result = jsonCallback.invoke(AppExtensionsKt.toJsonObject(message));
            }
         } else {
            action = null;
         }
      }

      // Logout runs only for a matched action whose isRetryable() is true: the reason is stored
      // before the account is cleared, and the socket closes last.
      if(action != null && action.isRetryable()) {
         this.setLogoutReason(action.getMessage());
         StringBuilder logLine = new StringBuilder();
         logLine.append("LOGOUT_REASON: ");
         logLine.append(action.getMessage());
         String text = logLine.toString();
         System.out.println(text);
         this.clearCurrentUser();
         action.closeSocket();
      }

      if(action != null) {
         // Any matched action sends its pending intent, after the logout steps when those ran;
         // with no match, the method does nothing.
         action.sendPendingIntent();
      }

   }

   public void setCurrentUser(IxmelixAccount account) {
      // Writes go through the shared accessor with this manager, so no account is held in a field
      // here.
      UserSession.UserSessionAccessors.setCurrentUserInfo(this, account);
   }

   public void setLogoutReason(String reason) {
      UserSession.UserSessionAccessors.setLastLogoutReason(this, reason);
   }

   @Override
   public IxmelixAccount getCurrentUser() {
      // Read through the accessor on every call; nothing is cached in this object.
      return UserSession.UserSessionAccessors.getCurrentUser2(this);
   }

   @Override
   public DataManager getDataManager() {
      // Returns the same DataManager instance for the life of this object.
      return this.dataManager;
   }

   @Override
   public String getFirebaseToken() {
      return UserSession.UserSessionAccessors.getFirebaseTokenValue(this);
   }

   @Override
   public String getLastLogoutReason() {
      return UserSession.UserSessionAccessors.getStoredLogoutReason(this);
   }
}
