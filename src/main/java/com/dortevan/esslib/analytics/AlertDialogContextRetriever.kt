/*
 * Supplies the current Activity, if any, for crash-confirmation dialogs in Analytics.
 */
package com.dortevan.esslib.analytics

import android.app.Activity

interface AlertDialogContextRetriever {
    val activityContext: Activity?
}
