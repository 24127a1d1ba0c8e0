package ua.ixmelix.wire2.core.data

/**
 * Data class representing information about a call retrieved from the API
 * This model includes customer details and call status information
 */
data class GetCallData(
    /** Domain information for the call */
    val domain: String,
    
    /** Flag indicating if this is a new number */
    val isNewNumber: Boolean,
    
    /** Name of the customer (if available) */
    var customerName: String? = null,
    
    /** Additional description of the customer (if available) */
    var customerDescription: String? = null
)
