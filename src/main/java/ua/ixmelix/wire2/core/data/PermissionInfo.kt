/*
 * Holds a permission's name, label, description and a changeable granted flag, false by default.
 */
package ua.ixmelix.wire2.core.data

data class PermissionInfo(
    val name: String,
    val label: String,
    val description: String,
    var isGranted: Boolean = false
)
