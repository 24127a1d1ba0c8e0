package ua.ixmelix.wire2.activities.debug

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import java.io.IOException
import ua.ixmelix.wire2.activities.base.BasePresenter
import ua.ixmelix.wire2.core.data.CallHistory

class   DebugPresenter : BasePresenter<DebugView>(true) {
    private var isRefreshing: Boolean = false
    private val callsModel = CallHistoryProvider()
    private var callHistory: LiveData<List<CallHistory>> = callsModel.callsHistoryLiveData


    fun observeCallHistory() {
        // The cast throws if view is null or not a LifecycleOwner. Progress is hidden once
        // observation starts.
        callHistory.observe(view as LifecycleOwner, CallHistoryObserver<Any>(this))
        view?.hideProgress()
    }

    @Throws(IOException::class)
    override fun doOnCreate() {
        super.doOnCreate()
        // The history is observed once the contacts permission is answered.
        view?.requestContactsPermission()
    }

    companion object {
        @JvmStatic fun getCallsModel(presenter: DebugPresenter) = presenter.callsModel
        @JvmStatic fun isRefreshing(presenter: DebugPresenter) = presenter.isRefreshing
        @JvmStatic fun setRefreshing(presenter: DebugPresenter, refreshing: Boolean) { presenter.isRefreshing = refreshing }
        @JvmStatic fun getView(presenter: DebugPresenter) = presenter.view
    }
}
