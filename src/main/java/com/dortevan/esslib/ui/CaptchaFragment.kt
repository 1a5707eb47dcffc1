package com.dortevan.esslib.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.dortevan.esslib.R
import com.dortevan.esslib.databinding.WebviewDialogBinding
import com.dortevan.esslib.ui.analytics.LoginAnalytics
import com.dortevan.esslib.ui.show.Show
import com.dortevan.esslib.utils.networking.LoginViewModel
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class CaptchaFragment : ModalDialogFragment() {

    private lateinit var binding: WebviewDialogBinding
    private lateinit var loginViewModel : LoginViewModel
    private lateinit var webView: WebView
    /**
     * Allows a single re-injection of the captcha script after a challenge error. A second error
     * dismisses the dialog instead.
     */
    private val hasRetriedCaptcha = AtomicBoolean(false)
    /**
     * Set only once the widget has rendered. Until then, each onResume hides the dialog and shows
     * a progress indicator.
     */
    private var captchaLoaded = false
    private var countDownTimer: CountDownTimer? = null

    // the time that this dialog should live before giving up
    private val COUNTDOWN: Long = 120000
    /**
     * The dialog gives up after 120000 ms, or 2 minutes. Ticks come every 1000 ms and do nothing,
     * so only the finish time matters.
     */
    private val COUNTDOWN_INTERVAL: Long = 1000

    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WebviewDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getMenu() : Int? {
        return null
    }

    override fun getMenuItemClickListener(): Toolbar.OnMenuItemClickListener? {
        return null
    }

    override fun getTitle(): String? {
        return "ReCAPTCHA"
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
        // The name must match the one passed to addJavascriptInterface and the one the injected
        // script calls.
        webView.removeJavascriptInterface("captchaInterface")
    }
    override fun onPause() {
        super.onPause()
        webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()

        // The dialog stays hidden while the page and widget load. showCaptcha shows it again and
        // cancels the progress indicator.
        if (!captchaLoaded) {
            dialog?.hide()
            Show.instance().progress(getString(R.string.loading_captcha))
        }
    }

    // script that renders the reCAPTCHA widget in the page and reports
    // the result back through the "captchaInterface" javascript interface
    val recaptchaJavascript
    get() = "javascript:(function() { " +
            "var RECAPTCHA_SITE_KEY = 'YOUR_RECAPTCHA_SITE_KEY';" +
            "var RECAPTCHA_THEME = 'dark';" +
            "var PAGE_BG_COLOR = '#222';" +
            "" +
            // poll until the reCAPTCHA api is ready to render
            "function waitForCaptchaReady(div) { " +
            "if (typeof grecaptcha.render == 'function') {" +
            "showCaptcha(div);" +
            "}" +
            "else {" +
            "setTimeout(function() { waitForCaptchaReady(div)}, 500);" +
            "}" +
            "}" +
            "" +
            "function waitReady() {" +
            "if (document.readyState == 'complete') {" +
            "document.body.style.width = 0;" +
            "document.body.style.height = 0;" +
            "documentReady();" +
            "}" +
            "else setTimeout(waitReady, 100);" +
            "}" +
            "" +
            "function documentReady() { " +
                // if docready, need to add script to load captcha async
            "var div = document.createElement('div');" +
            "div.id = 'captcha_mobile';" +
            "div.setAttribute('data-size', 'visible');" +
            "document.body.appendChild(div);" +
            "var script = document.createElement('script');" +
            // allow loading captcha query string in form 'en' to select correct language
            "script.onload = function () {" +
            "window.setTimeout(function() { waitForCaptchaReady(div) }, 150);" +
            "};" +
            "script.src = 'https://www.google.com/recaptcha/api.js?onload=onload&render=explicit&hl=" + Locale.getDefault().language + "';" +
            "script.async = true;" +
            "script.defer = true;" +
            "document.head.appendChild(script)" +
            "}" +
            "" +
            "function showCaptcha(el) {" +
            "try {" +
            "grecaptcha.render(el, {" +
            "'sitekey': RECAPTCHA_SITE_KEY," +
            "'theme': RECAPTCHA_THEME," +
            "'callback': captchaSolved," +
            "'error-callback': captchaError," +
            "});" +
            "captchaInterface.showCaptcha();" +
            "} catch (error) {" +
            "window.captchaInterface.postException();" +
            "}" +
            "}" +
            "" +
            // called if user completes challenge successfully
            "function captchaSolved(response) {" +
            "window.captchaInterface.postToken(response);" +
            "}" +
            "function captchaError() {" +
            "window.captchaInterface.postError();" +
            "}" +
            "waitReady();" +
            "})();"

    @SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the activity, so the token lands on the same LoginViewModel
        // the login flow reads.
        loginViewModel = ViewModelProviders.of(requireActivity()).get(LoginViewModel::class.java)
        webView = binding.webView

        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.domStorageEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.setSupportZoom(true)
        webSettings.defaultTextEncodingName = "utf-8"

        webView.setBackgroundColor(ContextCompat.getColor(view.context, R.color.white))

        // expose a javascript interface that the injected script calls back into
        webView.addJavascriptInterface(CaptchaInterface(view.context, loginViewModel, this), "captchaInterface")
        // The server root is only a host page. The captcha is drawn into it by the script injected
        // in onPageFinished.
        webView.loadUrl(ClientESSApplication.instance.serverRoot)

        webView.webViewClient = object : WebViewClient() {
            // This runs on every finished page load. Each run injects the script again and starts
            // a new 120 second timer in place of the previous one.
            override fun onPageFinished(view: WebView, url: String) {
                // when page finishes loading, inject js code that will execute after loading finishes
                val fn = recaptchaJavascript

                view.evaluateJavascript(fn) {
                    // do nothing for now
                }

                // start timer, so we can auto-close page after a given time
                countDownTimer?.cancel()
                countDownTimer = object : CountDownTimer(COUNTDOWN, COUNTDOWN_INTERVAL) {
                    override fun onFinish() {
                        val activity = this@CaptchaFragment.activity
                        // The timer can fire after the user has left, so dismissal is skipped once
                        // the activity or its fragment manager is gone.
                        if (activity != null && !activity.isDestroyed && !activity.isFinishing && !activity.supportFragmentManager.isDestroyed) {
                            if (!captchaLoaded) {
                                Show.instance().cancel()
                            }
                            // This dismiss still works if the host state has already been saved.
                            this@CaptchaFragment.dismissAllowingStateLoss()
                        }
                    }
                    override fun onTick(millisUntilFinished: Long) {
                        // do nothing
                    }
                }.start()
            }
        }
    }

    /**
     * The injected script calls these methods by name, so renaming one breaks the callback from
     * the page.
     */
    private inner class CaptchaInterface(val context: Context, val viewModel: LoginViewModel, val fragment : CaptchaFragment) {

        @JavascriptInterface
        fun postToken(token : String) {
            // javascript interface calls arrive off the UI thread,
            // so marshal token back onto UI thread before proceeding
            Handler(Looper.getMainLooper()).post() {
                LoginAnalytics.trackCaptchaSuccess()

                // remember token so we can restart process for server to authenticate
                viewModel.loginInfo?.recaptchaToken = token

                // resend login credentials now with a captcha token set value
                val esslibApp = context.applicationContext as ClientESSApplication
                // This login attempt resends the stored credentials, now carrying the captcha
                // token.
                esslibApp.loginHandling.beginLogin(viewModel)

                // we are done, so remove dialog and return to calling page
                if (fragmentManager != null) {
                    // fragmentManager belongs to the enclosing fragment. When it is null, the
                    // fragment is no longer attached and there is nothing to dismiss.
                    fragment.dismissAllowingStateLoss()
                }
            }
        }

        @JavascriptInterface
        fun postError() {
            // javascript interface calls arrive off the UI thread,
            // so marshal the error back onto UI thread before proceeding
            Handler(Looper.getMainLooper()).post() {
                LoginAnalytics.trackCaptchaError()
                // The flag is read and set on the main thread only, inside this posted block.
                // Every postError callback is handled there.
                if (!hasRetriedCaptcha.get()) {
                    LoginAnalytics.trackCaptchaReset()

                    // retry one more time to serve up a new challenge
                    val wv = this@CaptchaInterface.fragment.webView
                    // Running the script again appends a new container and a new api script tag,
                    // so a fresh challenge renders.
                    val fn = recaptchaJavascript
                    wv.evaluateJavascript(fn) {
                        // do nothing for now
                    }

                    // only try once
                    hasRetriedCaptcha.set(true)
                }
                else {
                    if (fragmentManager != null) {
                        fragment.dismissAllowingStateLoss()
                    }
                }
            }
        }

        @JavascriptInterface
        fun postException() {
            // exceptions from the injected script are ignored
        }

        @JavascriptInterface
        fun showCaptcha() {
            // javascript interface calls arrive off the UI thread,
            // so marshal captcha display back onto UI thread before proceeding
            Handler(Looper.getMainLooper()).post {
                Show.instance().cancel()

                dialog?.show()
                // Once set, later onResume calls leave the visible dialog alone.
                captchaLoaded = true
            }
        }
    }

    companion object {
        const val TAG = "CaptchaFragment"
    }
}
