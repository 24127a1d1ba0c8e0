package ua.ixmelix.wire2.activities.main.alert

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

class OverlayPermissionRequest(private val activ : OverlayPermissionAlert) : () -> Unit {


    override fun invoke() {
        val manufacturer = Build.MANUFACTURER.lowercase()

        // Meizu devices get their own security screen instead of the system overlay setting.
        if (manufacturer == "meizu") {
            val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.putExtra("packageName", activ.activity?.packageName)
            activ.startActivity(intent)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android >= 6
            activ.startActivityForResult(Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:${activ.activity?.packageName}")),
                5023)
        }
    }
}
