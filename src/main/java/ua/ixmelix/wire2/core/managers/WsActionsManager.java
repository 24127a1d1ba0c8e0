/*
 * Holds at most one WebSocketSession action per WsResponse in a process-wide map and hands shared
 * objects to those actions. Actions are added with putAction; the three dispatch methods then give
 * the same PendingIntent, socket or notification manager to every action present at that moment.
 * An action registered later misses earlier dispatches until they are repeated. SessionManager
 * walks the actions through getActions to route messages.
 */
package ua.ixmelix.wire2.core.managers;

import android.app.PendingIntent;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.WebSocket;
import ua.ixmelix.wire2.core.network.events.WebSocketSession;

public final class WsActionsManager {
   public static final WsActionsManager INSTANCE = new WsActionsManager();
   /**
    * The map is static rather than per instance and keyed by enum, so each response has at most
    * one action; insertion order is not kept.
    */
   private static final HashMap<WsResponse, WebSocketSession> responsesHashMap = new HashMap<>();

   private WsActionsManager() {
   }

   /**
    * Returns the registered action's close code, or null when no action is stored for that
    * response.
    */
   public final Integer getResponseCode(WsResponse response) {
      Intrinsics.checkParameterIsNotNull(response, "response");
      WebSocketSession action = responsesHashMap.get(response);
      Integer code;
      if(action != null) {
         code = Integer.valueOf(action.getCloseCode());
      } else {
         code = null;
      }

      return code;
   }

   public final Collection<WebSocketSession> getActions() {
      // The values view is backed by the map, so later putAction calls show up in it; adding a new
      // response while a caller iterates it throws ConcurrentModificationException.
      Collection<WebSocketSession> actions = responsesHashMap.values();
      Intrinsics.checkExpressionValueIsNotNull(actions, "responsesHashMap.values");
      return actions;
   }

   public final WsActionsManager putAction(WsResponse response, WebSocketSession action) {
      Intrinsics.checkParameterIsNotNull(response, "response");
      Intrinsics.checkParameterIsNotNull(action, "action");
      // A second action for the same response replaces the first; returning this lets
      // registrations be chained.
      responsesHashMap.put(response, action);
      return this;
   }

   /**
    * Sets one PendingIntent on each action currently registered; with an empty map this does
    * nothing.
    */
   public final void dispatchIntent(PendingIntent intent) {
      Iterator iterator = this.getActions().iterator();

      while(iterator.hasNext()) {
         ((WebSocketSession)iterator.next()).setPendingIntent(intent);
      }

   }

   /**
    * Gives every registered action the same socket object, so all of them act on one connection.
    */
   public final void dispatchSocket(WebSocket socket) {
      Iterator iterator = this.getActions().iterator();

      while(iterator.hasNext()) {
         ((WebSocketSession)iterator.next()).setSocket(socket);
      }

   }

   public final void dispatchNotifications(AppNotificationManager notificationsManager) {
      // Unlike the other two dispatch methods, this one rejects a null argument before touching
      // any action.
      Intrinsics.checkParameterIsNotNull(notificationsManager, "notificationsManager");
      Iterator iterator = this.getActions().iterator();

      while(iterator.hasNext()) {
         WebSocketSession action = (WebSocketSession)iterator.next();
         action.setManager(notificationsManager);
      }

   }

   /**
    * The keys of the action map; each constant can hold at most one action at a time.
    */
   public static enum WsResponse {
      LOGIN_SUCCESS,
      BAD_LOGIN,
      BAD_LOGIN_OR_SESSION_MASK,
      WIRE_IS_NOT_ACTIVE,
      NOT_ENOUGH_TP,
      OTHER_DEVICE,
      UNAUTHORIZED_CONNECTION,
      SIGN_OUT_SUCCESS,
      SIGN_OUT_FAILED,
      ADD_CALL_BAD_DATA,
      CALL_START,
      ADD_CALL_SUCCESS,
      CLICK_2_CALL,
      FIND_AVAILABLE_EMPLOYEE,
      PROCESSED_BY_ANOTHER,
      DATA_TO_CALL
   }
}
