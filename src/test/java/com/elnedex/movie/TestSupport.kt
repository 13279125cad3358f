/*
 * Puts the app into a known state for each test and walks it through screens. freshApp wipes Paper
 * storage and the app's cached singletons, chooseMovies performs the sign-up and setup that a new
 * user's choice would, and launch and follow build activities and let the main looper settle.
 * freshApp comes first, then chooseMovies, then launching.
 */
package com.elnedex.movie

import android.app.Activity
import android.content.Context
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.elnedex.movie.helper.CollectionData
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.User
import com.elnedex.movie.helper.workingItem
import io.paperdb.Paper
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

val context: Context get() = RuntimeEnvironment.getApplication()

/**
 * A fresh install for each test: the app's singletons live on between tests in one JVM, so their
 * stored settings and caches are cleared, and the app is pointed at the replacement server.
 */
fun freshApp() {
    TestServer.start()
    Paper.init(context)
    // Destroys Paper's default book, dropping everything stored in it.
    Paper.book().destroy()
    for (name in listOf("configs", "fieldsFor")) {
        // Nulls the private fields configs and fieldsFor of the Config object by reflection; if
        // either is renamed, this throws NoSuchFieldException.
        Config::class.java.getDeclaredField(name).apply { isAccessible = true }.set(Config, null)
    }
    CollectionData.isWishlist = false
    CollectionData.reload(context)
    workingItem = mutableMapOf()
}

/** What CollectionSelectActivity and MainActivity do when a new user picks "Movies". */
fun chooseMovies(): Unit = runBlocking {
    // check throws IllegalStateException when account creation answers false, which stops the test
    // at this step.
    check(User.createAccount(context))
    Config.displayName = "Movies"
    Config.setupApp(context)
    CollectionData.loadFromServer(context)
}

fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T {
    val activity = Robolectric.buildActivity(type, intent).setup().get()
    // Only half a second of looper work, shorter than the waits in StartAppRun.
    settle(500)
    return activity
}

/** The activity that [activity] started last, built and shown, for the next step of a job. */
fun follow(activity: Activity): Activity {
    // Fails when the activity started nothing.
    val next = shadowOf(activity).nextStartedActivity ?: error("nothing started")
    @Suppress("UNCHECKED_CAST")
    return launch(Class.forName(next.component!!.className) as Class<Activity>, next)
}
