/*
 * Handles one call recording. When the sender reports the call as successful, the file is uploaded
 * with fail, unknown-fail and success handlers built from this object; otherwise the file is
 * deleted, with a retry action built from this object. Either way, stopService("upload") is called
 * once the chosen branch returns.
 */
package ua.ixmelix.wire2.core.managers

import android.util.Log
import ua.ixmelix.wire2.core.network.IxmelixAccount

class UploadCallCoroutine(
        private val api: IxmelixAccount,
        private val sender: FileSender,
        private val callId: String,
        private val fileName: String
) {

    fun execute() {
        when {
            sender.isCallSuccessful(callId) -> sender.uploadFile(
                    file = fileName,
                    email = api.email,
                    sessionMask = api.sessionMask,
                    callId = callId,
                    unknownFail = UploadServiceDefaults.UnknownFailHandler(this),
                    fail = UploadServiceDefaults.FailHandler(this),
                    success = UploadServiceDefaults.SuccessHandler(this))

            else -> {
                Log.i("SendDataService", "delete not successful call $callId")
                // The call id is passed as the service argument, and "else" is passed as the
                // action label.
                UploadServiceDefaults.deleteFile(
                        sender = sender,
                        service = callId,
                        file = fileName,
                        action = "else",
                        retryAction = UploadServiceDefaults.RetryUploadAction(this))
            }
        }
        sender.stopService("upload")
    }
}
