/*
 * Reads and writes single Boolean, Long and String values in the app's default shared preferences
 * for a given Context. Each getter falls back to the caller's default when the key is absent. Each
 * setter writes one key through an editor with apply(), so later reads see the value at once while
 * the disk write happens in the background.
 */
package com.dortevan.esslib.utils

import android.content.Context

import androidx.preference.PreferenceManager

fun Context.getPreferencesBoolean (key: String, defaultValue: Boolean): Boolean? {
    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
    return sharedPreferences?.getBoolean(key, defaultValue)
}

fun Context.getPreferencesLong (key: String, defaultValue: Long): Long {
    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
    // The fallback of 0 applies only when the preferences object is null; an absent key already
    // yields defaultValue from getLong.
    return sharedPreferences?.getLong(key, defaultValue) ?: 0
}

fun Context.getPreferencesString (key: String, defaultValue: String): String {
    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
    return sharedPreferences?.getString(key, defaultValue).toString()
}

fun Context.savePreferencesBoolean(key: String, value : Boolean) {
    // apply() updates the in-memory map immediately, writes to disk asynchronously and reports no
    // write failure to the caller.
    PreferenceManager.getDefaultSharedPreferences(this)?.edit()?.putBoolean(key, value)?.apply()
}

fun Context.savePreferencesLong(key: String, value : Long) {
    PreferenceManager.getDefaultSharedPreferences(this)?.edit()?.putLong(key, value)?.apply()
}

fun Context.savePreferencesString(key: String, value : String) {
    PreferenceManager.getDefaultSharedPreferences(this)?.edit()?.putString(key, value)?.apply()
}

// Plain forms for Kotlin callers that pass the context first. Each compiles to the same JVM
// signature as its extension above, hence the @JvmName.
@JvmName("getPreferencesBooleanOf")
fun getPreferencesBoolean(context: Context, key: String, defaultValue: Boolean) = context.getPreferencesBoolean(key, defaultValue)
@JvmName("getPreferencesStringOf")
fun getPreferencesString(context: Context, key: String, defaultValue: String) = context.getPreferencesString(key, defaultValue)
@JvmName("savePreferencesBooleanOf")
fun savePreferencesBoolean(context: Context, key: String, value: Boolean) = context.savePreferencesBoolean(key, value)
@JvmName("savePreferencesStringOf")
fun savePreferencesString(context: Context, key: String, value: String) = context.savePreferencesString(key, value)
