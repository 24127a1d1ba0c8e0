package ua.ixmelix.wire2.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class VerificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        println("VerificationReceiver ${intent.action}")
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            // Both casts are non-null, so a broadcast lacking either extra throws here rather than
            // being skipped.
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            val message = extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String
            println("VerificationReceiver status $status")
            // The SMS carries a verification code, so only its length is printed
            println("VerificationReceiver message length ${message.length}")
            // Only SUCCESS is handled; every other status code is ignored.
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Re-reads the same message extra, and again only its length is printed.
                    val address = extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String
                    println("SMS_RETRIEVED_${address.length}")
                }
            }
        }
    }
}
