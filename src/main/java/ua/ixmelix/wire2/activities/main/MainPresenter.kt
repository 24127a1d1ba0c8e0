package ua.ixmelix.wire2.activities.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.crashlytics.android.Crashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ua.ixmelix.wire2.activities.base.BasePresenter
import ua.ixmelix.wire2.core.data.Configuration
import ua.ixmelix.wire2.core.data.WireProblemLog
import ua.ixmelix.wire2.core.managers.AutostartTracker
import ua.ixmelix.wire2.core.managers.FileManager
import ua.ixmelix.wire2.util.ifNull

class MainPresenter : BasePresenter<MainView?>() {
    private var ready: Boolean = false
    var configuration: Configuration? = null

    private val session = MainViewModel()

    /**
     * Read once when the presenter is built, so a later change to the current user does not update
     * it.
     */
    val isDebugMode: Boolean = session.currentUser?.isWireDebugMode ?: false
    private val notSynchronizedCountLive = session.callsCountData
    private val notUploadedCountLive = session.missedCallsData

    val problemLog: WireProblemLog
        get() = session.buildProblemLog()

    fun recordActivity() {
        session.dateOfUpdateCheck = System.currentTimeMillis()

        view?.showUpdateAlert()
    }

    override fun doOnCreate() {
        super.doOnCreate()

        view?.authorize(session.prepareAuthorizationRequest())

        if (isDebugMode) {
            view?.showBuildVersion()
        }

        // Requires the view to be a LifecycleOwner, so each observer stops when the view's
        // lifecycle ends.
        notSynchronizedCountLive.observe(view as LifecycleOwner, ProgressObserver<Int>(this))
        notUploadedCountLive.observe(view as LifecycleOwner, CountObserver<Int>(this))

        session.isRecordingActive = true

        FileManager.initStorage()
        FileManager.migrateStorage()

        session.setUpdateAvailableListener(ConfigurationCheckCallback(this) as (Configuration, Int) -> Unit)

        // Runs once after the app version changes
        if (session.versionName != "1.4.7-plus") {
            AutostartTracker.setAutostartEnabled(null)
            session.versionName = "1.4.7-plus"
        }

        Crashlytics.setUserIdentifier(session.currentUser?.email)

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun doOnResume() {
        withCurrentUser(ShowErrorCallback(this) as () -> Unit)
        view?.checkPermissionsOrOpenLogin()
    }

    private fun handleNotSynchronizedCount(notSynchronizedCount: Int) {
        notSynchronizedCount.dispatchByCallCount(
            OnResumeCallback(this) as () -> Unit,
            ResetCallsCallback(this) as () -> Unit,
            PageSelectedCallback(this) as (Int) -> Unit
        )
    }

    /**
     * onHasCalls depends only on session.callsCount, not on the receiver. After it, exactly one of
     * the other two runs: onCount for any non-zero value, negatives included, otherwise onNoCalls.
     * Example: receiver 3 with session.callsCount 0 runs only onCount(3).
     */
    private fun Int.dispatchByCallCount(
        onHasCalls: () -> Unit,
        onNoCalls: () -> Unit,
        onCount: (Int) -> Unit
    ) {

        if (session.callsCount > 0) {
            onHasCalls()
        }

        if (this != 0) {
            onCount(this)
        } else {
            onNoCalls()
        }

    }

    private fun withCurrentUser(action: () -> Unit) {
        ifNull(session.currentUser, action)
    }

    private fun handleNotUploadedCount(notUploadedCount: Int) {
        notUploadedCount.dispatchByCallCount(
            ScheduleUpdateCallback(this) as () -> Unit,
            LoadCompletedCallback(this) as () -> Unit,
            PageChangedCallback(this) as (Int) -> Unit
        )
    }

    companion object {
        @JvmStatic fun getAttachedView(presenter: MainPresenter) = presenter.view
        @JvmStatic fun getSession(presenter: MainPresenter) = presenter.session
        @JvmStatic fun isReady(presenter: MainPresenter) = presenter.ready
        @JvmStatic fun setReady(presenter: MainPresenter, ready: Boolean) { presenter.ready = ready }
        @JvmStatic fun onNotSynchronizedCountChanged(presenter: MainPresenter, count: Int) = presenter.handleNotSynchronizedCount(count)
        @JvmStatic fun onNotUploadedCountChanged(presenter: MainPresenter, count: Int) = presenter.handleNotUploadedCount(count)
    }

}
