package ua.ixmelix.wire2.core.managers

import android.app.Service
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ua.ixmelix.wire2.IxmelixWireApplication
import ua.ixmelix.wire2.activities.base.CallsHistoryRepository
import ua.ixmelix.wire2.core.data.CallsHistoryDao
import ua.ixmelix.wire2.services.work.UploadFileWork

/**
 * Queues the uploads of recorded calls: one UploadFileWork per wireCallId.
 */
object UploadScheduler : CallsHistoryRepository {

    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    override fun getCallsHistoryDao(): CallsHistoryDao = IxmelixWireApplication.dataBase.callsHistoryDao()

    override fun getDataManager() = DataManager()

    /**
     * After a login: sends the calls not synchronised yet, then queues the uploads of the
     * synchronised ones (SyncCallsCoroutine).
     */
    fun syncCalls(service: Service) {
        launch { SyncCallsCoroutine(service.applicationContext).execute() }
    }

    /** Uploads the call's recording (UploadFileWork) once a network is there; one work per call. */
    fun enqueueUpload(wireCallId: String) {
        val request = OneTimeWorkRequest.Builder(UploadFileWork::class.java)
            .setInputData(Data.Builder().putString("wireCallId", wireCallId).build())
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        WorkManager.getInstance(IxmelixWireApplication.appContext)
            .enqueueUniqueWork(wireCallId, ExistingWorkPolicy.KEEP, request)
    }
}
