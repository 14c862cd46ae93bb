/*
 * Downloads the body of a URL into a file on a background thread and passes the file to a callback
 * once the write succeeds. doInBackground keeps only the String parameters and calls downloadFile,
 * which returns true after the file is written, false when an Exception is thrown, and null when
 * CrashGuard already marks this object as crashing or another throwable escapes. onPostExecute
 * casts that result to Boolean and calls onDownloaded only on true. Each entry point checks
 * CrashGuard first and hands any throwable to CrashGuard.handleThrowable.
 */
package app.core

import android.os.AsyncTask
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/**
 * 文件下载任务。
 * [uriStr] 原始 URL。
 * [destFile] 保存下载内容的目标文件。
 * [onSuccess] 成功回调。
 */
class DownloadFileTask(
    val uriStr: String,
    val destFile: File,
    val onSuccess: DownloadCallback
) : AsyncTask<Any?, Any?, Any?>() {
    fun downloadFile(vararg args: String): Boolean? {
        if (CrashGuard.isObjectCrashing(this)) {
            return null
        }
        try {
            try {
                val u = URL(uriStr)

                // This connection is used only to read Content-Length; the body is read through a
                // separate openStream call on the same URL.
                val conn = u.openConnection()

                val lenghtOfFile = conn.contentLength

                val input = DataInputStream(u.openStream())

                val data = input.use {
                    // The buffer size comes from Content-Length; when it is -1 the body is read
                    // to the end of the stream instead.
                    if (lenghtOfFile < 0) {
                        input.readBytes()
                    } else {
                        // readFully throws EOFException if the stream ends before lenghtOfFile
                        // bytes arrive, and the inner catch turns that into false.
                        ByteArray(lenghtOfFile).also { input.readFully(it) }
                    }
                }

                // FileOutputStream creates destFile or truncates an existing one before the bytes
                // are written.
                val outputStream = DataOutputStream(
                    FileOutputStream(destFile)
                )

                outputStream.use {
                    outputStream.write(data)

                    outputStream.flush()
                }

                return true
            } catch (e: Exception) {
                // Exceptions become false; throwables that are not Exceptions, such as Errors, go
                // to the outer catch and yield null.
                return false
            }
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(this, t)
            return null
        }
    }

    @Suppress("UNCHECKED_CAST")
    public override fun doInBackground(vararg params: Any?): Any? {
        if (CrashGuard.isObjectCrashing(this)) {
            return null
        }
        try {
            return downloadFile(*params.filterIsInstance<String>().toTypedArray())
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(this, t)
            return null
        }
    }

    public override fun onPostExecute(success: Any?) {
        if (CrashGuard.isObjectCrashing(this)) {
            return
        }
        try {
            // A null result makes this cast throw, and the outer catch hands that to CrashGuard,
            // so onDownloaded is not called.
            val success2 = success as Boolean
            if (CrashGuard.isObjectCrashing(this)) {
                return
            }
            if (success2) {
                try {
                    onSuccess.onDownloaded(destFile)
                } catch (t: Throwable) {
                    CrashGuard.handleThrowable(this, t)
                }
            }
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(this, t)
        }
    }
}
