package ua.ixmelix.wire2.core.data

/**
 * Data class representing application configuration
 * This model includes information needed for app updates and new features
 */
data class Configuration(
    /** Version code of the application */
    val versionCode: Int,
    
    /** What's new information in Russian */
    val whatsNewRu: String,
    
    /** What's new information in Ukrainian */
    val whatsNewUk: String,
    
    /** What's new information in English */
    val whatsNewEn: String,
    
    /** URL for updating the application */
    val updateUrl: String
)
