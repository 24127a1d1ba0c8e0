package ua.ixmelix.callrecorder.core.recording

import kotlinx.coroutines.CoroutineScope

// Coroutine body that starts the owner's call record.
internal fun RecorderOwner.recorderJob(): suspend CoroutineScope.() -> Unit = {
    startCallRecord()
}
