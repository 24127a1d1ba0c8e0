package ua.ixmelix.wire2.core.network.events

import ua.ixmelix.wire2.util.CommonUtils

class AddCallSuccessAction(val response: CallIdHandler, val wireCallID: String) {

    operator fun invoke() {
        // The size update is started only through runByWorkaround.
        CommonUtils.runByWorkaround(ifEnabled = {
            updateCallFileSize()
        })
    }
}
