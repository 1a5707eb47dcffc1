/*
 * Assorted extensions for QR and TOTP codes, file picking, storage permission, path cleanup and
 * delayed UI work. The file-picker path works out a display name through the content resolver and
 * cleans it with safeFilePath. It then hands the stream to BetterStorage for an asynchronous copy
 * into the external cache, reporting through onSuccess or handleError.
 */
package com.dortevan.esslib.utils

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.google.android.gms.common.util.concurrent.HandlerExecutor
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.dortevan.esslib.ui.ClientESSApplication
import com.dortevan.esslib.ui.mfa.QRCodeData
import com.dortevan.esslib.utils.networking.LoginInfo

import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.Executor

/**
 * Extension function to process a barcode string into a bitmap
 */
fun String.createQRBitmap(width: Int, height: Int) = try {
    // Encodes with default hints. Each true module becomes a black pixel and each false one white,
    // filled row by row; with width and height 200 the array holds 40000 entries and row y starts
    // at y * 200.
    val result: BitMatrix = MultiFormatWriter().encode(this, BarcodeFormat.QR_CODE, width, height, null)
    val w = result.width
    val h = result.height
    val pixels = IntArray(w * h)

    for (y in 0..h-1) {
        val offset = y * w
        for (x in 0..w-1) {
            pixels[offset + x] = if (result.get(x, y)) Color.BLACK else Color.WHITE
        }
    }
    Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444).apply {
        setPixels(pixels, 0, w, 0, 0, w, h)
    }
} catch (illegalArgument: IllegalArgumentException) {
    // Invalid input.
    null
}

/**
 * Builds an encoded TOTP provisioning URI, followed by the encoded portal url.
 */
fun QRCodeData.generateOtpUri(loginInfo: LoginInfo, code: QRCodeData) : String {
    // Uri.encode keeps letters, digits, the unreserved marks and the listed extra characters. Here
    // ':' and '/' become %3A and %2F while '.' and '=' stay, giving url=https%3A%2F%2F followed by
    // the host.
    val urlLink = Uri.encode("url=https://${if (ClientESSApplication.instance.isDigita()) "uk.portal.example" else "us.portal.example"}", ".=")
    // The OTP URI keeps its separators and encodes the spaces in the label and issuer as %20, and
    // its trailing '&' joins it to urlLink. The receiver is not read: the secret and ids come from
    // the code argument.
    return Uri.encode(
        "otpauth://totp/Example ID:${loginInfo.username}?secret=${code.otpSecret}&issuer=Example ID&algorithm=SHA1&digits=6&period=30&a=${code.factorId}&m=${code.mfarId}&",
        "&?=:/."
    )
    .plus(urlLink)
}

@TargetApi(28)
@Suppress("DEPRECATION")
fun Context.mainExecutor(): Executor {
    // From API 28 the platform main executor is returned; older versions wrap the main looper in a
    // HandlerExecutor.
    return if (Build.VERSION.SDK_INT >= 28) {
        mainExecutor
    } else {
        HandlerExecutor(this.mainLooper)
    }
}


fun Intent.processFilePickerIntent(activity: Activity, onSuccess: (File) -> Unit, handleError: (Throwable) -> Unit) {
    // Does nothing, and calls neither callback, when the intent carries no data Uri.
    data?.processFilePickerUri(activity, onSuccess, handleError)
}

fun Uri.processFilePickerUri(activity: Activity, onSuccess: (File) -> Unit, handleError: (Throwable) -> Unit) {
    try {
        val cr = activity.applicationContext.contentResolver
        // Kept when the query yields no row or no display-name column.
        var name: String? = "unnamedcontent"
        // file: Uris take the last path segment; any other scheme is queried for its display name
        // and MIME type.
        if (scheme == ContentResolver.SCHEME_FILE) {
            name = lastPathSegment
        } else {
            cr.query(this, null, null, null, null)?.apply {
                try {
                if (moveToFirst()) {
                    val columnNameIndex = getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (columnNameIndex != -1) {
                        name = getString(columnNameIndex)
                    }
                    val columnMimeIndex = getColumnIndex(DocumentsContract.Document.COLUMN_MIME_TYPE)
                    if (columnMimeIndex != -1) {
                        val mimeType = getString(columnMimeIndex)
                        // An extension is added only when the name has no dot, so report with
                        // application/pdf becomes report.pdf. The !! throws when the MIME type has
                        // no known extension, and the outer catch passes that to handleError.
                        if (name?.contains(".") != true) {
                            name += "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)!!
                        }
                    }
                }
                } finally {
                    // The cursor is closed even if reading a column throws.
                    close()
                }
            }
        }
        name?.apply {
            // Reserved characters are replaced before the name becomes a file in the external
            // cache, so a display name containing '/' cannot form a subdirectory path.
            val cacheFile = File(BetterStorage.publicCache(activity, safeFilePath()))
            // Errors up to this point, including a null stream, go to the outer catch; copy errors
            // arrive later through the lambda on the main thread.
            val input = activity.applicationContext.contentResolver.openInputStream(this@processFilePickerUri)!!
            BetterStorage.cache(cacheFile, input, onSuccess) { t ->
                t.printStackTrace()
                handleError(t)
            }
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
        handleError(ex)
    }
}

fun FragmentActivity.requestStoragePermissionNeeded() : Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // From Android 10 no request is reported as needed; below it, true means write permission
        // is not yet granted.
        return false
    }
    return ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    ) !== PackageManager.PERMISSION_GRANTED
}

fun String.safeFilePath(replaceWith: String = "_"): String {
    var safePath = this
    val reservedChars = arrayOf("|", "\\", "?", "*", "<", "\"", ":", ">", "/", "#", "@")
    for (c in reservedChars) {
        safePath = safePath.replace(c, replaceWith)
    }
    return safePath
}

fun Handler.safePostDelayed(fragment: WeakReference<Fragment>, delayInMillis: Long, codeToExecute: () -> Unit) {
    // The weak reference is checked before posting and again when the runnable fires. A fragment
    // cleared in between skips the code, and so does one that is no longer visible.
    if (fragment.get() == null) {
        return
    }
    postDelayed({
        if (fragment.get() == null) {
            return@postDelayed
        }
        if (fragment.get()!!.isVisible) {
            codeToExecute()
        }
    }, delayInMillis)
}
