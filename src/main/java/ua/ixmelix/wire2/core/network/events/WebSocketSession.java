/*
 * Base for the WebSocket events. Each subclass supplies a close code and a message, and may supply
 * a close reason and a JSON callback. The session keeps the socket, a notification manager and a
 * pending intent that callers set. closeSocket needs setSocket to have been called first, and
 * sendPendingIntent needs setPendingIntent. Without them both calls do nothing.
 */
package ua.ixmelix.wire2.core.network.events;

import android.app.PendingIntent;

import com.google.gson.JsonObject;

import okhttp3.WebSocket;

import ua.ixmelix.wire2.core.managers.AppNotificationManager;
import ua.ixmelix.wire2.util.AppExtensionsKt;

public abstract class WebSocketSession {
    /**
     * Nothing in this class assigns it, so getCallback returns null unless a subclass overrides
     * it.
     */
    private kotlin.jvm.functions.Function1<JsonObject, kotlin.Unit> callback;
    /**
     * Nothing in this class assigns it either, so sessions that do not override getCloseReason
     * close with no reason.
     */
    private String closeReason;
    private AppNotificationManager manager;
    private PendingIntent pendingIntent;
    /**
     * Fixed at construction and never changed.
     */
    private final boolean retryable;
    private WebSocket socket;

    public boolean isRetryable() {
        return this.retryable;
    }

    public abstract int getCloseCode();

    public abstract String getMessage();

    public final void setSocket(WebSocket webSocket) {
        this.socket = webSocket;
    }

    public String getCloseReason() {
        return this.closeReason;
    }

    public final PendingIntent getPendingIntent() {
        return this.pendingIntent;
    }

    public final void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public final AppNotificationManager getManager() {
        return this.manager;
    }

    public final void setManager(AppNotificationManager appNotificationManager) {
        this.manager = appNotificationManager;
    }

    public kotlin.jvm.functions.Function1<JsonObject, kotlin.Unit> getCallback() {
        return this.callback;
    }

    public WebSocketSession() {
        this(false, 1, null);
    }

    public WebSocketSession(boolean retryable) {
        this.retryable = retryable;
    }

    /**
     * Kotlin default-argument pattern: bit 1 of the mask means use the default false. For example,
     * (true, 1, null) gives false and (true, 0, null) gives true.
     */
    public WebSocketSession(boolean retryable, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : retryable);
    }

    public final void closeSocket() {
        WebSocket webSocket = this.socket;
        if (webSocket != null) {
            // The close code is the event code times 30, which puts it in the application range
            // that RFC 6455 reserves: 102 gives 3060 and 116 gives 3480. Quotes are stripped from
            // the reason first.
            webSocket.close(getCloseCode() * 30, getCloseReason() != null ? AppExtensionsKt.removeQuotes(getCloseReason()) : null);
        }
    }

    public final void sendPendingIntent() throws PendingIntent.CanceledException {
        PendingIntent pendingIntent = this.pendingIntent;
        if (pendingIntent != null) {
            // Sends the event's unscaled close code as the intent's result code. It throws
            // CanceledException if the intent was canceled.
            pendingIntent.send(getCloseCode());
        }
    }
}
