/*
 * A callable taking a Boolean that launches an IO-dispatcher coroutine to request notification
 * permission, returning without waiting for it.
 */
package com.elnedex.movie.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OnSequenceFinishListener(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(showDirections: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            requestNotificationPermission()
        }
    }
}
