/*
 * A one-argument function that formats a call's start time using the pattern string it is given.
 */
package ua.ixmelix.wire2.activities.debug;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ua.ixmelix.wire2.core.data.CallHistory;
import ua.ixmelix.wire2.util.AppExtensionsKt;

final class StartTimeFormatter extends Lambda<String> implements Function1<String, String> {
    final CallHistory history;

    StartTimeFormatter(CallHistory history) {
        super(1);
        this.history = history;
    }

    @Override
    public final String invoke(String it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // The stamp is multiplied by 1000 before formatDate, so a stamp of 1500 is passed as
        // 1500000.
        return AppExtensionsKt.formatDate(this.history.getStartTimeStamp() * 1000, it);
    }
}
