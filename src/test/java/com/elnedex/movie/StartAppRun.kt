/*
 * Drives the app under Robolectric on a fixed 360×640dp xhdpi screen with native graphics, so
 * views lay out and draw real pixels. start() sets the server property before any activity exists,
 * then gives the main looper time to run between steps with settle. show() prints the visible text
 * of the window depth-first and draws its decor view into a PNG under target/.
 */
package com.elnedex.movie

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (./start.sh): starts the replacement server, launches the launcher activity
 * in Robolectric, prints the text of the screen it opens first and saves a PNG of it; then chooses
 * the first collection there and does the same for the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartAppRun {
    @Test
    fun start() {
        // Sets the server property before MainActivity is built, so it is in place before any
        // activity is created.
        TestServer.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Gives MainActivity's posted work three seconds before checking what it started; if it
        // started nothing, the block below is skipped and only the main screen is saved.
        settle(3000)
        // A new user is first asked to choose a collection; the start chooses the first one.
        shadowOf(main.get()).nextStartedActivity?.let { next ->
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            val first = Robolectric.buildActivity(type, next).setup().get()
            settle(3000)
            show(first, "start-screen.png")
            val list = first.findViewById<RecyclerView>(R.id.rv_collection_select)
            // A view holder for position 0 exists only once the list has laid out, hence the
            // settle above; null skips the click and leaves chosen null.
            list.findViewHolderForAdapterPosition(0)?.itemView?.performClick()
            var chosen: Intent? = null
            // Polls for up to 10 s until the chooser starts another activity; also keeps that
            // Intent while the check sees it as non-null.
            settle(10000) { shadowOf(first).nextStartedActivity?.also { chosen = it } != null }
            // Hands the choice back to the existing MainActivity as a new intent instead of
            // building a second one.
            chosen?.let { main.newIntent(it) }
            settle(5000)
        }
        show(main.get(), "main-screen.png")
    }

    private fun show(activity: Activity, name: String) {
        val root = activity.window.decorView
        println("Screen: " + activity.javaClass.simpleName)
        printTexts(root)
        // The bitmap takes the decor view's laid-out size; at xhdpi, 360dp comes to 720 px wide.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Relative to the working directory; target/ is not created here, so opening the file
        // fails if that folder is missing.
        val file = File("target/$name")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved " + file.absolutePath)
    }

    private fun printTexts(view: View) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden text is never
        // printed.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
