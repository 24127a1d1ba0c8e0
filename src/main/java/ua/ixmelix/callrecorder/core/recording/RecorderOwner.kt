package ua.ixmelix.callrecorder.core.recording

import kotlinx.coroutines.CoroutineScope

// Owner of a running call record: its coroutine job calls startCallRecord (see recorderJob).
interface RecorderOwner : CoroutineScope {

    // Records until the owner stops; runs inside the owner's coroutine job.
    fun startCallRecord()
}
