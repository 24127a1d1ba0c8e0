package ua.ixmelix.wire2.core.network.events;

final class ReconnectTrigger extends d.f.b.j implements d.f.a.a_2 {
    final AddCallSuccessAction owner;

    ReconnectTrigger(AddCallSuccessAction addCallSuccessAction) {
        super(0);
        this.owner = addCallSuccessAction;
    }

    @Override
    public Object invoke() {
        launchCoroutine();
        return d.r.a;
    }

    /**
     * Passes the AddCallSession, reached through owner.handler.owner, and a new
     * UpdateCallFileSizeCoroutine to the call below.
     */
    public final void launchCoroutine() {
        kotlinx.coroutines.g.a(this.owner.handler.owner, null, null, new UpdateCallFileSizeCoroutine(this, null), 3, null);
    }
}
