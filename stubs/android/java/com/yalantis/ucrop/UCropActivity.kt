// Stand-in for uCrop's crop screen (the served 2.2.0 lacks the options the app sets): shows the
// source image cut to a centred square, and on "Done" writes it to the destination Uri (PNG for a
// .png name, else JPEG) and answers RESULT_OK with that Uri. Views are built in code.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.URL

class UCropActivity : Activity() {

    private lateinit var source: Uri
    private lateinit var destination: Uri
    private lateinit var imageView: ImageView
    private lateinit var doneButton: Button
    private var cropped: Bitmap? = null

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input: Uri? = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI)
        val output: Uri? = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)
        if (input == null || output == null) {
            fail(IllegalArgumentException("Both the input and the output Uri are needed"))
            return
        }
        source = input
        destination = output

        val toolbarColor = intent.getIntExtra(UCrop.EXTRA_TOOLBAR_COLOR, Color.DKGRAY)
        val widgetColor = intent.getIntExtra(UCrop.EXTRA_TOOLBAR_WIDGET_COLOR, Color.WHITE)
        window.statusBarColor = intent.getIntExtra(UCrop.EXTRA_STATUS_BAR_COLOR, toolbarColor)

        val bar = LinearLayout(this).apply {
            setBackgroundColor(toolbarColor)
            gravity = Gravity.CENTER_VERTICAL
        }
        val cancel = Button(this).apply {
            text = getString(android.R.string.cancel)
            setTextColor(widgetColor)
            setBackgroundColor(Color.TRANSPARENT)
            setOnClickListener { setResult(RESULT_CANCELED); finish() }
        }
        val title = TextView(this).apply {
            text = "Crop"
            setTextColor(widgetColor)
            textSize = 20f
            gravity = Gravity.CENTER
        }
        doneButton = Button(this).apply {
            text = "Done"
            setTextColor(intent.getIntExtra(UCrop.EXTRA_ACTIVE_CONTROLS_COLOR, widgetColor))
            setBackgroundColor(Color.TRANSPARENT)
            isEnabled = false
            setOnClickListener { save() }
        }
        bar.addView(cancel)
        bar.addView(title, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(doneButton)
        imageView = ImageView(this).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setBackgroundColor(Color.BLACK)
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(bar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(imageView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })

        // A web image is fetched off the main thread; a file or content Uri is read at once.
        if (source.scheme == "http" || source.scheme == "https")
            Thread { load().let { runOnUiThread { show(it) } } }.start()
        else
            show(load())
    }

    private fun load(): Result<Bitmap> = runCatching {
        open(source).use { BitmapFactory.decodeStream(it) } ?: throw IllegalStateException("Not an image: $source")
    }

    private fun open(uri: Uri): InputStream = when (uri.scheme) {
        "http", "https" -> URL(uri.toString()).openStream()
        "file", null -> FileInputStream(File(uri.path ?: ""))
        else -> contentResolver.openInputStream(uri) ?: throw IllegalStateException("Can't open $uri")
    }

    /** Cuts the largest centred square out of the image. */
    private fun show(loaded: Result<Bitmap>) {
        val bitmap = loaded.getOrElse { fail(it); return }
        val side = minOf(bitmap.width, bitmap.height)
        // The crop is fixed to this square; in uCrop the user moves and scales the frame, and the
        // options set the aspect ratio.
        val square = Bitmap.createBitmap(bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side)
        cropped = square
        imageView.setImageBitmap(square)
        doneButton.isEnabled = true
    }

    private fun save() {
        val bitmap = cropped ?: return
        runCatching {
            val png = destination.path.orEmpty().endsWith(".png", ignoreCase = true)
            val out: OutputStream = if (destination.scheme == "file" || destination.scheme == null)
                FileOutputStream(File(destination.path ?: ""))
            else
                contentResolver.openOutputStream(destination) ?: throw IllegalStateException("Can't write $destination")
            // uCrop takes the format and quality from its options, JPEG at 90 unless they are set;
            // here the .png name alone picks PNG, and the quality is always 90.
            out.use { bitmap.compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 90, it) }
        }.onFailure { fail(it); return }
        // uCrop's result also carries the crop's aspect ratio, size and offsets; this one carries
        // only the output Uri.
        setResult(RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination))
        finish()
    }

    private fun fail(error: Throwable) {
        setResult(UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, error))
        finish()
    }
}
