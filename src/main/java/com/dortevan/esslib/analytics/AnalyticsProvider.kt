/*
 * Sends usage events and error reports to App Center Analytics, gated by a usage-sharing
 * preference that is read once when the object is built. logError turns a Throwable into string
 * pairs and sends them through trackEventWithProp, which converts each pair into a typed
 * EventProperties entry before App Center receives it. Each tracking call checks the preference
 * flag, the local error latch and then App Center's own asynchronous enabled state. Once a
 * logError attempt throws, errorHappened stays set and this instance tracks nothing more.
 */
package com.dortevan.esslib.analytics

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.analytics.EventProperties
import com.dortevan.esslib.utils.networking.errors.GenericNetworkException
import com.dortevan.esslib.utils.networking.errors.UnauthorizedUserException
import java.util.Date

class AnalyticsProvider(context: Context) {
    /**
     * Defaults to true when the preference was never written; it is not re-read, so changing the
     * preference only takes effect for a new instance.
     */
    private var enabled = false
    var distinctId: String? = null
    /**
     * Set when logging an error throws, and never cleared.
     */
    private var errorHappened = false

    /**
     * Each branch calls the EventProperties overload for that type so the value keeps its native
     * type; anything else, such as an Int 5 (not a Long), falls to the else branch and is stored
     * as the string "5".
     */
    private fun addPiiKeyValueToAppCenter(properties: EventProperties, value: Pair<String, Any>) {
        val curr = value.second

        if (curr is String) {
            properties.set(value.first, curr)
        } else if (curr is Boolean) {
            properties.set(value.first, curr)
        } else if (curr is Date) {
            properties.set(value.first, curr)
        } else if (curr is Double) {
            properties.set(value.first, curr)
        } else if (curr is Long) {
            properties.set(value.first, curr)
        } else {
            Log.i("Analytics Provider", "Couldn't cast Object to App Center friendly value... defaulting to String.valueOf")
            properties.set(value.first, curr.toString())
        }
    }

    init {
        enabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_share_usage", true)
    }

    /**
     * A null error is still reported, with a placeholder message; only UnauthorizedUserException
     * is skipped.
     */
    fun logError(error: Throwable?) {
        if (error is UnauthorizedUserException) {
            return //we don't report Unauthorized errors
        }

        if (!errorHappened && enabled) {
            try {
                // A list of string pairs is accepted where List<Pair<String, Any>> is expected
                // because Kotlin's List is covariant.
                val props: MutableList<Pair<String, String>> = ArrayList()

                if (error != null) {
                    error.message?.let { props.add(Pair("message", it)) }
                    if (error.cause != null) {
                        // Only the cause's message is recorded, not its type.
                        error.cause!!.message?.let { props.add(Pair("cause", it)) }
                    }
                    if (error is GenericNetworkException) {
                        props.add(Pair("statusCode", error.statusCode.toString()))
                    }
                    // Throwable.toString gives the class name, followed by the message when there
                    // is one.
                    props.add(Pair("ExceptionType", error.toString()))
                    // An empty stack trace adds no StackTop entry.
                    error.stackTrace.firstOrNull()?.let { props.add(Pair("StackTop", it.toString())) }
                } else {
                    props.add(Pair("message", "null exception"))
                }

                trackEventWithProp("Exception", props)
            } catch (e2: Exception) {
                //logging the error failed, so stop tracking from now on
                errorHappened = true
            }
        }
    }

    /**
     * Does nothing when the preference is off, so App Center stays in whatever state it was in.
     */
    fun startSession() {
        if (!enabled) return
        Analytics.setEnabled(true)
    }

    /**
     * Runs regardless of the preference.
     */
    fun stopSession() {
        Analytics.setEnabled(false)
    }

    fun trackEvent(event: String) {
        if (!enabled || errorHappened) return
        // Also requires App Center's own enabled flag, so events are dropped after stopSession
        // even when the preference allows them.
        Analytics.isEnabled().thenAccept { enabled: Boolean? ->
            if (enabled!!) {
                Analytics.trackEvent(event)
            }
        }
    }

    fun trackEventWithProp(event: String, props: List<Pair<String, Any>>) {
        if (!enabled || errorHappened) return
        Analytics.isEnabled().thenAccept { enabled: Boolean? ->
            if (enabled!!) {
                val sbProps = EventProperties()
                props.forEach { curr ->
                    addPiiKeyValueToAppCenter(sbProps, curr)
                }
                Analytics.trackEvent(event, sbProps)
            }
        }
    }

    /**
     * Single-pair form of the method above, with the same gating.
     */
    fun trackEventWithProp(event: String, prop: Pair<String, Any>) {
        if (!enabled || errorHappened) return
        Analytics.isEnabled().thenAccept { enabled: Boolean? ->
            if (enabled!!) {
                val properties = EventProperties()
                addPiiKeyValueToAppCenter(properties, prop)
                Analytics.trackEvent(event, properties)
            }
        }
    }
}
