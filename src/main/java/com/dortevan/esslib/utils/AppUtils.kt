/*
 * Context helpers that open web pages in a Custom Tab and answer app-level questions from the
 * running package. customTabs picks a privacy page by the device's default language, and
 * customTabsUrl opens any given URL. The plain forms at the end forward to the extensions for
 * callers that pass the context as an argument.
 */
package com.dortevan.esslib.utils

import android.content.Context
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

import java.util.Locale

fun Context.customTabs() {
    val builder = CustomTabsIntent.Builder()
    val customTabsIntent = builder.build()
    var url = "https://www.company.example/en/privacy-statement.html"

    // The default locale's language code is lowercased and compared in turn. Each of es, fr, pt
    // and nl picks a localized page, and any other language keeps the English one set above.
    if (Locale.getDefault().language.lowercase(Locale.getDefault()) == "es") {
        url = "https://www.company.example/es/declaracion-de-privacidad.html"
    } else if (Locale.getDefault().language.lowercase(Locale.getDefault()) == "fr") {
        url = "https://www.company.example/fr/declaration-de-confidentialite.html"
    } else if (Locale.getDefault().language.lowercase(Locale.getDefault()) == "pt") {
        url = "https://www.company.example/pt/declaracao-de-privacidade.html"
    } else if (Locale.getDefault().language.lowercase(Locale.getDefault()) == "nl") {
        url = "https://www.company.example/nl/privacy.html"
    }

    customTabsIntent.launchUrl(this, Uri.parse(url))
}

fun Context.customTabsUrl(url: String) {
    val builder = CustomTabsIntent.Builder()
    val customTabsIntent = builder.build()
    customTabsIntent.launchUrl(this, Uri.parse(url))
}

fun Context.isProd(): Boolean {
    // Returns true for every context; the receiver is not read.
    return true
}

fun Context.isAuth0(): Boolean {
    // Only these two exact package names count; any other package, including a suffixed variant,
    // returns false.
    return packageName == "com.dortevan.clientess" ||
            packageName == "com.dortevan.mypaysolutions"
}

// Plain forms for Kotlin callers that pass the context first. Each compiles to the same JVM
// signature as its extension above, hence the @JvmName.
@JvmName("customTabsOf")
fun customTabs(context: Context) = context.customTabs()
@JvmName("isProdOf")
fun isProd(context: Context) = context.isProd()
@JvmName("isAuth0Of")
fun isAuth0(context: Context) = context.isAuth0()
