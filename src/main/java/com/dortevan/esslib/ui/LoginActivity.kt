/*
 * Runs the sign-in screen: it collects a user name and password, or starts an Auth0 login, hands
 * them to the app-wide LoginHandling, and waits for the LoginCallback built in onCreate. On
 * success the activity downloads the account model, handles terms acceptance if required, then
 * chains applications, appearance, an optional folder list and an optional logo before starting
 * ClientESSActivity. Each download's result handler starts the next step, so control runs consume
 * → finishLogin → downloadApplication → downloadAppearance → downloadFolderList or downloadLogo →
 * finishAndLaunchApp. The loginCancelled flag, set by cancelling the progress dialog, is checked
 * along that chain to stop it. The progress dialog field is shared by the two @Synchronized
 * helpers.
 */
package com.dortevan.esslib.ui

import android.app.ProgressDialog
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.preference.PreferenceManager
import com.auth0.android.authentication.AuthenticationException
import com.squareup.picasso.Picasso
import com.dortevan.esslib.R
import com.dortevan.esslib.databinding.LoginBinding
import com.dortevan.esslib.models.AppearanceModel
import com.dortevan.esslib.models.ApplicationsModel
import com.dortevan.esslib.models.MyAccountModel
import com.dortevan.esslib.parsers.AppearanceParser
import com.dortevan.esslib.parsers.ApplicationsParser
import com.dortevan.esslib.parsers.FolderListParser
import com.dortevan.esslib.parsers.IDataParser
import com.dortevan.esslib.parsers.MyAccountParser
import com.dortevan.esslib.parsers.TermsAndConditionsParser
import com.dortevan.esslib.ui.analytics.LoginAnalytics
import com.dortevan.esslib.ui.biometrics.Biometrics
import com.dortevan.esslib.ui.mfa.Auth0AccessTypes
import com.dortevan.esslib.ui.mfa.AutoAuthBroadcastReceiver
import com.dortevan.esslib.ui.mfa.LoginCallback
import com.dortevan.esslib.ui.mfa.MFAChallengeType
import com.dortevan.esslib.ui.mfa.SuccessTRAuthenticatorFragment
import com.dortevan.esslib.ui.show.Show
import com.dortevan.esslib.utils.ErrorHandler
import com.dortevan.esslib.utils.IResourceConsumer
import com.dortevan.esslib.utils.NetworkUtils
import com.dortevan.esslib.utils.customTabs
import com.dortevan.esslib.utils.getPreferencesBoolean
import com.dortevan.esslib.utils.getPreferencesString
import com.dortevan.esslib.utils.hide
import com.dortevan.esslib.utils.isAuth0
import com.dortevan.esslib.utils.savePreferencesBoolean
import com.dortevan.esslib.utils.savePreferencesString
import com.dortevan.esslib.utils.show
import com.dortevan.esslib.utils.networking.LoginHandling
import com.dortevan.esslib.utils.networking.LoginInfo
import com.dortevan.esslib.utils.networking.LoginViewModel
import com.dortevan.esslib.utils.networking.errors.GenericNetworkException
import com.dortevan.esslib.utils.networking.errors.UnauthorizedUserException
import com.dortevan.esslib.utils.networking.errors.UserNotFoundException
import io.reactivex.disposables.CompositeDisposable

/**
 * Implements IResourceConsumer so the activity itself can be handed to MyAccountParser.download;
 * the account result then comes back through consume.
 */
class LoginActivity : AppCompatActivity(), IResourceConsumer {

    /**
     * Comes from ViewModelProviders, so its loginInfo outlives a configuration change; onCreate
     * uses that to refill the text fields.
     */
    private lateinit var loginViewModel: LoginViewModel

    /**
     * At most one progress dialog is tracked; presentProgressDialogInternal replaces it and
     * dismissProgressDialog sets it back to null.
     */
    private var dialog: ProgressDialog? = null

    /**
     * Filled by downloadApplication and read in downloadAppearance to decide whether the folder
     * list must be fetched.
     */
    private var apps: ApplicationsModel? = null
    /**
     * Set in consume; acceptTermsAndLogin dereferences it with !!, so it must only run after
     * consume has stored a model.
     */
    private var myAccountModel: MyAccountModel? = null
    /**
     * Set to true by the progress dialog's cancel listener and reset to false by doLogin; consume,
     * downloadAppearance and finishAndLaunchApp return early when it is true.
     */
    private var loginCancelled: Boolean = false
    private lateinit var userName: AppCompatEditText
    private lateinit var password: AppCompatEditText
    private lateinit var buttonLogin: AppCompatButton
    /**
     * Registered at the end of onCreate and unregistered in onDestroy, so the two calls stay
     * paired for the activity's life.
     */
    private var autoAuthReceiver: AutoAuthBroadcastReceiver? = null
    /**
     * Assigned near the end of onCreate; the Auth0 button listener refers to it, which works
     * because clicks can only arrive after onCreate has returned.
     */
    private lateinit var loginCallback: LoginCallback
    private lateinit var loginHandling: LoginHandling
    /**
     * Passed to loginCallback.loginStarted for each attempt and disposed in onDestroy, which ends
     * any subscriptions still added to it.
     */
    private val disposable = CompositeDisposable()
    internal lateinit var binding: LoginBinding
    /**
     * Synchronized on the activity, like presentProgressDialogInternal, so a dismiss and a new
     * show cannot run at the same time.
     */
    @Synchronized
    private fun dismissProgressDialog() {
        try {
            dialog?.dismiss()
            dialog = null
        } catch (e: Exception) {
            // failures while dismissing the dialog are ignored
        }

    }

    private fun disableLoginButtons() {
        buttonLogin.isEnabled = false
    }

    private fun enableLoginButtons() {
        buttonLogin.isEnabled = true
    }

    /**
     * Clears the stored access token, so the auto-login check in onCreate finds it empty on the
     * next launch.
     */
    fun refuseTerms() {
        // don't login: clear the kept access token and enable the buttons again
        savePreferencesString(this, "access_token", "")
        enableLoginButtons()
    }

    /**
     * Shows a non-cancelable dialog, sends the acceptance for myAccountModel.requiredTermsId on a
     * background thread, then resumes the login on the main thread.
     */
    fun acceptTermsAndLogin() {
        presentProgressDialogInternal(getString(R.string.accepting_), false)

        object : AsyncTask<Void, Void, Void>() {
            // Holds the status returned by acceptTermsAndConditions; it stays 0 until
            // doInBackground has run.
            private var code: Int = 0

            override fun doInBackground(vararg params: Void?): Void? {
                code = TermsAndConditionsParser.acceptTermsAndConditions(myAccountModel!!.requiredTermsId)

                return null
            }

            override fun onPostExecute(result: Void?) {
                dismissProgressDialog()

                // Integer division picks out any 2xx status: 204 / 100 = 2 continues the login,
                // while 403 / 100 = 4 reaches the error branch. A code of -1 ends without any
                // message.
                if (code / 100 == 2) {
                    presentProgressDialogInternal(getString(R.string.logging_in_), true)

                    finishLogin()
                } else if (code != -1) {
                    ErrorHandler(this@LoginActivity).showErrorMessage(code, getString(R.string.error_accepting_terms_and_conditions_), null)
                }
            }
        }.execute(null as Void?, null as Void?, null as Void?)
    }

    /**
     * Receives the account download started by loginCallback.loginComplete. On success it stores
     * the model and either shows the terms or finishes the login; on failure it re-enables the
     * form and reports the status.
     */
    override fun consume(parser: IDataParser?, success: Boolean, httpStatus: Int, httpStatusPhrase: String?, saxError: String?) {
        if (success) {
            // A cancel during the download drops the result, so a late response cannot carry a
            // cancelled login forward.
            if (loginCancelled) {
                enableLoginButtons()
                dismissProgressDialog()
                return
            }

            // The cast requires a non-null MyAccountModel; a null parser or a model of another
            // type makes it throw.
            myAccountModel = parser?.model as MyAccountModel
            savePreferencesString(this, "user_name", myAccountModel?.email.toString())
            ClientESSApplication.instance.setAccountModel(myAccountModel!!)

            // In this branch the login pauses until the terms dialog leads to acceptTermsAndLogin
            // or refuseTerms.
            if (myAccountModel!!.needToAcceptTerms()) {
                dismissProgressDialog()

                val termsId = myAccountModel!!.requiredTermsId

                showTermsAndConditions(termsId)
            } else {
                loginCallback.cancelProgressBar()
                finishLogin()
            }
        } else {
            enableLoginButtons()

            dismissProgressDialog()

            // In Auth0 mode the stored credentials are cleared and the status becomes an exception
            // for the callback: 401 gives UserNotFoundException, 403 gives
            // UnauthorizedUserException, and any other status, 500 for example, also gives
            // UserNotFoundException.
            if (isAuth0(this)) {
                ClientESSApplication.instance.setAuth0Credentials("")
                val e = when (httpStatus) {
                    401 -> {
                        UserNotFoundException("")
                    }
                    403 -> {
                        UnauthorizedUserException("")
                    }
                    else -> {
                        UserNotFoundException("")
                    }
                }
                loginCallback.loginError(e)
            } else {
                // Outside Auth0 mode the raw status, phrase and parse error go straight to
                // ErrorHandler.
                ErrorHandler(this, getString(R.string.login)).showErrorMessage(httpStatus, httpStatusPhrase, saxError)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Show.initialize(this)

        Log.d(TAG, "New login activity created")

        // API 28 and later expose longVersionCode; older releases only have the int versionCode,
        // which is widened to Long before it is saved.
        var longVersionCode = 0L
        val sdkVersion = Build.VERSION.SDK_INT
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        longVersionCode = when {
            sdkVersion >= Build.VERSION_CODES.P -> packageInfo.longVersionCode
            else -> packageInfo.versionCode.toLong()
        }
        PreferenceManager.getDefaultSharedPreferences(this)
            .edit()
            .putLong("updateVersionCode", longVersionCode)
            .apply()

        // The binding must exist before the view fields below are read from it.
        binding = DataBindingUtil.setContentView(this, R.layout.login)

        userName = binding.editTextUserName
        password = binding.editTextPassword
        buttonLogin = binding.buttonLogin
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)

        loginHandling = ClientESSApplication.instance.loginHandling

        // The extra selects how the view model starts: -1 drops any kept loginInfo, 1 rebuilds it
        // from the temporary preferences, and any other value (0 when absent) leaves it unchanged.
        val authenticatorMFAExtra = intent.getIntExtra(AUTHENTICATOR_MFA_EXTRA, 0)

        when (authenticatorMFAExtra) {
            -1 -> {
                loginViewModel.loginInfo = null
            }
            1 -> {
                val sharedPreference = PreferenceManager.getDefaultSharedPreferences(this)
                // getString is given a non-null default, so the !! only guards the platform type;
                // missing keys yield empty strings.
                val username = sharedPreference.getString("username", "")!!
                val password = sharedPreference.getString("password", "")!!
                val token = sharedPreference.getString("token", "")!!

                loginViewModel.loginInfo = LoginInfo(username, password)
                loginViewModel.loginInfo?.jwtToken = token
                // The temporary keys are removed right after they are read, so a later launch with
                // the same extra finds empty values.
                clearUserTemp()

                // continue the MFA flow after a short delay
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        // Runs on the main looper 3000 ms after onCreate, once the rest of the
                        // setup below has finished.
                        loginHandling.handleMFA(loginViewModel.loginInfo)
                    }
                    , 3000)
            }
        }

        // Refills the fields from the view model, for example after a rotation or from the MFA
        // values restored above.
        val loginInfo = loginViewModel.loginInfo
        if (loginInfo != null ){
            userName.setText(loginInfo.username)
            password.setText(loginInfo.password)
        }

        if (ClientESSApplication.instance.isMyPay) {
            binding.headerWrapperMypay.visibility = View.VISIBLE
            binding.headerWrapper.visibility = View.GONE
        } else {
            updateHeaderText()
        }

        val headerWrapper = when (ClientESSApplication.instance.isMyPay) {
            true -> binding.headerWrapperMypay
            else -> binding.headerWrapper
        }
        // The listener removes itself first, so the padding is computed once, after the first
        // layout has produced measured sizes.
        headerWrapper.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                headerWrapper.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val linearLayoutCredsPane = binding.linearLayoutCredsPane
                val rect = Rect()

                // Padding is set only if the credentials pane is on screen. Default header: top =
                // rect.top/2 - height/2, so a pane at 800 px and a 300 px header give 400 - 150 =
                // 250. MyPay header: top = rect.top - (height + 50), so the same numbers give 800
                // - 350 = 450.
                if (linearLayoutCredsPane.getGlobalVisibleRect(rect)) {
                    var halfMeasuredHeight = headerWrapper.measuredHeight / 2
                    var halfRectTop = rect.top / 2
                    if (ClientESSApplication.instance.isMyPay){
                        halfMeasuredHeight = headerWrapper.measuredHeight + 50
                        halfRectTop = rect.top
                    }

                    headerWrapper.setPadding(60, halfRectTop - halfMeasuredHeight, 60, 0)
                }
            }
        })

        buttonLogin.setOnClickListener { startLogin() }

        // Returning true consumes the Next action once focus has moved to the password field.
        userName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                password.requestFocus()

                true
            } else {
                false
            }
        }

        // The Auth0 path starts from empty credentials and registers the disposable before handing
        // control to loginHandling.
        binding.auth0ButtonLogin.setOnClickListener {
            loginViewModel.loginInfo = LoginInfo("", "")
            loginCallback.loginStarted(disposable)
            loginHandling.beginAuth0Login(loginViewModel, this)
        }

        // The keyboard's Done action follows the same startLogin path as the login button,
        // biometric gate included.
        password.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                startLogin()

                true
            } else {
                false
            }
        }

        // The forgot-password, privacy and MyPay support screens are all started with request code
        // 102.
        binding.textViewForgotPasswordLink.setOnClickListener {
            val intent = Intent(this, ResetPasswordActivity::class.java)

                intent.putExtra("reset", true)

            startActivityForResult(intent, 102)
        }

        binding.textViewPrivacy.setOnClickListener {
            val intent = Intent(this, PrivacyPolicyActivity::class.java)
            intent.putExtra("forceChange", true)
            startActivityForResult(intent, 102)
        }

        binding.privacyPolicy.setOnClickListener {
            customTabs(this)
        }

        // The support link works only in the MyPay variant; otherwise it is hidden.
        if (ClientESSApplication.instance.isMyPay) {
            binding.textViewSupport.setOnClickListener {
                val intent = Intent(this, ContactUsActivity::class.java)
                intent.putExtra("forceChange", true)
                startActivityForResult(intent, 102)
            }
        } else {
            binding.textViewSupport.visibility = View.GONE
        }

        binding.regionButton.setOnClickListener {
            startActivity(Intent(this@LoginActivity, EnvironmentSelectionActivity::class.java))
        }

        // The checkbox is shown and pre-checked only when biometrics are available; startLogin
        // checks both visibility and state before requiring a biometric check.
        if (Biometrics.hasPermissionAndHardware(this)) {
            binding.useBiometrics.visibility = View.VISIBLE
            if (sdkVersion >= Build.VERSION_CODES.P) //from Pie on, rename string
                binding.useBiometrics.text = getString(R.string.secure_biometrics)
            binding.useBiometrics.isChecked = true
        } else {
            binding.useBiometrics.visibility = View.GONE
        }

        loginCallback = object : LoginCallback(this, loginViewModel) {
            // After the base handling it registers the disposable, saves the Auth0 access token
            // when in Auth0 mode, and starts the account download whose result arrives in consume.
            override fun loginComplete() {
                super.loginComplete()
                loginStarted(disposable)
                if (isAuth0(ClientESSApplication.instance)) {
                    ClientESSApplication.instance.setAuth0Credentials(loginViewModel.loginInfo?.accessToken.toString())
                }
                MyAccountParser.download(this@LoginActivity)
            }

            // Re-enables the form and closes the dialog. Generic network errors go to handleError
            // only outside Auth0 mode. Auth0 errors with code "unauthorized" show the access
            // restriction, a cancelled Auth0 login resets the card, and other codes end here.
            override fun loginError(throwable: Throwable) {
                super.loginError(throwable)
                enableLoginButtons()
                dismissProgressDialog()
                getPreferencesString(this@LoginActivity, "access_token", "")
                if (throwable is GenericNetworkException && !isAuth0(this@LoginActivity)) {
                    handleError(throwable)
                }
                if (throwable is AuthenticationException) {
                    this.cancelProgressBar()
                    when {
                        throwable.getCode() == "unauthorized" -> {
                            auth0Restriction(Auth0AccessTypes.GENERIC_EXCEPTION)
                        }
                        throwable.getCode() == "a0.authentication_canceled" -> {
                            resetLoginCardUi()
                        }
                        else -> return
                    }
                }
            }
        }

        // onResume assigns the callback again, so this activity's callback is the one in place
        // each time it returns to the foreground.
        loginHandling.callback = loginCallback

        autoAuthReceiver = AutoAuthBroadcastReceiver()
        val autoAuthFilter = IntentFilter("com.dortevan.trta.authenticator.intent.action.authenticate.netclient")
        registerReceiver(autoAuthReceiver, autoAuthFilter)

        // The pairing success dialog needs both the pairing flag and the MFA extra equal to 1.
        if(intent.getBooleanExtra(AUTHENTICATOR_MFA_PAIRING,false) && authenticatorMFAExtra == 1) {
            LoginAnalytics.trackPair(true, MFAChallengeType.TR_AUTH)
            val dialog = SuccessTRAuthenticatorFragment()
            dialog.show(supportFragmentManager, "SetupSuccessFragment")
        }
        // A non-empty saved token skips the credential form and goes straight to finishLogin.
        // refuseTerms and a 401 in downloadApplication both clear this token.
        val authToken = getPreferencesString(this, "access_token", "")
        if(authToken.isNotEmpty()){
            savePreferencesBoolean(this, "LOGGED_OUT",false)
            presentProgressDialogInternal(getString(R.string.logging_in_), true)
            finishLogin()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false means no options menu is shown.
        return false
    }

    override fun onDestroy() {
        super.onDestroy()

        autoAuthReceiver?.let {
            unregisterReceiver(it)
        }

        disposable.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemSettings) {
            startActivity(Intent(this, SettingsActivity::class.java))
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Re-initializes Show for this activity and re-enables the login button each time the screen
     * comes back.
     */
    override fun onResume() {
        super.onResume()
        Show.initialize(this)

        enableLoginButtons()

        val isAuth0 = isAuth0(ClientESSApplication.instance)
        if (isAuth0) {
            // When LOGGED_OUT is set, the card shows the timeout or forced sign-out text, and both
            // flags are cleared so the message appears only once.
            val validationStateLoggedout = getPreferencesBoolean(this, "LOGGED_OUT", false)
            if (validationStateLoggedout == true) {
                if (getPreferencesBoolean(this, "timeout", false) == true) {
                    userInactiveTimeOut()
                    savePreferencesBoolean(this, "timeout", false)
                } else {
                    userForceSignOut()
                }
                savePreferencesBoolean(this, "LOGGED_OUT",false)
            } else {
                resetLoginCardUi()
            }
            // Auth0 mode hides the credential form and shows the Auth0 card; the other branch does
            // the reverse.
            binding.RelativeLayout1.visibility = View.GONE
            binding.mainBackgroundImage.visibility = View.VISIBLE
            binding.cvAuth0Login.visibility = View.VISIBLE
        } else {
            userName.requestFocus()
            binding.RelativeLayout1.visibility = View.VISIBLE
            binding.mainBackgroundImage.visibility = View.GONE
            binding.cvAuth0Login.visibility = View.GONE
        }

        if (intent.getBooleanExtra(MFA_SECURITY_LOGOUT, false)) {
            // The flag is cleared in the intent, so later resumes with the same intent do not show
            // the alert again.
            intent.putExtra(MFA_SECURITY_LOGOUT, false)

            AlertDialog.Builder(this)
                    .setMessage(getString(R.string.security_settings_changed))
                    .setPositiveButton(getString(android.R.string.ok), null)
                    .show()

            val mfaLogoutUsername = intent.getStringExtra(MFA_LOGOUT_USERNAME)
            if (mfaLogoutUsername != null) {
                userName.setText(mfaLogoutUsername)
            }
        }
        loginHandling.callback = loginCallback
    }


    /**
     * Checks the network, stores the typed credentials in the application, then validates and
     * submits the values read back from it. The result arrives later through loginCallback.
     */
    private fun doLogin(){
        if (!NetworkUtils.isConnected(this)) {
            ErrorHandler(this)
                .showErrorMessage(
                    DOWNLOAD_FAILED_PLEASE_CONNECT_TO_THE_INTERNET,
                    this.getString(R.string.login)
                )

            return
        }

        val user = userName.text.toString()
        val pwd = password.text.toString()
        // The biometrics checkbox state is stored together with the credentials.
        ClientESSApplication.instance.setCredentials(user, pwd, binding.useBiometrics.isChecked)

        val loginUserName = ClientESSApplication.instance.userName
        val loginPwd = ClientESSApplication.instance.pwd

        // Cleared before validation, so a cancel from an earlier attempt does not stop this one.
        loginCancelled = false

        if (!validate(loginUserName, loginPwd)) {
            return
        }

        hideKeyboard()

        // The button stays disabled until loginCallback, consume or the download chain enables it
        // again.
        disableLoginButtons()
        loginViewModel.loginInfo =  LoginInfo(loginUserName, loginPwd)
        loginHandling.beginLogin(loginViewModel)
    }

    /**
     * When the visible biometrics box is checked, login waits for a successful biometric check; a
     * cancel or failure unchecks the box without logging in, so the user must tap again.
     */
    private fun startLogin() {
        if (binding.useBiometrics.visibility == View.VISIBLE && binding.useBiometrics.isChecked) {
            Biometrics.require(
                this,
                supportFragmentManager,
                Biometrics.REQUEST_ENABLE,
                object : Biometrics.BiometricsCallback {
                    override fun onSuccessBiometrics(requestCode: Int) {
                        val app = application
                        // The fingerprint flag is set only when the application object is a
                        // ClientESSApplication.
                        if (app is ClientESSApplication) {
                            app.setFingerprintEnabled(true)
                        }
                        doLogin()
                    }
                    override fun onErrorBiometrics(requestCode: Int, errorCode: Int, errorMessage: String, callback: Biometrics.BiometricsCallback) {
                        // 11: no biometrics enrolled on the device
                        if (errorCode == 11) {
                            launchSecuritySettingsPrompt()
                        } else {
                            Show.instance().alert(errorMessage)
                        }
                    }
                    override fun onCancelBiometrics(requestCode: Int) {
                        binding.useBiometrics.isChecked = false
                    }
                    override fun onFailureBiometrics(requestCode: Int) {
                        binding.useBiometrics.isChecked = false
                    }
                },
                false
            )
            return
        }
        doLogin()
    }

    /**
     * Offers the security settings; choosing cancel unchecks the biometrics box so the next
     * attempt skips the check. Exceptions from showing the dialog are only printed.
     */
    private fun launchSecuritySettingsPrompt() {
        try {
            AlertDialog.Builder(this)
                .setTitle(R.string.settings_lock_and_fingerprint_required_title)
                .setMessage(R.string.settings_lock_and_fingerprint_required)
                .setPositiveButton(R.string.settings) { _, _ -> Biometrics.goToSecuritySettings(this) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> binding.useBiometrics.isChecked = false }
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun hideKeyboard() {
        // The password field's window token is used, which belongs to the same window as the rest
        // of the form.
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

        inputManager.hideSoftInputFromWindow(
            password
                .windowToken, 0
        )
    }

    /**
     * Replaces any showing dialog with a new one that cannot be closed by touching outside it.
     * When canCancel is true, cancelling stops pending tasks, re-enables the button and sets
     * loginCancelled, which halts the download chain at its next check.
     */
    @Synchronized
    private fun presentProgressDialogInternal(message: String, canCancel: Boolean) {
        try {
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }

            dialog = object : ProgressDialog(this) {
                // Returning true handles the search key, so it does not open search over the
                // dialog.
                override fun onSearchRequested(): Boolean {
                    return true
                }
            }
                    .apply {
                        setCanceledOnTouchOutside(false)
                    }

            dialog?.setCancelable(canCancel)
            if (canCancel) {
                dialog?.setOnCancelListener {
                    ClientESSApplication.instance.cancelPendingTasks()

                    enableLoginButtons()

                    loginCancelled = true
                }
            }

            dialog?.setMessage(message)
            dialog?.show()
        } catch (e: Exception) {
            // failures while showing the dialog are ignored
        }
    }

    private fun downloadApplication(i: Intent) {
        // The login button is enabled again whatever the outcome. A success stores the model and
        // moves on to the appearance download.
        ApplicationsParser.download { parser, success, code, codeMessage, errorMessage ->
            enableLoginButtons()

            if (success) {
                apps = parser?.model as ApplicationsModel

                ClientESSApplication.instance.setApplicationsModel(apps!!)

                downloadAppearance(i)
            } else {
                // In Auth0 mode a 401 only clears the stored token and shows no message; any other
                // code is reported.
                if(isAuth0(this)){
                    dismissProgressDialog()
                    // unauthorized: clear the stored access token
                    if (code == 401){
                        savePreferencesString(this, "access_token", "")
                    } else {
                        ErrorHandler(this, getString(R.string.login)).showErrorMessage(code, codeMessage, errorMessage)
                    }
                } else {
                    ErrorHandler(this, getString(R.string.login)).showErrorMessage(code, codeMessage, errorMessage)
                }
            }
        }
    }

    private fun downloadAppearance(i: Intent) {
        // The dialog is closed first, so a cancel at this point ends the chain with nothing left
        // on screen.
        AppearanceParser.download { parser, successAppearance, codeAppearance, codeAppearanceMessage, errorMessageAppearance ->
            dismissProgressDialog()
            if (loginCancelled) {
                return@download
            }

            if (successAppearance) {
                val splashInfo = ClientESSApplication.instance.splashInfo

                val appearanceModel = parser?.model as AppearanceModel
                ClientESSApplication.instance.setAppearanceModel(appearanceModel)

                presentProgressDialogInternal(getString(R.string.downloading_data_), true)

                // The logo counts as missing when its URL differs from the saved splash URL,
                // compared ignoring case, or when the file is absent; "A.png" against "a.png" with
                // the file present counts as present.
                val logoMissing = !splashInfo.logoUrl.equals(appearanceModel.logoUrl, ignoreCase = true) || !ClientESSApplication.instance.logoFileExists()

                // With document management the folder list is fetched first and then decides about
                // the logo; otherwise the logo is fetched or the app starts at once.
                if (apps != null && apps!!.showDocumentManagement()) {
                    downloadFolderList(i, appearanceModel, logoMissing)
                } else if (logoMissing) {
                    downloadLogo(i, appearanceModel)
                } else {
                    finishAndLaunchApp(i, appearanceModel)
                }
                loginCallback.cancelProgressBar()
            } else {
                ErrorHandler(this, getString(R.string.login)).showErrorMessage(codeAppearance, codeAppearanceMessage, errorMessageAppearance)
            }
        }
    }

    private fun downloadFolderList(i: Intent, appearanceModel: AppearanceModel, doLogo: Boolean) {
        // The parser must be a FolderListParser, or the cast throws. Its folders are stored only
        // when the model is the root and has at most 5 sub-folders; with 6 nothing is stored. The
        // chain continues either way.
        FolderListParser.download { parser, successFolderList, _, _, _ ->
            // we are explicitly ignoring error cases

            val foldersBasedModel = (parser as FolderListParser).model
            if (foldersBasedModel?.isRoot == true) {
                if (foldersBasedModel.subFolders.folders.size <= 5) {
                    ClientESSApplication.instance
                            .setFolderListModel(foldersBasedModel.subFolders)
                }
            }

            if (doLogo) {
                downloadLogo(i, appearanceModel)
            } else {
                finishAndLaunchApp(i, appearanceModel)
            }
        }
    }

    private fun downloadLogo(i: Intent, appearanceModel: AppearanceModel) {
        // The app starts once the logo call returns, whatever its result.
        AppearanceParser.downloadLogo({ parser, _, _, _, _ ->
            // we are explicitly ignoring error cases

            finishAndLaunchApp(i, appearanceModel)
        }, appearanceModel.logoUrl)
    }

    private fun finishAndLaunchApp(intent: Intent, appearanceModel: AppearanceModel) {
        dismissProgressDialog()

        // The final cancel check: a cancel made during the last download prevents the launch.
        if (loginCancelled) {
            return
        }

        launchApp(intent, appearanceModel)
    }

    private fun launchApp(i: Intent, appearanceModel: AppearanceModel) {
        // The appearance is saved as splash info before the next screen starts.
        ClientESSApplication.instance.persistSplashInfo(appearanceModel)

        startActivity(i)
    }

    /**
     * Reached from consume, acceptTermsAndLogin and the saved-token path in onCreate. It clears
     * the fields and builds the launch intent with CLEAR_TOP and check_notification, which the
     * download chain then starts.
     */
    private fun finishLogin() {
        enableLoginButtons()

        userName.setText("")
        password.setText("")

        val i = Intent(this, ClientESSActivity::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        i.putExtra("check_notification", true)

        downloadApplication(i)
    }

    /**
     * TextUtils.isEmpty is true for null or zero length, so a value of only spaces still passes.
     */
    private fun validate(user: String?, pwd: String?): Boolean {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
            AlertDialog.Builder(this)
                    .setMessage(R.string.please_enter_a_valid_login_and_password)
                    .setPositiveButton(R.string.ok, null)
                    .show()

            return false
        }

        return true
    }

    private fun showTermsAndConditions(termsId: String) {
        // A success requires a TermsAndConditionsParser with a non-null model, or the cast or !!
        // throws. A failure re-enables the form.
        TermsAndConditionsParser.download({ parser, success, code, codeMessage, errorMessage ->
            if (success) {
                val html = (parser as TermsAndConditionsParser).model!!.text

                showTermsAndConditionsDialog(html)
            } else {
                enableLoginButtons()

                ErrorHandler(this).showErrorMessage(code, codeMessage, errorMessage)
            }
        }, termsId)
    }

    private fun showTermsAndConditionsDialog(html: String) {
        val fragment = TermsAndConditionsDialogFragment.createAlertDialog(html, this)

        fragment.show()
    }

    /**
     * Removes the three keys that onCreate reads when the MFA extra is 1.
     */
    private fun clearUserTemp(){
        val sharedPreference = PreferenceManager.getDefaultSharedPreferences(this)
        val editor = sharedPreference.edit()
        editor.remove("username")
        editor.remove("password")
        editor.remove("token")
        editor.apply()
    }
    /**
     * Writes the same three keys that onCreate restores into loginInfo.
     */
    private fun storeUserTemp(loginInfo: LoginInfo) {
        val sharedPreference = PreferenceManager.getDefaultSharedPreferences(this)
        val editor = sharedPreference.edit()
        editor.putString("username", loginInfo.username)
        editor.putString("password", loginInfo.password)
        editor.putString("token", loginInfo.jwtToken)
        editor.apply()
    }

    /**
     * Chooses the MyPay or default header views and fills them from the splash info. In Auth0 mode
     * it also sets the firm logo, name and description, and finally resizes both texts to fit.
     */
    private fun updateHeaderText() {
        val headerTextView = when (ClientESSApplication.instance.isMyPay) {
            true -> binding.textViewHeaderMypay
            else -> binding.textViewHeader
        }
        val subheaderTextView = when (ClientESSApplication.instance.isMyPay) {
            true -> binding.textViewSubHeaderMypay
            else -> binding.textViewSubHeader
        }
        // With COMPLEX_UNIT_PX, applyDimension returns its input, so the limits are 48 and 14
        // pixels whatever the density.
        headerTextView.maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 48f, this.resources.displayMetrics)
        subheaderTextView.maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 14f, this.resources.displayMetrics)

        headerTextView.text = ClientESSApplication.instance.splashInfo.text1
        subheaderTextView.text = ClientESSApplication.instance.splashInfo.text2

        //Show logo and firm name
        if (isAuth0(ClientESSApplication.instance)) {
            ClientESSApplication.instance.splashInfo.logoUrl?.let { url ->
                binding.auth0FirmLogo.visibility = View.VISIBLE

                // An empty URL loads the bundled logo directly; otherwise the bundled logo is the
                // error fallback.
                val picasso = if (url.isNotEmpty()) {
                    Picasso.get().load(url).error(R.drawable.tr_logo_icon)
                } else {
                    Picasso.get().load(R.drawable.tr_logo_icon)
                }
                picasso.into(binding.auth0FirmLogo)
            }
            ClientESSApplication.instance.splashInfo.text1?.let { firmName ->
                if (firmName.isNotEmpty()) {
                    binding.auth0FirmName.visibility = View.VISIBLE
                    binding.auth0FirmName.text = firmName
                    // A firm name equal to the app name, ignoring case, gets a 23 sp size.
                    if (firmName.equals(getString(R.string.app_name), true)) {
                        binding.auth0FirmName.textSize = 23f
                    }
                }
            }
            val auth0FirmDescription = ClientESSApplication.instance.splashInfo.text2
            if (!auth0FirmDescription.isNullOrEmpty()) {
                binding.auth0FirmDescription.visibility = View.VISIBLE
                binding.auth0FirmDescription.text = auth0FirmDescription
            } else {
                binding.auth0FirmDescription.hide()
            }
        }

        // A pending logout replaces the header text with the sign-out string.
        if (getPreferencesBoolean(this, "LOGGED_OUT", false) == true) {
            headerTextView.text = getString(R.string.sign_out)
        }

        // Resizing runs last, so it measures the final text.
        headerTextView.resizeText()
        subheaderTextView.resizeText()
    }

    /**
     * Shows the sign-out title and hides logo, description and migration note; the button asks the
     * user to sign back in.
     */
    private fun userForceSignOut() {
        binding.auth0FirmName.show()
        binding.auth0FirmName.setTypeface(null, Typeface.BOLD)
        binding.auth0FirmName.setPadding(0, 40, 0, 0)
        binding.auth0FirmName.text = getString(R.string.sign_out)
        binding.auth0FirmName.textSize = 24f
        binding.auth0FirmName.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.auth0FirmLogo.hide()
        binding.auth0FirmDescription.hide()
        binding.tvInfoForNonMigratedUsers.hide()
        binding.auth0ButtonLogin.text = getString(R.string.sign_back_in)
    }

    /**
     * Same title as a forced sign-out, but the logo is hidden and the description shows the
     * timeout text instead.
     */
    private fun userInactiveTimeOut() {
        binding.auth0FirmLogo.hide()
        binding.auth0FirmName.show()
        binding.auth0FirmName.setTypeface(null, Typeface.BOLD)
        binding.auth0FirmName.setPadding(0, 40, 0, 0)
        binding.auth0FirmName.text = getString(R.string.sign_out)
        binding.auth0FirmName.textSize = 24f
        binding.auth0FirmName.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.auth0FirmDescription.setTypeface(null, Typeface.NORMAL)
        binding.auth0FirmDescription.text = getString(R.string.time_out)
        binding.auth0FirmDescription.textSize = 13f
        binding.auth0FirmDescription.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.auth0FirmDescription.show()
        binding.tvInfoForNonMigratedUsers.hide()
        binding.auth0ButtonLogin.text = getString(R.string.sign_back_in)
    }

    /**
     * Restores the default card styling after a sign-out or a cancelled Auth0 login, then calls
     * updateHeaderText, which may show the logo, name and description again from the splash info.
     */
    private fun resetLoginCardUi() {
        binding.auth0FirmLogo.show()
        binding.auth0FirmName.show()
        if (ClientESSApplication.instance.isMyPay) {
            binding.auth0FirmName.text = getString(R.string.mypay_solutions)
        }
        binding.auth0FirmName.setPadding(0, 0, 0, 0)
        binding.auth0FirmName.textSize = 18f
        binding.auth0FirmName.setTypeface(null, Typeface.NORMAL)
        binding.tvInfoForNonMigratedUsers?.show()
        binding.auth0FirmDescription.setTypeface(null, Typeface.NORMAL)
        binding.auth0FirmDescription.text = ""
        binding.auth0FirmDescription.textSize = 13f
        binding.auth0FirmDescription.setTextColor(ContextCompat.getColor(this, R.color.medium_gray))
        binding.auth0FirmDescription.hide()
        binding.auth0ButtonLogin.text = getString(R.string.login)
        updateHeaderText()
    }

    companion object {
        private const val TAG = "LoginActivity"

        /**
         * Passed as the first argument to showErrorMessage when the device is offline.
         */
        private const val DOWNLOAD_FAILED_PLEASE_CONNECT_TO_THE_INTERNET = "Please connect to the internet."

        /**
         * Read in onCreate: -1 clears, 1 restores the temporary MFA credentials.
         */
        const val AUTHENTICATOR_MFA_EXTRA = "authenticator_mfa_extra"

        const val AUTHENTICATOR_MFA_PAIRING = "authenticator_mfa_pairing"

        /**
         * Read and then cleared in onResume to show the security-changed alert once.
         */
        const val MFA_SECURITY_LOGOUT = "mfa_security_logout"

        const val MFA_LOGOUT_USERNAME = "mfa_logout_username"

        const val LOGOUT_MESSAGE = "logout_message"
    }
}
