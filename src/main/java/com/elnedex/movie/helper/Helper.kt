package com.elnedex.movie.helper

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.elnedex.movie.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File

object Helper {
    private const val SUPPORT_EMAIL = "support@appserver.example"
    private const val MAX_IMAGE_SIZE = 1000

    /** An alert with one OK button. */
    fun showSimpleAlert(title: String?, display: String?, context: Context) = onMain {
        builder(context).setTitle(title).setMessage(display).setPositiveButton(android.R.string.ok, null).show()
    }

    /**
     * A question with a yes button ([yesToDo]) and, unless [noToDo] is null, a no button; the
     * callback gets true for yes and false for no (or the dialog being cancelled). A blank
     * [display1] shows no title.
     */
    fun showDialog(
        display1: String?,
        display2: String?,
        yesToDo: String,
        noToDo: String?,
        context: Context,
        callback: (Boolean) -> Unit
    ) = onMain {
        val dialog = builder(context)
            .setTitle(if (display1.isNullOrBlank()) null else display1)
            .setMessage(display2)
            .setPositiveButton(yesToDo) { _, _ -> callback(true) }
            .setCancelable(noToDo != null)
        if (noToDo != null) {
            dialog.setNegativeButton(noToDo) { _, _ -> callback(false) }
            dialog.setOnCancelListener { callback(false) }
        }
        dialog.show()
    }

    /** An alert that offers to e-mail support with [subject]. */
    fun showSupportDialog(title: String, message: String, subject: String, context: Context) = onMain {
        builder(context).setTitle(title).setMessage(message)
            .setPositiveButton("Contact Support") { _, _ ->
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$SUPPORT_EMAIL"))
                    .putExtra(Intent.EXTRA_EMAIL, arrayOf(SUPPORT_EMAIL))
                    .putExtra(Intent.EXTRA_SUBJECT, subject)
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    showSimpleAlert(title, "No e-mail app found. Please write to $SUPPORT_EMAIL.", context)
                }
            }
            .setNegativeButton(R.string.button_cancel, null)
            .show()
    }

    /** Scales [bitmap] down so neither side exceeds 1000 px, keeping its aspect ratio. */
    fun resizeBitmap(bitmap: Bitmap): Bitmap {
        val largest = maxOf(bitmap.width, bitmap.height)
        if (largest <= MAX_IMAGE_SIZE) return bitmap
        val scale = MAX_IMAGE_SIZE.toFloat() / largest
        val width = maxOf(1, (bitmap.width * scale).toInt())
        val height = maxOf(1, (bitmap.height * scale).toInt())
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    /**
     * Deletes the images the edit screens write to the temp directory ("JPEG_*.jpg") and the
     * share copies InfoActivity writes to cacheDir ("share_image_*.png").
     */
    fun deleteTempFiles(context: Context) {
        val dirs = setOf(context.cacheDir, File(System.getProperty("java.io.tmpdir") ?: context.cacheDir.path))
        dirs.flatMap { it.listFiles()?.toList() ?: emptyList() }
            .filter {
                it.isFile && (it.name.startsWith("JPEG_") && it.name.endsWith(".jpg") ||
                        it.name.startsWith("share_image_") && it.name.endsWith(".png"))
            }
            .forEach { it.delete() }
    }

    /** Deletes [directory] and everything in it. */
    fun deleteDirectoryTree(directory: File): Boolean = directory.deleteRecursively()

    /** The item limit of the current collection: its free count, or none once its tier is bought. */
    fun totalAllowedItemCountForConfig(): Int =
        if (ObjectMapper().readValue(User.purchases, Map::class.java)[Config.configType].asInt() > 0) Int.MAX_VALUE
        else Config.freeItemCount

    /** True when the owned items fill the limit and unlimited is not bought: adding opens the unlock screen. */
    fun atItemLimit(): Boolean = CollectionData.collectionCount >= totalAllowedItemCountForConfig() && !User.unlimited

    private fun builder(context: Context) =
        MaterialAlertDialogBuilder(context, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }
}
