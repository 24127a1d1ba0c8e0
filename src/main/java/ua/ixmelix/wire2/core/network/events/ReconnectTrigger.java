/*
 * Function0 that, when invoked, runs updateCallFileSize for the AddCallSuccessAction it was built
 * with.
 */
package ua.ixmelix.wire2.core.network.events;

final class ReconnectTrigger extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final AddCallSuccessAction owner;

    ReconnectTrigger(AddCallSuccessAction addCallSuccessAction) {
        super(0);
        this.owner = addCallSuccessAction;
    }

    @Override
    public Object invoke() {
        // Runs the work synchronously and then returns Unit to meet the Function0 contract.
        launchCoroutine();
        return kotlin.Unit.INSTANCE;
    }

    public final void launchCoroutine() {
        UpdateCallFileSizeCoroutineKt.updateCallFileSize(this.owner);
    }
}
