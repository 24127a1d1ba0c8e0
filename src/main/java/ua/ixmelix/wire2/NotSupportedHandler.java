package ua.ixmelix.wire2;

import d.r;

final class NotSupportedHandler extends d.f.b.j implements d.f.a.a_2 {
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
        return r.a;
    }
}
