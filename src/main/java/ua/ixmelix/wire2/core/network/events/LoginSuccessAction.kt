package ua.ixmelix.wire2.core.network.events

import ua.ixmelix.wire2.core.managers.UploadScheduler

class LoginSuccessAction(val response: WireLoginService) {

    operator fun invoke() {
        // Each successful login synchronises the calls and queues their uploads, with this owner's service.
        UploadScheduler.syncCalls(WireLoginService.getService(response))
    }

}
