/*
 * Device capability and connectivity checks built on the package manager and system services.
 * isConnected goes through getNetworkInfo, which accepts a null context, and location availability
 * asks both the GPS and network providers.
 */
package com.dortevan.esslib.utils

import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo

object NetworkUtils {
    fun deviceHasGPS(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)
    }

    fun deviceHasNetworkLocation(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK)
    }

    fun getNetworkInfo(context: Context?): NetworkInfo? {
        // A null context gives null here and so a null result.
        val cm = context?.let { it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
        return cm?.activeNetworkInfo
    }

    fun isConnected(context: Context): Boolean {
        val info = getNetworkInfo(context)
        // Connected only when active network info exists and reports both available and connected;
        // no active network counts as disconnected.
        return info != null && info.isAvailable && info.isConnected
    }

    fun isLocationServicesAvailable(context: Context): Boolean {
        var gpsEnabled = false
        var networkEnabled = false
        context.getSystemService(Context.LOCATION_SERVICE)?.let {
            val lm = it as LocationManager
            // An exception from either provider check is swallowed and leaves that flag false, so
            // the method returns true when at least one provider reports enabled.
            try {
                gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (ex: Exception) {
            }
            try {
                networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            } catch (ex: Exception) {
            }
        }
        return gpsEnabled || networkEnabled
    }
}
