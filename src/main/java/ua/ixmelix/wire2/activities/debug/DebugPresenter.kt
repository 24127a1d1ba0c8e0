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
        // The cast throws if view is null or not a LifecycleOwner. Progress is shown once
        // observation starts.
        callHistory.observe(view as LifecycleOwner, CallHistoryObserver(this))
        view?.showProgress()
    }

    @Throws(IOException::class)
    override fun doOnCreate() {
        super.doOnCreate()
        // Progress starts hidden here. observeCallHistory shows it again.
        view?.hideProgress()
    }
}
