package ua.ixmelix.callrecorder.core.recording

import kotlinx.coroutines.CoroutineScope

// Coroutine body launched when the recorder starts.
internal fun AudioRecorderBase.startTask(): suspend CoroutineScope.() -> Unit = {
    startCallRecord()
}
