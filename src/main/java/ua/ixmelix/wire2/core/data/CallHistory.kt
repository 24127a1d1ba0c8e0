package ua.ixmelix.wire2.core.data

import android.content.Context
import android.content.Intent

import com.google.gson.JsonObject

import ua.ixmelix.wire2.core.managers.FileManager
import ua.ixmelix.wire2.services.WebSocketService
import ua.ixmelix.wire2.util.startServiceNew

/**
 * Data class representing a call history record
 */
data class CallHistory(
    /** Start time of the call */
    var startTimeStamp: Long,
    
    /** External phone number involved in the call */
    var externalNumber: String,
    
    /** SIM number used for the call, sent as "imsi" */
    var simNumber: String,
    
    /** Unique identifier for the call in the Wire system */
    var wireCallID: String,
    
    /** Type of call */
    var callType: Int,
    
    /** Call disposition */
    var disposition: String,
    
    /** Billed call duration in seconds */
    var billSec: String,
    
    /** End time of the call */
    var stopTimeStamp: Long,
    
    /** User ID associated with the call */
    var userId: String,
    
    /** Flag indicating that the call was not recorded */
    var isNotRecorded: Boolean,
    
    /** Identifier of the record */
    var id: Long = 0L,

    /** Flag indicating if the call is successfully synchronized */
    val isSynchronized: Boolean = false,
    
    /** Flag indicating if the call is uploaded */
    val isUploaded: Boolean = false,
    
    /** Error message if synchronization fails */
    var synchronizationError: String? = null,
    
    /** Error message if upload fails */
    var uploadError: String? = null,
    
    /** Size of the call recording */
    var fileSize: Float = 0f
) {
    /**
     * Sends this call data to the WebSocket service
     * 
     * @param context The context used to start the service
     * @return The launched Intent
     */
    fun sendToWebSocket(context: Context): Intent {
        val intent = Intent(context, WebSocketService::class.java)
        // The payload travels as a string extra, so renaming "notUploadCallFile" changes what the
        // service receives.
        intent.putExtra("notUploadCallFile", toAddCallGson().toString())
        // The action is the enum constant's name, so renaming ADD_CALL changes the action string.
        intent.action = WebSocketService.WebSocketActions.ADD_CALL.name
        context.startServiceNew(intent)
        return intent
    }
    
    /**
     * Converts the call history data to a JSON format suitable for the WebSocket service
     * 
     * @return A JSON object containing the call data
     */
    fun toAddCallGson(): JsonObject {
        val jWriter = JsonObject()
        jWriter.addProperty("task", "addCall")
        // Numeric fields are sent as strings, e.g. a callType of 1 becomes "1".
        jWriter.addProperty("callType", this.callType.toString())
        jWriter.addProperty("imsi", this.simNumber)
        jWriter.addProperty("disposition", this.disposition)
        // Timestamps are sent unconverted, only stringified.
        jWriter.addProperty("startTime", this.startTimeStamp.toString())
        jWriter.addProperty("externalNumber", this.externalNumber)
        jWriter.addProperty("wireCallID", this.wireCallID)
        jWriter.addProperty("billsec", this.billSec)
        jWriter.addProperty("stopTime", this.stopTimeStamp.toString())
        // Checked each time the payload is built, so it reflects whether a file is stored for this
        // wireCallID right now, not when the call ended.
        jWriter.addProperty("isFileExists", FileManager.isFileStored(this.wireCallID))
        return jWriter
    }
}
