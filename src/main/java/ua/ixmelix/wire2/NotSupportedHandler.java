package ua.ixmelix.wire2;

import kotlin.Unit;

final class NotSupportedHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final RecordingService service;

    /**
     * Stops the whole service with the reason "onNotSupport".
     */
    public final void handleNotSupported() {
        RecordingService.stopServiceFor(this.service, "onNotSupport");
    }

    NotSupportedHandler(RecordingService recordingService) {
        super(0);
        this.service = recordingService;
    }

    @Override
    public Object invoke() {
        this.handleNotSupported();
        return Unit.INSTANCE;
    }
}
