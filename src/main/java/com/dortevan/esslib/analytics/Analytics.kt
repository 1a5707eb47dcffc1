/*
 * Holds the analytics provider and sets up App Center crash reporting. initAnalytics creates the
 * provider and starts its session; until it runs, every track method does nothing, because each
 * calls through the nullable provider. initCrashReporting registers a crash listener before
 * starting App Center; the listener attaches the provider's distinct id to each report and asks
 * the user, through a dialog on the retrieved Activity, whether to send it. The track methods map
 * screens and errors to fixed event names.
 */
package com.dortevan.esslib.analytics

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.AbstractCrashesListener
import com.microsoft.appcenter.crashes.Crashes
import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog
import com.microsoft.appcenter.crashes.model.ErrorReport
import com.dortevan.esslib.R

object Analytics {
    /**
     * Null until initAnalytics runs; a later call replaces it with a new provider.
     */
    var provider: AnalyticsProvider? = null

    @JvmStatic
    fun initAnalytics(context: Context) {
        provider = AnalyticsProvider(context)
        provider?.startSession()
    }

    fun initCrashReporting(
        application: Application,
        contextRetriever: AlertDialogContextRetriever
    ) {
        //Register a crash listener that attaches the distinct id to crash reports.
        Crashes.setListener(object : AbstractCrashesListener() {
            // If the provider or its distinct id is missing, an empty text attachment named
            // distinctId.txt is still returned.
            override fun getErrorAttachments(report: ErrorReport): Iterable<ErrorAttachmentLog?>? {
                val distinctId: String =  provider?.distinctId?: ""
                return listOf(ErrorAttachmentLog.attachmentWithText(distinctId, "distinctId.txt"))
            }

            /** Display a confirmation dialog before sending the crash. */
            override fun shouldAwaitUserConfirmation(): Boolean {
                // Returning true makes App Center hold the report until one of the dialog buttons
                // calls notifyUserConfirmation with SEND, DONT_SEND or ALWAYS_SEND.
                val activityContext = contextRetriever.activityContext
                activityContext?.let {
                    // Build the message.
                    val title = application.getString(R.string.unexpectedly_quit)
                    val message =
                        application.getString(R.string.send_anonymous_report_message)

                    // Show the alert dialog and ask the user to confirm.
                    val builder = AlertDialog.Builder(it)
                    builder.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(application.getString(R.string.send)) { _: DialogInterface?, _: Int ->
                            Crashes.notifyUserConfirmation(Crashes.SEND)
                        }
                        .setNegativeButton(application.getString(R.string.dont_send)) { _: DialogInterface?, _: Int ->
                            Crashes.notifyUserConfirmation(Crashes.DONT_SEND)
                        }
                        .setNeutralButton(application.getString(R.string.always_send)) { _: DialogInterface?, _: Int ->
                            Crashes.notifyUserConfirmation(Crashes.ALWAYS_SEND)
                        }
                        .show()
                    return true
                }
                // With no Activity there is nowhere to show a dialog, so the report is not held
                // for confirmation.
                return false
            }
        })


        // The listener is already registered by this point, so it is in place when the Crashes
        // service starts.
        val appCenterId = application.getString(R.string.app_center_id_release)
        // Starts App Center Analytics and Crashes under the release app id; the fully qualified
        // name tells the App Center class apart from this object.
        AppCenter.start(
            application,
            appCenterId,
            com.microsoft.appcenter.analytics.Analytics::class.java, Crashes::class.java
        )
    }

    fun trackAppActive() {
        // Like every track method here, this is a no-op until initAnalytics has set the provider.
        provider?.trackEvent("App Active")
    }

    /**
     * Sends both values as properties of one HttpError event, e.g. 404 and Not Found give code=404
     * and statusPhrase=Not Found.
     */
    fun trackHttpError(errorCode: Int, statusPhrase: String) {
        provider?.trackEventWithProp(
            "HttpError",
            listOf(
                Pair("code", errorCode),
                Pair("statusPhrase", statusPhrase)
            )
        )
    }

    fun trackLogin() {
        provider?.trackEvent("Login")
    }

    fun trackNav1099S() {
        provider?.trackEvent("1099s")
    }

    fun trackNavAccountAggregation() {
        provider?.trackEvent("AccountAggregation")
    }

    fun trackNavCheckStubs() {
        provider?.trackEvent("Checks")
    }

    fun trackNavClientFlow() {
        provider?.trackEvent("ClientFlow")
    }

    fun trackNavDocPres() {
        provider?.trackEvent("Documents")
    }

    fun trackNavDocPresDetail() {
        provider?.trackEvent("DocumentsDetail")
    }

    fun trackNavEarnings() {
        provider?.trackEvent("Earnings")
    }

    fun trackNavFileExchange() {
        provider?.trackEvent("FileExchange")
    }

    fun trackNavLeaveBalances() {
        provider?.trackEvent("LeaveBalances")
    }

    fun trackNavLinks() {
        provider?.trackEvent("Links")
    }

    fun trackNavMessages() {
        provider?.trackEvent("Messages")
    }

    /**
     * Recorded under the event name Profile rather than the method's name.
     */
    fun trackNavMyAccount() {
        provider?.trackEvent("Profile")
    }

    fun trackNavMyInvoices() {
        provider?.trackEvent("Invoices")
    }

    fun trackNavNews() {
        provider?.trackEvent("News")
    }

    fun trackNavTimeEntry() {
        provider?.trackEvent("TimeEntry")
    }

    fun trackNavTimeHistory() {
        provider?.trackEvent("TimeHistory")
    }

    fun trackNavW2S() {
        provider?.trackEvent("W2s")
    }

    /**
     * Recorded as W4Detail.
     */
    fun trackNavW4() {
        provider?.trackEvent("W4Detail")
    }

    /**
     * Uses the single-Pair form of trackEventWithProp, whereas trackHttpError passes a list.
     */
    fun trackSaxError(saxError: String) {
        provider?.trackEventWithProp(
            "ParsingError",
            Pair("saxError", saxError)
        )
    }

    fun trackSettings() {
        provider?.trackEvent("Settings")
    }

    /**
     * The caller's prefix is joined to ViewDocument, e.g. Messages gives MessagesViewDocument, and
     * an empty prefix gives just ViewDocument.
     */
    fun trackViewDocument(from: String) {
        provider?.trackEvent("${from}ViewDocument")
    }

    fun trackW4FormBuildError() {
        provider?.trackEvent("W4FormError")
    }
}
