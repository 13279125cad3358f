// Stand-in for the uCrop image-cropping library (the served 2.2.0 lacks the options the app sets):
// builds the Intent for UCropActivity from a source and a destination Uri and reads its result.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.ColorInt

class UCrop private constructor(source: Uri, destination: Uri) {

    private val extras = Bundle().apply {
        putParcelable(EXTRA_INPUT_URI, source)
        putParcelable(EXTRA_OUTPUT_URI, destination)
    }

    fun withOptions(options: Options): UCrop = apply { extras.putAll(options.bundle) }

    fun getIntent(context: Context): Intent = Intent(context, UCropActivity::class.java).putExtras(extras)

    /** Colours of the crop screen; each is optional. */
    class Options {
        internal val bundle = Bundle()

        fun setToolbarColor(@ColorInt color: Int) = bundle.putInt(EXTRA_TOOLBAR_COLOR, color)
        fun setStatusBarColor(@ColorInt color: Int) = bundle.putInt(EXTRA_STATUS_BAR_COLOR, color)
        fun setToolbarWidgetColor(@ColorInt color: Int) = bundle.putInt(EXTRA_TOOLBAR_WIDGET_COLOR, color)
        fun setActiveControlsWidgetColor(@ColorInt color: Int) = bundle.putInt(EXTRA_ACTIVE_CONTROLS_COLOR, color)
    }

    companion object {
        /** The result code UCropActivity answers when the image can't be read or written. */
        const val RESULT_ERROR = Activity.RESULT_FIRST_USER + 95

        internal const val EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri"
        internal const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
        internal const val EXTRA_ERROR = "com.yalantis.ucrop.Error"
        internal const val EXTRA_TOOLBAR_COLOR = "com.yalantis.ucrop.ToolbarColor"
        internal const val EXTRA_STATUS_BAR_COLOR = "com.yalantis.ucrop.StatusBarColor"
        internal const val EXTRA_TOOLBAR_WIDGET_COLOR = "com.yalantis.ucrop.ToolbarWidgetColor"
        internal const val EXTRA_ACTIVE_CONTROLS_COLOR = "com.yalantis.ucrop.ActiveControlsWidgetColor"

        /**
         * Unlike uCrop, this stub has no start(), getError(), or aspect-ratio and size options, so
         * a caller must launch getIntent itself.
         */
        @JvmStatic
        fun of(source: Uri, destination: Uri) = UCrop(source, destination)

        /** The cropped image's Uri from UCropActivity's RESULT_OK data. */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)
    }
}
