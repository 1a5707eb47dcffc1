package com.auth0.android.request.internal

/**
 * Implementations choose the actual threads; callers only pick UI or background.
 */
interface o {
    /**
     * Use the main thread (UI thread) to execute the given runnable
     */
    fun mainThread(runnable: Runnable)

    /**
     * Use a background thread to execute the given runnable
     */
    fun backgroundThread(runnable: Runnable)
}
