// Stand-in for the OneSignal push SDK: the real com.onesignal:OneSignal 5.1.20 needs
// com.google.firebase:firebase-messaging, which Maven Central doesn't serve. It keeps only
// the notification permission request, which it asks of Android through the current activity.
package com.onesignal

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object OneSignal {
    private const val POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS"
    private var application: Application? = null
    private var currentActivity = WeakReference<Activity>(null)

    /** Starts tracking the app's resumed activity, through which the permission is asked. */
    fun initWithContext(context: Context, appId: String = "") {
        // appId is ignored here and has a default; OneSignal's initWithContext requires the app id
        // and uses it to register the device for push, which this stub never does.
        if (context is Activity) currentActivity = WeakReference(context)
        if (application != null) return
        application = (context.applicationContext as Application).apply {
            registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityResumed(activity: Activity) { currentActivity = WeakReference(activity) }
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { currentActivity = WeakReference(activity) }
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {
                    if (currentActivity.get() === activity) currentActivity = WeakReference(null)
                }
            })
        }
    }

    object Notifications {
        /**
         * Asks Android for the notification permission (API 33+) and answers whether notifications
         * are allowed. When they stay off and Android will not ask again, [fallbackToSettings] opens
         * the app's notification settings.
         */
        suspend fun requestPermission(fallbackToSettings: Boolean): Boolean = withContext(Dispatchers.Main) {
            val activity = currentActivity.get()
            val context: Context = activity ?: application ?: return@withContext false
            if (allowed(context)) return@withContext true
            if (activity == null) return@withContext false
            val granted = if (Build.VERSION.SDK_INT >= 33 && activity is ComponentActivity) ask(activity) else false
            if (!granted && fallbackToSettings && !ActivityCompat.shouldShowRequestPermissionRationale(activity, POST_NOTIFICATIONS)) {
                activity.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName))
            }
            granted
        }

        private fun allowed(context: Context) =
            if (Build.VERSION.SDK_INT >= 33)
                ContextCompat.checkSelfPermission(context, POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            else
                NotificationManagerCompat.from(context).areNotificationsEnabled()

        private suspend fun ask(activity: ComponentActivity): Boolean = suspendCancellableCoroutine { continuation ->
            var launcher: ActivityResultLauncher<String>? = null
            launcher = activity.activityResultRegistry.register(
                "onesignal_notification_permission", ActivityResultContracts.RequestPermission()
            ) { granted ->
                launcher?.unregister()
                if (continuation.isActive) continuation.resume(granted)
            }
            launcher.launch(POST_NOTIFICATIONS)
        }
    }
}
