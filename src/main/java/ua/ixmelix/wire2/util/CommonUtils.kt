/*
 * Collects small Android helpers in one singleton: branching on SDK level or on fixed flags,
 * delayed coroutine launches, chained fallback actions, dial intents and time-stamped identifiers.
 * The branching helpers take nullable lambdas and run at most one of them. The flag and workaround
 * values are computed once, when the object is first initialized, and the workaround value depends
 * on the flag.
 */
package ua.ixmelix.wire2.util

import android.content.Intent
import android.net.Uri
import android.os.Build
import java.util.Locale
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object CommonUtils {

    private val random by lazy { Random() }
    // flavor comparison, resolved at compile time
    private var enabled = "plus_" == "plus_"
    /**
     * True only when the flag is on and the device runs below Android 9 (API 28); it is fixed at
     * object initialization.
     */
    private val workaroundEnabled = enabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.P
    fun currentUnixTime() = System.currentTimeMillis() / 1000

    inline fun runIfSdkAtLeast(
        versionCode: Int,
        noinline ifAtLeast: (() -> Unit)?,
        noinline otherwise: (() -> Unit)?
    ) = if (Build.VERSION.SDK_INT >= versionCode) ifAtLeast?.invoke() else otherwise?.invoke()

    inline fun buildString(doWithString: StringBuilder.() -> Unit): String {
        return StringBuilder().apply(doWithString).toString()
    }

    operator fun invoke(externalNumber: String): String {
        // Appends Unix seconds and a random number from 0 to 100, so "123" at second 1000 gives
        // something like "123_1000_57". Two calls in the same second can therefore collide.
        return "${externalNumber}_${currentUnixTime()}_${random.nextInt(101)}"
    }

    public fun launchWithDelay(
        delayMillis: Long,
        coroutineScope: CoroutineScope,
        beforeAction: (suspend () -> Unit)? = null,
        afterAction: suspend () -> Unit
    ): Job? {
        // beforeAction runs at once, then the coroutine suspends; cancelling the returned Job
        // during the delay skips afterAction.
        return coroutineScope.launch {
            beforeAction?.invoke()
            delay(delayMillis)
            afterAction()
        }
    }

    fun CoroutineScope.launchWithDelay(
        delayMillis: Long,
        beforeAction: (suspend () -> Unit)? = null,
        afterAction: suspend () -> Unit
    ): Job? {
        return launch {
            beforeAction?.invoke()
            delay(delayMillis)
            afterAction()
        }
    }

    fun runByFlag(
        ifEnabled: (() -> Unit)? = null,
        ifDisabled: (() -> Unit)? = null
    ) {
        if (enabled) ifEnabled?.invoke() else ifDisabled?.invoke()
    }

    /**
     * Each recursion level catches only its own first action and then recurses on the rest. So if
     * the first of three actions throws, the second and third still run.
     */
    fun runWithFallback(vararg action: () -> Unit) {
        try {
            action[0]()
        } catch (e: Exception) {
            // exceptions are swallowed; the remaining actions still run below
        } finally {
            action.drop(1)
                .takeIf { it.isNotEmpty() }
                ?.run { runWithFallback(*toTypedArray()) }
        }
    }

    fun createDialIntent(extraNumber: String): Intent {
        // fromParts encodes the number, so a '#' stays part of it and starts no fragment.
        return Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", extraNumber, null))
    }

    fun runByWorkaround(
        ifEnabled: (() -> Unit)? = null,
        ifDisabled: (() -> Unit)? = null
    ) = if (workaroundEnabled) ifEnabled?.invoke() else ifDisabled?.invoke()

    /**
     * Matches API 23 exactly and compares the lowercased manufacturer name with "lenovo".
     */
    inline fun isLenovoOnMarshmallow() = Build.VERSION.SDK_INT == Build.VERSION_CODES.M
            && Build.MANUFACTURER.lowercase(Locale.getDefault()) == "lenovo"

    fun isWorkaroundEnabled() = workaroundEnabled
}
