/*
 * Runs the sign-in screen. The typed email and password go, with the online state, to
 * LoginPresenter, which drives the screen back through the LoginView methods here: errors, loading
 * state, the saved-account offer, dialogs and opening MainActivity. showPermissionsScreen swaps
 * the form for a permission list built by loadPermissions, which checkRecordingPermissions later
 * refreshes while warning about missing permissions. Recording permissions are requested with code
 * 101, and the answer returns through onRequestPermissionsResult, which runs the check again. On
 * create, any Firebase Dynamic Link in the launching intent is read.
 */
package ua.ixmelix.wire2.activities.login

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import ua.ixmelix.wire2.RecordingPermissions
import ua.ixmelix.wire2.activities.agreement.RecordingAgreementActivity
import ua.ixmelix.wire2.activities.base.BaseActivity
import ua.ixmelix.wire2.activities.main.MainActivity
import ua.ixmelix.wire2.activities.tutorial.OnBoardingActivity
import ua.ixmelix.wire2.core.custom_views.TextInputLayoutWithError
import ua.ixmelix.wire2.core.data.PermissionInfo
import ua.ixmelix.wire2.plus.R
import ua.ixmelix.wire2.util.CommonUtils
import ua.ixmelix.wire2.util.hideSoftKeyboard
import ua.ixmelix.wire2.util.useIfEmpty
import ua.ixmelix.wire2.util.isOnline
import ua.ixmelix.wire2.util.makeGone
import ua.ixmelix.wire2.util.makeInvisible
import ua.ixmelix.wire2.util.makeVisible
import ua.ixmelix.wire2.util.removeBrackets
import ua.ixmelix.wire2.util.setAnimationListener
import ua.ixmelix.wire2.util.stringValue
import ua.ixmelix.wire2.util.showLongSnackbar

class LoginActivity : BaseActivity<LoginView, LoginPresenter>(R.layout.activity_login), LoginView {

    companion object {

        val TAG = "LoginActivity_".uppercase()
    }

    /**
     * One presenter is made per activity instance, and getPresenter returns this same object every
     * time.
     */
    private val presenter = LoginPresenter()

    override fun getPresenter() = presenter

    // Views are looked up as the platform call gives them: a missing view is null, as Java sees it.
    @Suppress("UNCHECKED_CAST")
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id) as T

    /**
     * Replaced on each loadPermissions call; showPermissions updates the rows held here.
     */
    lateinit var permissionsAdapter: PermissionsAdapter

    override fun showNoConnectionDialog() {
        dialogManager.showNoConnectionLoginDialog()
    }

    override fun checkRecordingPermissions(onAllGranted: () -> Unit) {
        val requestedPermissions = RecordingPermissions.instance.permissions

        val permissions: MutableList<PermissionInfo> = mutableListOf()

        val packageManager: PackageManager = applicationContext.packageManager

        // Each requested name goes through PermissionNameFilter to a Boolean, then
        // PermissionInfoCollector gets its index and that Boolean; the sequence is lazy, so
        // nothing runs until toList. The permissions list starts empty and only the collector is
        // handed it, so any entries read below come from this pass.
        val notGrantedPermissions = requestedPermissions
                .asSequence()
                .map(PermissionNameFilter(this) as (String) -> Boolean)
                .filterIndexed(PermissionInfoCollector(this, permissions, packageManager) as (Int, Boolean) -> Boolean)
                .toList()

        // The method goes on after this call either way, so the snackbar check and the list
        // refresh below still run.
        notGrantedPermissions.useIfEmpty(onAllGranted)

        // The not-granted entries that PermissionLabelComparator ranks as equal collapse into one,
        // so each label with a missing permission appears once in the snackbar.
        val distinctPermissions = permissions.filter(NotGrantedFilter() as (PermissionInfo) -> Boolean).toSortedSet(PermissionLabelComparator.INSTANCE)

        if (distinctPermissions.any { !it.isGranted }) {
            // List.toString gives bracketed text such as [A, B], which removeBrackets trims before
            // it goes into the message.
            val permissionLabels = distinctPermissions
                    .asSequence()
                    .map(PermissionLabelMapper())
                    .toList()
                    .toString()
                    .removeBrackets()

            val message = getString(R.string.msg_no_such_permissions, permissionLabels)

            showLongSnackbar(message = message)
        }

        // Needs permissionsAdapter, which only loadPermissions assigns; calling this before
        // showPermissionsScreen has run throws UninitializedPropertyAccessException.
        showPermissions(permissions)
    }

    override fun showNotEnoughTariffDialog() {
        dialogManager.showNotEnoughTpDialog()
    }

    override fun showPasswordError(error: String) {
        val editTextAppId = findViewById<TextInputLayoutWithError>(R.id.textInputPassword)

        editTextAppId.setError(error)
    }

    override fun showPermissionsScreen() {
        // The login root and both text fields are hidden before the list is built, so the screen
        // shows permissions instead of the form.
        val layoutLoginRoot = findViewById<ConstraintLayout>(R.id.layoutLoginRoot)

        layoutLoginRoot.makeGone()

        val editTextUsername = findViewById<TextInputLayoutWithError>(R.id.textInputEmail)

        editTextUsername.makeGone()

        val editTextPassword = findViewById<TextInputLayoutWithError>(R.id.textInputPassword)

        editTextPassword.makeGone()

        loadPermissions()
    }

    override fun offerSavedAccount(email: String, onClickListener: () -> Unit) {
        val slideUp = AnimationUtils.loadAnimation(this, R.anim.abc_slide_in_bottom)

        // The email is written by EmailFieldUpdater through the animation listener, not directly
        // in this method.
        slideUp.setAnimationListener(EmailFieldUpdater(this, email) as () -> Unit)

        val startLoginLayout = findViewById<LinearLayout>(R.id.layoutStartLogin)

        startLoginLayout.startAnimation(slideUp)

        val useAccountButton = findViewById<LinearLayout>(R.id.buttonUseAccount)
        // The lookup may give null, in which case no click handler is set.
        useAccountButton?.setOnClickListener(ClickListenerAdapter(onClickListener))
    }

    override fun openMain() {
        val intent = Intent(this, MainActivity::class.java)

        startActivity(intent)

        finish()
    }

    override fun showEmailError(error: String) {
        val editTextUsername = findViewById<TextInputLayoutWithError>(R.id.textInputEmail)
        editTextUsername.setError(error)
    }

    override fun setLoading(loading: Boolean) {
        val buttonLogin = findViewById<Button>(R.id.buttonLogin)
        buttonLogin.isEnabled = loading

        val progressBar = findViewById<ProgressBar>(R.id.progressLoading)
        if (loading) {
            progressBar.makeInvisible()
        } else {
            progressBar.makeVisible()
        }
    }

    override fun showEmail(email: String) {
        val editTextUsername = findViewById<TextInputLayoutWithError>(R.id.textInputEmail)
        // If the layout has no edit text, nothing is written.
        editTextUsername.editText?.stringValue = email
    }

    @SuppressLint("InlinedApi")
    override fun requestRecordingPermissions() {
        // Runtime permission requests exist from Android M on; on older versions no request is
        // made and LoginActivityRetryRunnable runs instead.
        CommonUtils.runIfSdkAtLeast(Build.VERSION_CODES.M,
                ifAtLeast = RequestPermissionsAction(this),
                otherwise = LoginActivityRetryRunnable(this) as () -> Unit)
    }

    /**
     * The View parameter is not read. A missing field or edit text gives an empty string, so the
     * presenter always receives non-null text.
     */
    fun login(view: View) {
        val emailValue = findViewById<TextInputLayoutWithError>(R.id.textInputEmail)?.editText?.stringValue ?: ""

        val passwordValue = findViewById<TextInputLayoutWithError>(R.id.textInputPassword)?.editText?.stringValue ?: ""

        // Connectivity is read here and passed in the same call as the credentials.
        presenter.login(isOnline(), emailValue, passwordValue)

        hideSoftKeyboard()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val pendingDynamicLinkData = FirebaseDynamicLinks.getInstance().getDynamicLink(intent)

        // Both listeners are scoped to this activity, so the Tasks API drops them when it stops
        // instead of calling back into a stopped screen.
        pendingDynamicLinkData.addOnSuccessListener(this, DynamicLinkSuccessListener(this))
        pendingDynamicLinkData.addOnFailureListener(this, DynamicLinkFailureListener())
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_login, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // After either menu action, control still falls through to the base handler, whose result
        // is returned.
        when (item?.itemId) {
            R.id.action_go_to_tutorial -> startActivity(Intent(this, OnBoardingActivity::class.java))
            R.id.action_disclaimer -> dialogManager.showTermsOfUse()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        Log.d(TAG, "onRequestPermissionsResult: $requestCode")

        // 101 is the request code used when asking for the recording permissions
        if (requestCode == 101) {
            // grantResults is not read; the permission state is checked afresh, with
            // LoginActivityRunnable as the all-granted action.
            checkRecordingPermissions(onAllGranted = LoginActivityRunnable(this) as () -> Unit)
        }
    }

    override fun onResume() {
        super.onResume()

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The notification with id 102 is cleared each time the screen returns to the foreground.
        notificationManager.cancel(102)
    }

    fun openRecordingAgreement() {
        val intent = Intent(this, RecordingAgreementActivity::class.java)

        startActivity(intent)
    }

    override fun showWireDisabledDialog() {
        dialogManager.showWireDisabledDialog()
    }

    fun restorePassword(view: View) {
        dialogManager.showForgotPasswordDialog()
    }

    private fun loadPermissions() {
        val packageManager = applicationContext.packageManager

        // Each requested permission becomes one row: its group label as label, its own label as
        // description, and its current grant state.
        val permissions = RecordingPermissions
                .instance
                .permissions
                .map {
                    PermissionInfo(
                            name = it,
                            label = packageManager.getPermissionGroupLabel(it),
                            description = packageManager.getPermissionLabel(it),
                            isGranted = isPermissionGranted(it)
                    )
                }

        // This assignment is what makes showPermissions usable; PermissionRequester receives each
        // name the adapter asks to request.
        permissionsAdapter = PermissionsAdapter(permissions, PermissionRequester(this) as (String) -> Unit)

        // The layout manager is set before the adapter, since RecyclerView needs one to lay out
        // its rows.
        findViewById<RecyclerView>(R.id.recyclerViewPermissions).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerViewPermissions).adapter = permissionsAdapter
    }

    fun PackageManager.getPermissionLabel(permission: String): String {
        // Flag 0 asks for no extra metadata; an unknown permission makes getPermissionInfo throw
        // NameNotFoundException.
        return getPermissionInfo(permission, 0).loadLabel(this).toString()
    }

    fun PackageManager.getPermissionGroupLabel(permission: String): String {
        val permissionGroup = getPermissionInfo(permission, 0).group

        // A permission that has no group makes the !! throw NullPointerException, which ends
        // loadPermissions.
        val permissionGroupLabel = getPermissionGroupInfo(permissionGroup!!, 0).loadLabel(this).toString()

        return permissionGroupLabel
    }

    fun isPermissionGranted(permission: String): Boolean {
        // ContextCompat also answers on pre-M devices, where permissions are granted at install.
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    private fun showPermissions(permissions: List<PermissionInfo>) {
        // The adapter gets a fresh mutable copy, and notifyDataSetChanged then redraws every row,
        // for example after a new grant flips one row to granted.
        permissionsAdapter.setPermissions(permissions.toMutableList())

        permissionsAdapter.notifyDataSetChanged()
    }
}
