package ua.ixmelix.wire2.services.work

import android.content.Context
import android.util.Log

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.google.gson.JsonObject

import com.crashlytics.android.Crashlytics
import com.google.common.util.concurrent.ListenableFuture

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import ua.ixmelix.wire2.IxmelixWireApplication
import ua.ixmelix.wire2.activities.base.CallsHistoryRepository
import ua.ixmelix.wire2.activities.base.getCallInfo
import ua.ixmelix.wire2.core.data.CallsHistoryDao
import ua.ixmelix.wire2.core.managers.AppNotificationManager
import ua.ixmelix.wire2.core.managers.DataManager
import ua.ixmelix.wire2.core.managers.FileManager
import ua.ixmelix.wire2.services.WebSocketService
import ua.ixmelix.wire2.util.CommonUtils
import ua.ixmelix.wire2.session.FileUploader

class UploadFileWork(
    val context: Context,
    workerParameters: WorkerParameters
) :
    ListenableWorker(context, workerParameters), FileUploader,
    CallsHistoryRepository {

    override fun getCallsHistoryDao(): CallsHistoryDao = IxmelixWireApplication.dataBase.callsHistoryDao()
    override fun getDataManager(): DataManager = DataManager()

    private val job = Job()
    override val coroutineContext: CoroutineContext = Dispatchers.Default + job
    /**
     * Completed at most once: success after a local file is deleted, failure from either upload
     * error callback. Later set calls leave the first result in place.
     */
    val futureResult: SettableFuture<Result> = SettableFuture.create<Result>()


    companion object {
        private const val SEND_DATA_TAG = "SendDataWorker"

    }

    private fun uploadFileProcess(wireCallId: String, fileName: String) {

        // Without a current user, nothing is scheduled for this call.
        val user = currentUser ?: run { futureResult.set(Result.failure()); return }

        // Upload starts after a 2 second delay
        CommonUtils.launchWithDelay(2000L, this) {

            // Files of calls that were not successful are deleted rather than uploaded.
            if (isCallSuccessful(wireCallId)) {

                val fileSizeKb = FileManager.getCallFileSizeKb(wireCallId)
                setFileSize(wireCallId, fileSizeKb)
                // Files over 100000 KB are deleted without upload. Passing wireCallId still marks
                // the call uploaded and clears its error.
                if (fileSizeKb > 100000) {
                    delete(
                        fileName = fileName, from = "fileSize > 100000",
                        wireCallId = wireCallId
                    )
                } else {
                    uploadFile(
                        fileName = fileName,
                        email = user.email,
                        sessionMask = user.sessionMask,
                        wireCallId = wireCallId,
                        doOnUnknownFail = { t: String? ->
                            Crashlytics.log("SendDataService -> onUnknownFail: $t")
                            Log.e(SEND_DATA_TAG, "doOnUnknownFail $t")
                            setUploadError(wireCallId, t)
                            futureResult.set(Result.failure())
                            wireCallId.canNotUploadCallFile()
                        },
                        doOnFail = { t: String? ->
                            Crashlytics.log("SendDataService -> onFail: $t")
                            Log.e(SEND_DATA_TAG, "OnFail $t")
                            setUploadError(wireCallId, t)
                            futureResult.set(Result.failure())
                            wireCallId.canNotUploadCallFile()
                        },
                        doOnSuccess = { fileMd5: String, wireCallID: String ->
                            Log.d(
                                SEND_DATA_TAG,
                                "upload successful $wireCallID | fileName: $fileName"
                            )
                            if (FileManager.getFileCheckSum(fileName) == fileMd5) {
                                // The local file is removed only when its MD5 equals the hash
                                // returned by the upload. On a mismatch the file stays and the
                                // work fails.
                                delete(
                                    fileName = fileName, from = "isCallSuccessful",
                                    wireCallId = wireCallID
                                )
                                // Checked after deletion so the freed space counts. The in-range
                                // check wins over the low-space check.
                                with(AppNotificationManager(context)) {
                                    if (FileManager.isFreeSpaceInRange()) showLowSpaceNotification() else if (FileManager.isLowOnSpace()) showNotEnoughSpaceNotification()
                                }
                            } else futureResult.set(Result.failure())
                        }
                    )
                }
            } else {
                Log.i(SEND_DATA_TAG, "delete not successful call $wireCallId")

                delete(
                    fileName = fileName, from = "else",
                    wireCallId = wireCallId
                )

            }
        }
    }

    private fun uploadLostFileProcess(fileNamePath: String) {
        // The path doubles as the call id. Without a user, empty email and session mask are sent.
        uploadFile(
            fileName = fileNamePath,
            email = currentUser?.email ?: "",
            sessionMask = currentUser?.sessionMask ?: "",
            wireCallId = fileNamePath,
            doOnUnknownFail = {
                println("unknownFail: $it")
            },
            doOnFail = {
                println("fail: $it")
            },
            doOnSuccess = { fileMd5: String, wireCallID: String ->
                delete(
                    fileName = fileNamePath, from = "uploadLostFileProcess"
                )
            })
    }

    /**
     * A failed deletion changes no state and fails the work.
     */
    private fun delete(
        fileName: String,
        from: String,
        wireCallId: String? = null,
        doOnSuccess: (() -> Unit)? = null
    ) {
        Log.d(SEND_DATA_TAG, "delete : $fileName | from: $from")
        if (FileManager.deleteFile(path = fileName)) {
            // Upload state is tracked only for calls; lost files carry no wireCallId.
            wireCallId?.let { setFileUploaded(it); cleanUploadError(it) }
            doOnSuccess?.invoke()
            futureResult.set(Result.success())
        } else futureResult.set(Result.failure())
    }

    /**
     * The receiver is the call id. A report goes out only in debug mode.
     */
    private fun String.canNotUploadCallFile() {
        currentUser?.let { user ->
            if (user.isWireDebugMode()) {
                WebSocketService.canNotUploadCallFile(this@UploadFileWork.context, JsonObject().apply {
                    addProperty("task", "canNotUploadCallFile")
                    addProperty("callData", getCallInfo(this@canNotUploadCallFile).toString())
                })
            }
        }
    }

    // FileUploader.uploadFile in Kotlin form, so that the calls above can name their arguments.
    override fun uploadFile(
        fileName: String, email: String, sessionMask: String, wireCallId: String,
        doOnUnknownFail: (String?) -> Unit, doOnFail: (String?) -> Unit, doOnSuccess: (String, String) -> Unit
    ) = FileUploader.FileUploaderHelpers.uploadFile(this, fileName, email, sessionMask, wireCallId, doOnUnknownFail, doOnFail, doOnSuccess)

    override fun startWork(): ListenableFuture<Result> {
        // Both keys may be present. Both processes then share one future, and whichever completes
        // first decides the result.
        inputData.getString("wireCallId")?.let { wireCallId ->
            uploadFileProcess(wireCallId, FileManager.hashString(wireCallId))
        }
        inputData.getString("fileName")?.let { fileName ->
            uploadLostFileProcess(fileName)
        }
        return futureResult
    }

}
