package ua.ixmelix.wire2.core.data

/**
 * Data class representing the response from the file upload API
 * This model includes information about the upload status and file identification
 */
data class FileUploadResponse(
    /** Status of the upload operation */
    val status: String,
    
    /** Additional message or error description */
    val message: String? = null,
    
    /** MD5 checksum of the uploaded file */
    val md5: String? = null,
    
    /** Wire call ID associated with the uploaded file */
    val wireCallID: String? = null
)
