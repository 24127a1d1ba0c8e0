package ua.ixmelix.wire2.core.network.events

import ua.ixmelix.wire2.core.managers.UploadScheduler

class LoginSuccessAction(val response: WireLoginService) {

    operator fun invoke() {
        // Each successful login builds the upload request with this owner's service.
        UploadScheduler.buildUploadRequest(WireLoginService.getService(response))
    }

}
