package ua.ixmelix.wire2.core.network.events

import com.google.gson.JsonObject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ua.ixmelix.wire2.core.managers.FileManager
import ua.ixmelix.wire2.core.managers.UploadScheduler
import ua.ixmelix.wire2.services.WebSocketService

fun AddCallSuccessAction.updateCallFileSize() = GlobalScope.launch {
    val context = response.owner.context
    val data = JsonObject()
    data.addProperty("task", "updateCallFileSize")
    data.addProperty("wireCallID", wireCallID)
    val fileSizeKb = response.owner.getCallFileSize(wireCallID)
    // A size of 0 from the owner falls back to FileManager's size for the same call.
    data.addProperty("callFileSize", if (fileSizeKb == 0f) FileManager.getCallFileSizeKb(wireCallID) else fileSizeKb)
    WebSocketService.updateCallFileSize(context, data)

    // The upload is queued only after the size update has been handed to WebSocketService.
    UploadScheduler.enqueueUpload(wireCallID)
}
