/*
 * Keeps login state in a ViewModel so that it outlives configuration changes. The state is three
 * RxJava subscriptions, the LoginInfo, a polling-paused flag, an MFA-handled flag and the current
 * challenge type. Callers store subscriptions through the setters and read them back through the
 * getters. cleanupTimers disposes and nulls all three subscriptions, and onCleared runs it and
 * then drops loginInfo.
 */
package com.dortevan.esslib.utils.networking

import androidx.lifecycle.ViewModel

import com.dortevan.esslib.ui.mfa.MFAChallengeType

import io.reactivex.disposables.Disposable

import java.util.concurrent.atomic.AtomicBoolean

/**
 * To store, maintain the login data across the configuration changes
 */
class LoginViewModel : ViewModel() {
    private var checkChallengeDisposable: Disposable? = null
    private var challengeTimerDisposable: Disposable? = null
    private var challengePollDisposable: Disposable? = null
    var loginInfo: LoginInfo? = null
    private var isPollingPaused = AtomicBoolean(false)
    private val isMFAHandled = AtomicBoolean(true)
    /**
     * Stays TR_AUTH until setChallengeType is called.
     */
    private var challengeType = MFAChallengeType.TR_AUTH

    /**
     * Each subscription is disposed before its field is nulled, and a second call does nothing
     * because the null-safe calls skip cleared fields.
     */
    fun cleanupTimers() {
        challengeTimerDisposable?.dispose()
        challengeTimerDisposable = null
        challengePollDisposable?.dispose()
        challengePollDisposable = null
        checkChallengeDisposable?.dispose()
        checkChallengeDisposable = null
    }

    override fun onCleared() {
        super.onCleared()
        cleanupTimers()
        loginInfo = null
    }

    fun getCheckChallengeDisposable(): Disposable? = checkChallengeDisposable

    /**
     * Overwrites without disposing the previous subscription, so a caller must dispose the old one
     * first if it has to stop.
     */
    fun setCheckChallengeDisposable(value: Disposable?) {
        checkChallengeDisposable = value
    }

    fun getChallengeTimerDisposable(): Disposable? = challengeTimerDisposable

    fun setChallengeTimerDisposable(value: Disposable?) {
        challengeTimerDisposable = value
    }

    fun getChallengePollDisposable(): Disposable? = challengePollDisposable

    fun setChallengePollDisposable(value: Disposable?) {
        challengePollDisposable = value
    }

    /**
     * Returns the live instance, so callers flip it in place.
     */
    fun isPollingPaused(): AtomicBoolean = isPollingPaused
    /**
     * Replaces the instance, so any reference obtained earlier from isPollingPaused no longer
     * tracks this ViewModel's flag.
     */
    fun setPollingPaused(value: AtomicBoolean) {
        isPollingPaused = value
    }

    /**
     * The field is a val that starts true, so it changes only through the returned instance.
     */
    fun isMFAHandled() : AtomicBoolean = isMFAHandled
    fun getChallengeType() = challengeType
    fun setChallengeType(value: MFAChallengeType) { challengeType = value }
}
