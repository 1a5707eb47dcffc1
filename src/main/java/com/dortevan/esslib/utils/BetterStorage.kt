/*
 * Writes bitmaps and streams into cache files and builds paths under the app's external cache
 * directory. The synchronous stream copy does the work, and the callback form runs that copy on an
 * RxJava I/O thread and reports the result on the main thread. The storage permission constants
 * sit alongside for callers that request write access.
 */
package com.dortevan.esslib.utils

import android.Manifest
import android.content.Context
import android.graphics.Bitmap

import com.google.common.io.ByteStreams

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

object BetterStorage {
    const val REQUEST_EXTERNAL_STORAGE = 1001
    val PERMISSIONS_STORAGE = arrayOf<String>(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )


    /**
     * Overwrites the file with a JPEG at quality 80 and returns the same File.
     */
    fun cache(cacheFile: File, bitmap: Bitmap): File {
        val fos = FileOutputStream(cacheFile)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
        fos.close()
        return cacheFile
    }

    fun cache(cacheFile: File, inputStream: InputStream): File {
        val fos = FileOutputStream(cacheFile)
        try {
            // use closes the output stream whether or not the copy succeeds. Any failure deletes
            // the partial file before rethrowing, so a File is returned only after the copy
            // finished.
            fos.use { ByteStreams.copy(inputStream, it) }
        } catch (e: Throwable) {
            cacheFile.delete()
            throw e
        }
        return cacheFile
    }

    fun cache(cacheFile: File, inputStream: InputStream, onSuccess: (File) -> Unit, handleError: (Throwable) -> Unit) {
        // The disposable from onSubscribe is dropped, so the copy cannot be cancelled once
        // started. onNext fires at most once with the written file, and an error prints its stack
        // trace before handleError runs on the main thread.
        Observable.just(cacheFile).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .map { cache(it, inputStream) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<File> {
                override fun onComplete() { }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    handleError(e)
                }

                override fun onNext(t: File) {
                    onSuccess(t)
                }

                override fun onSubscribe(d: Disposable) { }
            })
    }

    fun publicCache(context: Context, name: String): String {
        // Only builds the path; nothing is created on disk.
        return File(context.externalCacheDir, name).absolutePath
    }
}
