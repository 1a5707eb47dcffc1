package com.dortevan.esslib.ui.mfa

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import com.dortevan.esslib.utils.networking.LoginHandling

/**
 * App-wide access to the authenticator app: whether it is installed, opening it and opening its
 * store page. It holds the application context, so ClientESSApplication must call init once when
 * it is created, before any login screen asks for instance().
 */
class Globals private constructor(val context: Context) {

    enum class ApplicationInstalledResult {
        INSTALLED,
        NOT_INSTALLED,
        INVALID_VERSION,
        INVALID_SIGNATURE
    }

    companion object {
        // The package that LoginHandling addresses its authenticator broadcasts to.
        private const val AUTHENTICATOR_PACKAGE = "com.dortevan.trta.authenticator"

        private var instance: Globals? = null

        /**
         * Called by ClientESSApplication.onCreate with itself. Only the application context is
         * kept, so no activity is held.
         */
        @JvmStatic
        fun init(context: Context) {
            instance = Globals(context.applicationContext)
        }

        /**
         * Throws IllegalStateException until init has run once.
         */
        @JvmStatic
        fun instance(): Globals {
            return instance ?: throw IllegalStateException("Globals not yet initialized, please ensure the application calls Globals.init.")
        }
    }

    /**
     * Only presence is checked. The code names no minimum version and no expected signature, so
     * INVALID_VERSION and INVALID_SIGNATURE are never returned here.
     */
    fun authenticatorInstalled(): ApplicationInstalledResult {
        return try {
            context.packageManager.getPackageInfo(AUTHENTICATOR_PACKAGE, 0)
            ApplicationInstalledResult.INSTALLED
        } catch (e: PackageManager.NameNotFoundException) {
            ApplicationInstalledResult.NOT_INSTALLED
        }
    }

    /**
     * A null uri just opens the authenticator. Otherwise the uri (the otpauth pairing link) is
     * handed to it to view. Nothing happens when the app has no launch activity.
     */
    fun launchAuthenticator(uri: String?) {
        val intent = if (uri == null) {
            context.packageManager.getLaunchIntentForPackage(AUTHENTICATOR_PACKAGE) ?: return
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(AUTHENTICATOR_PACKAGE)
        }
        // Same identity as the OTP request in LoginHandling.getAuthenticatorOtp, so the
        // authenticator can come back to this app.
        intent.putExtra(LoginHandling.PACKAGE_NAME, context.packageName)
        intent.putExtra(LoginHandling.IS_NETCLIENT, true)
        // The application context has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Opens the store app on the authenticator's page. If no app handles market links, it falls
     * back to the store's web page.
     */
    fun launchPlayStoreForAuthenticator() {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$AUTHENTICATOR_PACKAGE"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (anfe: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$AUTHENTICATOR_PACKAGE"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
