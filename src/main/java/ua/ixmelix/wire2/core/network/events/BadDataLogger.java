/*
 * Callback for badData replies: it logs the server message and any wireCallID inside it. When a
 * call id is present, it hands that id and the whole JSON text to its BadDataSession to be stored.
 */
package ua.ixmelix.wire2.core.network.events;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ua.ixmelix.wire2.util.AppExtensionsKt;

final class BadDataLogger extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final BadDataSession owner;

    BadDataLogger(BadDataSession badDataSession) {
        super(1);
        this.owner = badDataSession;
    }

    @Override
    public Object invoke(Object o) {
        // Bridge from the generic Function1 signature to the typed handler. It always returns
        // Unit.
        invoke((JsonObject) o);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(JsonObject json) {
        StringBuilder builder = new StringBuilder().append("AddCallBadDataResponse msg: ");
        JsonElement wireCallIdElement = null;
        // Logs the message element as JSON text, or null when the reply itself is null.
        StringBuilder builder2 = builder.append(json != null ? json.get("message") : null).append(" | wci: ");
        if (json != null) {
            JsonElement message = json.get("message");
            if (message != null) {
                // The message must be a JSON object here. Gson's getAsJsonObject throws if it is a
                // string, number or JSON null.
                JsonObject messageObject = message.getAsJsonObject();
                if (messageObject != null) {
                    wireCallIdElement = messageObject.get("wireCallID");
                }
            }
        }
        String logLine = builder2.append(wireCallIdElement).toString();
        System.out.println((Object) logLine);
        if (json != null) {
            JsonElement message = json.get("message");
            if (message != null) {
                JsonObject messageObject = message.getAsJsonObject();
                if (messageObject != null) {
                    JsonElement wireCallIdValue = messageObject.get("wireCallID");
                    if (wireCallIdValue != null) {
                        // toString gives JSON text, so a string id keeps its surrounding quote
                        // characters. removeQuotes is applied to that text before it is used.
                        String rawWireCallId = wireCallIdValue.toString();
                        if (rawWireCallId != null) {
                            String removeQuotes = AppExtensionsKt.removeQuotes(rawWireCallId);
                            if (removeQuotes != null) {
                                String errorLine = "addCall badData: wireCallId: " + removeQuotes + ", error: " + json;
                                System.out.println((Object) errorLine);
                                // Stores the full reply text as the error for this call through
                                // the owning session.
                                this.owner.reportCallError(removeQuotes, json.toString());
                            }
                        }
                    }
                }
            }
        }
    }
}
