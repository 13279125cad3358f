package com.elnedex.movie.helper

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

/**
 * Server calls: a JSON object posted, a JSON object answered. The Java system property
 * `elnedex.server` (or else the environment variable ELNEDEX_SERVER), e.g. http://127.0.0.1:8765,
 * replaces the scheme and host of every URL called here; unset, each URL stands as written.
 */
object Network {
    private val mapper = jacksonObjectMapper()

    /** The URL of one endpoint of the app's server. */
    internal fun endpoint(name: String) = "https://www.collector-app.example/mobile/$name.php"

    private fun target(url: String): String {
        val host = System.getProperty("elnedex.server")?.takeIf { it.isNotBlank() }
            ?: System.getenv("ELNEDEX_SERVER")?.takeIf { it.isNotBlank() }
            ?: return url
        return host.trimEnd('/') + URL(url).file
    }

    /**
     * Posts [data] as JSON to [url] (off the main thread) and returns the object answered. Any
     * failure gives {"result": "ERROR", "message": ...}.
     */
    suspend fun callServer(url: String, data: Map<String, Any?>): Map<String, Any?> = withContext(Dispatchers.IO) {
        try {
            val connection = URL(target(url)).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = 15000
            connection.readTimeout = 30000
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(mapper.writeValueAsBytes(data)) }
            val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
            val text = stream?.bufferedReader()?.use { it.readText() }.orEmpty()
            connection.disconnect()
            mapper.readValue<Map<String, Any?>>(text)
        } catch (e: Exception) {
            mapOf("result" to "ERROR", "message" to "Could not reach the server (${e.message}).")
        }
    }

    /** True when a network is connected; otherwise false, after an alert unless [showAlert] is false. */
    @Suppress("DEPRECATION")
    fun onlineCheck(context: Context, showAlert: Boolean = true): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = manager.activeNetworkInfo?.isConnected == true
        if (!online && showAlert) {
            showAlert(context, "No Internet Connection", "An internet connection is required for this. Please check your connection and try again.")
        }
        return online
    }

    /** Shows a simple alert on the main thread, from any thread, unless the screen is closing. */
    internal fun showAlert(context: Context, title: String, message: String) {
        Handler(Looper.getMainLooper()).post {
            if (context is Activity && (context.isFinishing || context.isDestroyed)) return@post
            Helper.showSimpleAlert(title, message, context)
        }
    }
}
