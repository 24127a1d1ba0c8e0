/*
 * Top-level extension helpers used across the app for connectivity checks, JSON text handling,
 * cursor reads, view visibility, permissions, toasts and snackbars, the soft keyboard, starting
 * services, animations and text listeners. Most are stateless wrappers over platform calls. The
 * one shared state is lastToast, which showLongToast replaces on each call so that only the newest
 * toast stays on screen. checkPermissions reads its list from RecordingPermissions.instance,
 * doIfWiFiConnection builds on connectionType, and isVisible and isGone route through makeVisible,
 * makeInvisible and makeGone.
 */
package ua.ixmelix.wire2.util

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import ua.ixmelix.wire2.RecordingPermissions

import java.sql.Date
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Function of extensions for [Context]
 */

@get:SuppressLint("MissingPermission")
val Context.connectionType: Int
    get() = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        .activeNetworkInfo?.type ?: -1

/**
 * A null receiver is parsed as an empty string. Any input that is not a JSON object makes
 * asJsonObject throw IllegalStateException.
 */
fun String?.toJsonObject(): JsonObject = JsonParser().parse(this ?: "").asJsonObject

/**
 * Removes every double quote anywhere in the text, including escaped quotes inside a value.
 */
fun String.removeQuotes() = replace("\"", "")

fun String.removeBrackets() = replace("[", "").replace("]", "")

/**
 * [Cursor] extensions
 */

fun Cursor.getStringByColumn(columnName: String) = getString(getColumnIndex(columnName))

fun Cursor.getIntByColumn(columnName: String): Int? = getInt(getColumnIndex(columnName))

/**
 * [Long] function to format cursor long date
 * parameter
 */

fun Long.formatDate(pattern: String): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this))

/**
 * [EditText] text value
 */

var EditText.stringValue: String
    get() = text.toString()
    set(value) = setText(value, TextView.BufferType.EDITABLE)

/**
 * toString on a JsonElement gives JSON text, so a string value keeps its quotes until removeQuotes
 * strips them. For example, {"n":"a"} gives a. A missing key gives an empty string.
 */
fun JsonObject.getStringData(key: String): String = get(key)?.toString()?.removeQuotes() ?: ""

/**
 * Attaches [ErrorClearAction] to the edit text of this [TextInputLayout],
 * run before the text changes
 */

fun TextInputLayout.prepare() {
    // The first argument is the after-change callback and is left null, so only ErrorClearAction
    // runs, before each edit.
    editText?.addTextChangedListener(TextChangeListener(null, ErrorClearAction(this)))
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

/**
 * false gives INVISIBLE, so the view keeps its layout space, unlike isGone.
 */
fun View.isVisible(visible: Boolean) {
    if (visible) makeVisible() else makeInvisible()
}

fun View.makeGone() {
    visibility = View.GONE
}

/**
 * false gives VISIBLE, never INVISIBLE.
 */
fun View.isGone(gone: Boolean) {
    if (gone) makeGone() else makeVisible()
}

/**
 * Returns a new empty mutable list typed as [List]
 */
fun <T> emptyList(): List<T> = listOf<T>().toMutableList()

fun Context.isPermissionGranted(permission: String) =
    checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

/**
 * doOnNotGranted runs at most once, at the first missing permission, and onGranted is then
 * skipped. With an empty permission list, onGranted runs directly.
 */
fun Context.checkPermissions(doOnNotGranted: () -> Unit, onGranted: (() -> Unit)? = null) {
    // check each permission
    RecordingPermissions.instance.permissions.forEach {
        when (!isPermissionGranted(it)) {
            true -> {
                doOnNotGranted()
                return
            }
            else -> Unit
        }
    }

    onGranted?.invoke()
}

/**
 * The pattern is compiled again on every call. matches() needs the whole string to match, so
 * "ab".match("a") is false.
 */
fun String.match(regex: String) = createMatcher(this, regex).matches()

private fun createMatcher(
    input: String,
    pattern: String
): Matcher {
    val p = Pattern.compile(pattern)
    return p.matcher(input)
}

/**
 * Shared by every context, and holds the last toast so the next call can cancel it before showing
 * a new one.
 */
private var lastToast: Toast? = null

fun Context.showLongToast(message: String) {
    // cancel if any and show new
    lastToast?.cancel()
    lastToast = Toast.makeText(this, message, Toast.LENGTH_LONG)
    lastToast?.show()

}

fun Context.showLongToast(@StringRes message: Int) = showLongToast(getString(message))

fun Activity.showLongSnackbar(message: String) {
    // android.R.id.content is the root view of the activity's content.
    val activityRoot = findViewById<View>(android.R.id.content)!!
    Snackbar.make(activityRoot, message, Snackbar.LENGTH_LONG)
        .show()
}

fun ifTrue(
    condition: Boolean,
    action: () -> Unit) {
    if (condition) {
        action()
    }
}

fun ifNull(value: Any?, action: () -> Unit) {
    if (value == null) {
        action()
    }
}

fun List<*>.useIfEmpty(action: () -> Unit) {
    if (isEmpty()) {
        action()
    }
}

fun Activity.hideSoftKeyboard() {
    currentFocus?.let {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The surrounding let runs only when currentFocus is not null, which the !! relies on to
        // reach the window token.
        inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
    }
}

fun Context.startServiceNew(intent: Intent) {
    // From Android O on, the service is started as a foreground service, and it must then call
    // startForeground soon after it starts.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        ContextCompat.startForegroundService(this, intent)
    } else {
        startService(intent)
    }
}

/**
 * [ViewGroup] enable animation layout transition
 */

fun ViewGroup.enableLayoutTransition() {
    layoutTransition = LayoutTransition().apply {
        enableTransitionType(LayoutTransition.CHANGING)
    }
}

/**
 * The named arguments are passed on in AnimationCallbacks' positional order: before, after, then
 * action.
 */
fun Animation.setAnimationListener(
    action: (() -> Unit)? = null,
    actionAfter: (() -> Unit)? = null,
    actionBefore: (() -> Unit)? = null
) {
    setAnimationListener(
        AnimationCallbacks(
            actionBefore,
            actionAfter,
            action
        )
    )
}

/**
 * [EditText] add [TextChangeListener]
 * as [beforeTextChanged] and [afterTextChanged] listener
 */

fun EditText.addTextChangedListener(
    beforeTextChanged: () -> Unit,
    afterTextChanged: ((Editable?) -> Unit)? = null
) {
    addTextChangedListener(
        TextChangeListener(
            afterTextChanged,
            beforeTextChanged
        )
    )
}

/**
 * An empty or null value falls back to default. For example, valueOrDefault("", "x") gives "x".
 */
fun valueOrDefault(value: String?, default: String?) =
    if (!value.isNullOrEmpty()) value else default

val Context.countryIso: String?
    get() = (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso

fun Context.doIfWiFiConnection(action: () -> Unit, orElse: (() -> Unit)?) {
    // connectionType is -1 when there is no active network, so orElse runs in that case too.
    when (connectionType == ConnectivityManager.TYPE_WIFI) {
        true -> action()
        else -> orElse?.invoke()
    }
}

@Suppress("DEPRECATION")
fun Context.isOnline(): Boolean {
    val conn = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network this returns false without checking the connection state.
    val netInfo = conn.activeNetworkInfo ?: return false
    return netInfo.isConnectedOrConnecting
}
