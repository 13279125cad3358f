/*
 * Suspends while OneSignal requests notification permission from the user.
 */
package com.elnedex.movie.main

import com.onesignal.OneSignal

internal suspend fun requestNotificationPermission() {
    OneSignal.Notifications.requestPermission(true)
}
