/*
 * Lets the user replace or adjust one image of the working item by picking it from the photo
 * library, taking a camera photo, choosing a web search result, or cropping it with UCrop, and
 * also lets the user report it. Every new image is resized and passed to saveBitmap, which writes
 * a JPEG to a fresh temp file whose path becomes currentPhotoPath. saveBitmap deletes the previous
 * temp file but never the file passed in as "url". currentPhotoPath is the state every step reads
 * and rewrites, and createImageFile changes it as a side effect, so the crop and camera flows
 * remember the earlier value and restore it on cancel. After each change, invalidateOptionsMenu
 * and toolbarButtonSetup refresh the controls, and pressing back writes the final path into
 * workingItem and returns the image position.
 */
package com.elnedex.movie.infoeditviews.editimage

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.AttrRes
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.color.MaterialColors
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityEditImageBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.Helper
import com.elnedex.movie.helper.Item
import com.elnedex.movie.helper.setVisible
import com.elnedex.movie.helper.workingItem
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reads two extras: "url", the starting image, which may be absent, and "image_number", the
 * zero-based slot that onBackPressed maps to an image_url key.
 */
class EditImageActivity : BaseActivity() {
    lateinit var binding: ActivityEditImageBinding

    /**
     * Path or URI string of the image the screen currently holds. An empty value means there is no
     * image, which disables crop and report.
     */
    var currentPhotoPath = ""
    /**
     * Holds the latest image URI; the camera result handler loads from it after the camera app has
     * written the photo.
     */
    private var currentUri: Uri? = null
    /**
     * Kept so that a cancelled crop can put currentPhotoPath back to the image that was being
     * cropped.
     */
    private var cropSourceUri:Uri? = null
    private var cropDestinationPath = ""
    /**
     * The value of currentPhotoPath just before the camera's temp file replaced it; it is restored
     * if the camera is cancelled.
     */
    private var cameraSourcePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_edit_image_top, getString(R.string.toolbar_edit_image))

        binding.btnReport.setOnClickListener() {
            reportImage()
        }

        binding.btnCrop.setOnClickListener() {
            cropImage()
        }

        binding.btnWebSearch.setOnClickListener {
            webImageSearch()
        }

        binding.btnPhotoLibrary.setOnClickListener {
            photoLibrary.launch("image/*")
        }

        binding.btnCamera.setOnClickListener {
            requestCameraPermission.launch(android.Manifest.permission.CAMERA)
        }

        // The camera button is shown only on devices that report a camera, and the spacer next to
        // it takes the same visibility.
        binding.btnCamera.setVisible(packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA))
        binding.spaceCamera.visibility = binding.btnCamera.visibility

        // A missing "url" gives an empty path, so toolbarButtonSetup leaves crop and report
        // disabled.
        currentPhotoPath = intent.getStringExtra("url") ?: ""
        currentUri = Uri.parse(currentPhotoPath)
        Config.glideLoadImage(currentPhotoPath, this).into(binding.ivImage)

        toolbarButtonSetup()
    }

    internal fun toolbarButtonSetup() {
        // With no image, crop and report are disabled and grayed. Otherwise they are enabled and
        // tinted with the theme's whiteDayColorNight, or plain white if that attribute is not set.
        if (currentPhotoPath == "") {
            binding.btnCrop.isEnabled = false
            binding.btnReport.isEnabled = false
            binding.btnCrop.setColorFilter(Color.GRAY)
            binding.btnReport.setColorFilter(Color.GRAY)
        } else {
            binding.btnCrop.isEnabled = true
            binding.btnReport.isEnabled = true
            val whiteColor = MaterialColors.getColor(this, R.attr.whiteDayColorNight, Color.WHITE)
            binding.btnCrop.setColorFilter(whiteColor)
            binding.btnReport.setColorFilter(whiteColor)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar.
        menuInflater.inflate(R.menu.edit_image_top_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Home falls through to the default up handling. Every other menu item deletes the file at
     * currentPhotoPath, unless it is the image the screen was opened on, and closes the screen
     * without setting a result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        //if it's a cancel, delete any new images
        when (item.itemId) {
            android.R.id.home -> {}
            else -> {
                val fileToDelete = File(currentPhotoPath)
                if (currentPhotoPath != intent.getStringExtra("url")) fileToDelete.delete()
                finish()
            }
        }
        // Both branches return the superclass result, so home still gets the default up handling
        // there.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Set a result to indicate success
        val imageNumber: Int = intent.getIntExtra("image_number", 0)
        // Example: image_number 2 stores the path under "image_url_3", and a missing extra
        // defaults to 0, which stores under "image_url_1". An empty path is stored as well.
        workingItem["image_url_${imageNumber + 1}"] = currentPhotoPath

        val resultIntent: Intent = Intent().apply {
            putExtra("position", imageNumber)
        }
        setResult(RESULT_OK, resultIntent)
        super.onBackPressed()
    }

    private fun reportImage() {
        // Uses a new scope on the main dispatcher, so the report call starts on the UI thread and
        // is not tied to this activity's lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            Item.reportImage(currentPhotoPath, this@EditImageActivity)
        }
    }

    fun Context.getColorFromAttr(
        @AttrRes attrColor: Int,
        typedValue: TypedValue = TypedValue(),
        resolveRefs: Boolean = true
    ): Int {
        // resolveAttribute fills typedValue, following references when resolveRefs is true; data
        // then holds the color int for a color attribute.
        theme.resolveAttribute(attrColor, typedValue, resolveRefs)
        return typedValue.data
    }

    private fun cropImage() {
        val sourceFile: File = File(currentPhotoPath)
        cropSourceUri = if(sourceFile.exists()) {
            Uri.fromFile(sourceFile)
        } else {
            Uri.parse(currentPhotoPath)
        }

        if (cropSourceUri == null) {
            Helper.showSimpleAlert(getString(R.string.edit_image_loading_error_title), getString(R.string.edit_image_loading_error_message), this)
        }
        else {
            // createImageFile also points currentPhotoPath at this still-empty destination file,
            // which is why the result handler restores it on cancel.
            val destinationFileUri: Uri = Uri.fromFile(createImageFile())
            cropDestinationPath = destinationFileUri.path ?: ""

            val uCropOptions = UCrop.Options()
            // The UCrop screen takes its toolbar, status bar and control colors from the current
            // theme.
            uCropOptions.setToolbarWidgetColor(getColorFromAttr(R.attr.whiteDayColorNight))
            uCropOptions.setActiveControlsWidgetColor(getColorFromAttr(androidx.appcompat.R.attr.colorPrimary))
            uCropOptions.setToolbarColor(getColorFromAttr(R.attr.toolbarBackgroundColor))
            uCropOptions.setStatusBarColor(getColorFromAttr(R.attr.toolbarBackgroundColor))

            val cropIntent = UCrop.of(cropSourceUri!!, destinationFileUri)
                        .withOptions(uCropOptions)
                        .getIntent(this)
            cropImage.launch(cropIntent)
        }
    }

    private val cropImage = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if(result.resultCode == RESULT_OK) {
            // UCrop.getOutput reads the cropped file's URI from the result. processUri then
            // decodes it, and saveBitmap deletes that crop file, because currentPhotoPath points
            // to it, and writes yet another temp file.
            val resultUri = UCrop.getOutput(result.data!!)
            currentUri = resultUri
            if (resultUri != null) {
                processUri(resultUri)
            }
        } else if (result.resultCode == RESULT_CANCELED) {
            // Restores the pre-crop image as the string form of cropSourceUri.
            currentPhotoPath = cropSourceUri.toString()
        }
        // Both outcomes refresh the menu and the crop and report buttons.
        invalidateOptionsMenu()
        toolbarButtonSetup()
    }

    //Take Picture from Web
    private fun webImageSearch() {
        val intent = Intent(this, WebImageSearchActivity::class.java)
        startForResult.launch(intent)
    }

    private val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            val resultIntent: Intent? = result.data
            if (resultIntent!=null) {
                // Only the request value 2008 is acted on; a missing extra reads as 0 and is
                // ignored.
                val request: Int = resultIntent.getIntExtra("request", 0)
                when (request) {
                    2008 -> {
                        val imageURL: String? = resultIntent.getStringExtra("image_url")
                        Glide.with(this)
                            .load(imageURL)
                            .placeholder(R.drawable.placeholder)
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    println(e!!.localizedMessage)
                                    Helper.showSimpleAlert("Image Error","There was a problem loading this image. Please choose a different one.", this@EditImageActivity)
                                    // Clearing the path disables crop and report. Returning false
                                    // lets Glide still apply its own failure handling to ivImage.
                                    currentPhotoPath = ""
                                    invalidateOptionsMenu()
                                    toolbarButtonSetup()
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // Glide may deliver a BitmapDrawable or a GifDrawable, and for
                                    // a GifDrawable only the first frame is kept. Any other
                                    // drawable yields null, so nothing is saved.
                                    val bitmap = if (resource is BitmapDrawable) {
                                        resource.bitmap
                                    } else if (resource is GifDrawable) {
                                        resource.firstFrame
                                    } else {
                                        null
                                    }
                                    if(bitmap != null) {
                                        val resizedBitmap =  Helper.resizeBitmap(bitmap)
                                        saveBitmap(resizedBitmap)
                                        // The view shows the image decoded back from the saved
                                        // file, so what is displayed is the quality-50 JPEG that
                                        // back will return.
                                        val savedBitmap = BitmapFactory.decodeFile(currentPhotoPath)
                                        binding.ivImage.setImageBitmap(savedBitmap)
                                        invalidateOptionsMenu()
                                        toolbarButtonSetup()
                                    }
                                    // Returning true stops Glide from setting the drawable on
                                    // ivImage itself. When no bitmap was found, the view keeps the
                                    // placeholder.
                                    return true
                                }
                            })
                            .into(binding.ivImage)
                    }
                    else -> {}
                }
            }
        }
    }

    //Take Picture
    private val requestCameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            // Remembers the current image before createImageFile overwrites currentPhotoPath. A
            // denied permission does nothing.
            cameraSourcePath = currentPhotoPath
            val photoFile: File = createImageFile()
            // The authority must match a FileProvider declared for the app, and the camera app
            // writes its full-size photo into photoFile through this content URI.
            val photoURI = FileProvider.getUriForFile(applicationContext, "com.elnedex.movie.provider", photoFile)
            currentUri = photoURI
            takePicture.launch(photoURI)
        }
    }

    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
        if (isSuccess) {
            // currentUri is the FileProvider URI the camera just wrote to.
            Glide.with(this)
                .load(currentUri)
                .placeholder(R.drawable.placeholder)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        println(e!!.localizedMessage)
                        Helper.showSimpleAlert("Image Error","There was a problem loading this image. Please try again.", this@EditImageActivity)
                        currentPhotoPath = ""
                        invalidateOptionsMenu()
                        toolbarButtonSetup()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // saveBitmap then deletes the raw camera file, since currentPhotoPath
                        // points to it, and writes the resized JPEG to a new temp file.
                        val bitmap = (resource as BitmapDrawable).bitmap
                        val resizedBitmap =  Helper.resizeBitmap(bitmap)
                        saveBitmap(resizedBitmap)
                        binding.ivImage.setImageBitmap(resizedBitmap)
                        invalidateOptionsMenu()
                        toolbarButtonSetup()
                        return true
                    }
                })
                .into(binding.ivImage)
        } else {
            // Cancelled: the screen goes back to the image it showed before the camera opened.
            currentPhotoPath = cameraSourcePath
        }
    }

    //Use Photo Library
    private val photoLibrary = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { processUri(it) }
    }

    /**
     * Decodes with ImageDecoder on API 28 and later and with MediaStore before that, then corrects
     * orientation, resizes, saves and displays the image. If decoding throws, only an alert is
     * shown and currentPhotoPath keeps its value.
     */
    private fun processUri(uri:Uri) {
        try {
            val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val source = ImageDecoder.createSource(contentResolver, uri)
                ImageDecoder.decodeBitmap(source)
            } else {
                @Suppress("DEPRECATION")
                MediaStore.Images.Media.getBitmap(contentResolver, uri)
            }

            if(bitmap!= null) {
                // The orientation is read from the URI's EXIF data through a separate stream.
                val orientedBitmap = modifyOrientation(bitmap, uri)
                val resizedBitmap =  Helper.resizeBitmap(orientedBitmap)
                saveBitmap(resizedBitmap)
                binding.ivImage.setImageBitmap(resizedBitmap)
                invalidateOptionsMenu()
                toolbarButtonSetup()
            } else {
                invalidateOptionsMenu()
                toolbarButtonSetup()
                Helper.showSimpleAlert(getString(R.string.edit_image_loading_error_title), getString(R.string.edit_image_loading_error_message), this)
            }
        } catch (e: Exception) {
            Helper.showSimpleAlert("Apologies", "We can't process this image for some reason. Please choose a different one.", this)
        }
    }


    /**
     * Returns a copy corrected for the EXIF orientation. If the EXIF data cannot be read, or the
     * stream is null, the input bitmap is returned unchanged.
     */
    private fun modifyOrientation(bitmap: Bitmap, imageUri: Uri): Bitmap {
        val ei: ExifInterface? = try {
            val inputStream = contentResolver.openInputStream(imageUri)
            // use closes the stream once ExifInterface has read it, and a null stream yields a
            // null ei.
            inputStream?.use { ExifInterface(it) }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
        if(ei != null) {
            // A missing orientation tag is treated as normal.
            val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            return when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotate(bitmap, 90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> rotate(bitmap, 180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> rotate(bitmap, 270f)
                // Transverse is handled as a 270-degree rotation followed by a left-right mirror.
                // Values not listed here, such as normal, undefined or transpose, fall through
                // unchanged.
                ExifInterface.ORIENTATION_TRANSVERSE -> flip(rotate(bitmap, 270f), true, false)
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> flip(bitmap, true, false)
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> flip(bitmap, false, true)
                else -> bitmap
            }
        }
        else {
            return bitmap
        }
    }

    private fun rotate(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        // createBitmap applies the matrix and shifts the result into positive coordinates, so
        // rotating a 4000x3000 bitmap by 90 or 270 degrees gives 3000x4000. Passing true filters
        // the pixels while transforming.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
    private fun flip(bitmap: Bitmap, horizontal: Boolean, vertical: Boolean): Bitmap {
        val matrix = Matrix()
        // A scale of -1 mirrors along that axis, so (true, false) swaps left and right and keeps
        // the size.
        matrix.preScale(if (horizontal) -1f else 1f, if (vertical) -1f else 1f)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * The old file, unless it is the image the screen was opened on, must be deleted before
     * createImageFile runs, because that call overwrites currentPhotoPath. Afterwards
     * currentPhotoPath names the newly written JPEG.
     */
    internal fun saveBitmap(bitmap: Bitmap) {
        val previousFile: File = File(currentPhotoPath)
        if(previousFile.exists() && currentPhotoPath != intent.getStringExtra("url")) {
            previousFile.delete()
        }

        val newFile: File = createImageFile()
        val fos = FileOutputStream(newFile)
        // JPEG at quality 50. The stream is closed after compress returns, before anything reads
        // currentPhotoPath again.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos)
        fos.close()
    }

    private fun createImageFile(): File {
        // Locale.US keeps the digits ASCII whatever the device locale. The pattern gives date and
        // time to the second, for a prefix like "JPEG_" plus eight digits, an underscore and six
        // digits.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        // createTempFile puts random characters between prefix and suffix, so two files made in
        // the same second still differ, and places the file in the default temp directory. Every
        // caller relies on the path being stored below.
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg").apply {
            // Save the file path
            currentPhotoPath = absolutePath}
    }
}
