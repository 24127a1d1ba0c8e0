package ua.ixmelix.wire2.core.network.events;

import b.b.c.w;
import b.b.c.z;

import ua.ixmelix.wire2.util.AppExtensionsKt;

/**
 * Callback for the badData session. It logs the message, then reports the call only if
 * message.wireCallID is present.
 */
final class BadDataLogger extends d.f.b.j implements d.f.a.b_2 {
    final BadDataSession owner;

    BadDataLogger(BadDataSession badDataSession) {
        super(1);
        this.owner = badDataSession;
    }

    @Override
    public Object invoke(Object o) {
        invoke((z) o);
        return d.r.a;
    }

    /**
     * The first pass builds the log line and prints null for any missing level. The second pass
     * reports only when every level down to wireCallID exists.
     */
    public final void invoke(z json) {
        StringBuilder builder = new StringBuilder().append("AddCallBadDataResponse msg: ");
        w wireCallIdElement = null;
        StringBuilder builder2 = builder.append(json != null ? json.a("message") : null).append(" | wci: ");
        if (json != null) {
            w message = json.a("message");
            if (message != null) {
                z messageObject = message.b();
                if (messageObject != null) {
                    wireCallIdElement = messageObject.a("wireCallID");
                }
            }
        }
        String logLine = builder2.append(wireCallIdElement).toString();
        System.out.println((Object) logLine);
        if (json != null) {
            w message = json.a("message");
            if (message != null) {
                z messageObject = message.b();
                if (messageObject != null) {
                    w wireCallIdValue = messageObject.a("wireCallID");
                    if (wireCallIdValue != null) {
                        String rawWireCallId = wireCallIdValue.toString();
                        if (rawWireCallId != null) {
                            // The element's text keeps its JSON quotes, so they are stripped
                            // before the id is logged and reported.
                            String removeQuotes = AppExtensionsKt.removeQuotes(rawWireCallId);
                            if (removeQuotes != null) {
                                String errorLine = "addCall badData: wireCallId: " + removeQuotes + ", error: " + json;
                                System.out.println((Object) errorLine);
                                this.owner.reportCallError(removeQuotes, json.toString());
                            }
                        }
                    }
                }
            }
        }
    }
}
