/*
 * Runs a continuous camera decoder built from the scan settings and sends each decoded code to the
 * server's barcode lookup. A lookup pauses the scanner, then shows one of four dialogs, for an
 * owned item, a found item, a code not found or an error. Each dialog's callback decides the next
 * step, and scanning restarts through onResume. A found item is placed in the shared workingItem
 * and saved by saveItem, which increments the bulk counter shown in the status text. A code that
 * was not found is kept in manualCode, so manualEntry can prefill the new item's barcode.
 */
package com.elnedex.movie.adding

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityBarcodeScanBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.CollectionData
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.Helper
import com.elnedex.movie.helper.LoadingDialog
import com.elnedex.movie.helper.Network
import com.elnedex.movie.helper.User
import com.elnedex.movie.inapp.UnlockUnlimitedActivity
import com.elnedex.movie.helper.asInt
import com.elnedex.movie.helper.asString
import com.elnedex.movie.helper.workingItem
import com.elnedex.movie.info.EditInfoActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.client.android.BeepManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Scans barcodes continuously and adds the items the server knows to the current collection (or
 * wishlist). The scan settings are the settings switches scan_ext2, scan_ext5 and scan_qr.
 */
class BarcodeScanActivity : BaseActivity() {
    private lateinit var binding: ActivityBarcodeScanBinding
    /**
     * Built while the activity is constructed, before onCreate runs.
     */
    private val loadingDialog = LoadingDialog(this)
    var barcodeView: DecoratedBarcodeView? = null
    var beepManager: BeepManager? = null
    /**
     * Items saved while this screen is open; the status line shows it after each save.
     */
    var bulkScanCount = 0
    var lastText = ""
    /**
     * Set to each code when its lookup starts.
     */
    var previousScan = ""
    var barcodeType = ""
    /**
     * True when either add-on extension switch is on; it decides whether decoder hints are passed.
     */
    var ext = false
    var ext2on = false
    var ext5on = false
    var qrOn = false
    /** The code that was not found, handed to manual entry; empty when entry is started by hand. */
    private var manualCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBarcodeScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_barcode_scan, getString(R.string.scan_title))
        ext2on = Config.settingsToggleStatus("scan_ext2")
        ext5on = Config.settingsToggleStatus("scan_ext5")
        qrOn = Config.settingsToggleStatus("scan_qr")
        ext = ext2on || ext5on

        // These six linear formats are always decoded; QR is added only when its switch is on.
        val formats = mutableListOf(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8, BarcodeFormat.CODE_39, BarcodeFormat.CODE_128)
        if (qrOn) formats.add(BarcodeFormat.QR_CODE)
        // With an extension switch on, only codes carrying an allowed 2 or 5 digit add-on decode.
        val hints = if (ext) mapOf(DecodeHintType.ALLOWED_EAN_EXTENSIONS to
                listOfNotNull(2.takeIf { ext2on }, 5.takeIf { ext5on }).toIntArray()) else null
        barcodeView = binding.barcodeScanner
        // Example of the hints built above: with only scan_ext2 on, the allowed extensions are
        // [2], and with both switches on they are [2, 5]. With neither switch on, hints is null
        // and no extension list is given.
        barcodeView!!.barcodeView.decoderFactory = DefaultDecoderFactory(formats, hints, null, 0)
        barcodeView!!.setStatusText(getString(R.string.scan_status))
        // Decoded results keep arriving at the callback until the view is paused;
        // continueLookupBarcode pauses it for each lookup.
        barcodeView!!.decodeContinuous(BarcodeScanCallback(this))
        beepManager = BeepManager(this)
        // While this callback is enabled, back presses go to it instead of the default handling.
        onBackPressedDispatcher.addCallback(this, BarcodeScanBackCallback(this))

        // Permission is requested only when it is not already granted; request code 1002 ties the
        // answer to onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1002)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A grant needs nothing here: the permission dialog paused this screen, and onResume
        // opens the camera.
        if (requestCode == 1002 && grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) {
            // A denial, or an empty result when the request is cancelled (firstOrNull gives null),
            // leaves the camera closed, so the status text explains why.
            barcodeView?.setStatusText(getString(R.string.scan_no_camera))
        }
    }

    /** Public: the dialog callbacks call it to resume scanning. */
    public override fun onResume() {
        super.onResume()
        barcodeView?.resume()
    }

    public override fun onPause() {
        super.onPause()
        barcodeView?.pause()
    }

    fun lookupBarcode(code: String) {
        CoroutineScope(Dispatchers.Main).launch {
            lookupBarcodeWork(code)
        }
    }

    /**
     * Asks the server for the code in the current collection type. Scanning stays paused until the
     * answer's dialog is dismissed; each dialog's callback resumes it.
     */
    suspend fun continueLookupBarcode(code: String) {
        previousScan = code
        // Pausing stops new decodes from arriving while the request and its dialog are open.
        barcodeView?.pause()
        val data = mutableMapOf<String, Any?>("user_id" to User.user_id, "config_id" to Config.configId,
            "config_type" to Config.configType, "barcode" to code)
        // The server call runs on the IO dispatcher; the dialogs after it run back on the main
        // thread.
        val response = withContext(Dispatchers.IO) {
            Network.callServer(Network.endpoint("lookup_barcode"), data)
        }
        // A non-zero owned_id is checked before result, so the user is offered the existing item
        // instead of saving a duplicate.
        val ownedId = response["owned_id"].asInt()
        when {
            ownedId != 0 -> Helper.showDialog(getString(R.string.scan_owned_title),
                getString(R.string.scan_owned_message, code), getString(R.string.button_yes),
                getString(R.string.button_no), this, MoveToItemCallback(this, ownedId))
            response["result"] == "FOUND" -> {
                // The found item is copied into a mutable map and becomes the shared workingItem
                // that saveItem saves.
                workingItem = (response["item"] as Map<String, Any?>).toMutableMap()
                // The item goes onto the list that is currently shown, and the dialog names that
                // list.
                workingItem["wishlist"] = CollectionData.isWishlist
                val list = getString(if (CollectionData.isWishlist) R.string.scan_wishlist else R.string.scan_collection)
                Helper.showDialog(workingItem["title"].asString(), getString(R.string.scan_save_message, list),
                    getString(R.string.button_yes), getString(R.string.button_no), this, SaveItemCallback(this))
            }
            response["result"] == "NOT_FOUND" -> {
                // Kept so that manualEntry can prefill the barcode if the user accepts.
                manualCode = code
                Helper.showDialog(getString(R.string.scan_not_found_title),
                    getString(R.string.scan_not_found_message, code), getString(R.string.button_yes),
                    getString(R.string.button_no), this) {
                    // Yes runs ManualIsbnEntryCallback and No runs ManualIsbnResumeCallback; each
                    // receives the answer.
                    if (it) ManualIsbnEntryCallback(this)(it) else ManualIsbnResumeCallback(this)(it)
                }
            }
            else -> Helper.showDialog(getString(R.string.title_error), response["message"].asString(),
                getString(R.string.button_ok), null, this, LookupResumeCallback(this))
        }
    }

    /**
     * Books carry an EAN-13 "Bookland" code (978/979); other codes on a book are refused.
     */
    fun checkISBN(code: String) {
        // Example: 9780306406157 has 13 digits and starts with 978, so it goes to lookup; a
        // 12-digit UPC such as 036000291452 is refused.
        if (code.length == 13 && (code.startsWith("978") || code.startsWith("979"))) {
            lookupBarcode(code)
        } else {
            // After the refusal dialog, NotIsbnResumeCallback restarts scanning.
            Helper.showDialog(getString(R.string.scan_not_isbn_title), getString(R.string.scan_not_isbn_message, code),
                getString(R.string.button_ok), null, this, NotIsbnResumeCallback(this))
        }
    }

    /**
     * Opens a new item in the editor, with the code that was not found (if any) as its barcode;
     * at the item limit the upgrade screen, as every other adding route does.
     */
    fun manualEntry(view: View) {
        if (Helper.atItemLimit()) {
            startActivity(Intent(this, UnlockUnlimitedActivity::class.java))
            return
        }
        // workingItem is replaced with only the barcode and the list flag, so nothing from an
        // earlier found item carries into the new one.
        workingItem = mutableMapOf("barcode" to manualCode, "wishlist" to CollectionData.isWishlist)
        // Cleared so that a later manual entry without a failed lookup before it starts with an
        // empty barcode.
        manualCode = ""
        startActivity(Intent(this, EditInfoActivity::class.java).putExtra("newItem", true))
    }

    fun moveToItemView(id: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            moveToItemViewWork(id)
        }
    }

    /** Saves workingItem, counts it and resumes scanning. */
    suspend fun saveItem() {
        // The dialog covers the screen while the save runs on the IO dispatcher.
        loadingDialog.showLoadingDialog(getString(R.string.scan_saving))
        val response = withContext(Dispatchers.IO) { CollectionData.saveItemToServer(this@BarcodeScanActivity) }
        loadingDialog.dismissDialog()
        // Only the exact string "success" counts; any other answer leaves the count unchanged but
        // still resumes scanning.
        if (response == "success") {
            bulkScanCount++
            barcodeView?.setStatusText(getString(R.string.scan_saved, bulkScanCount))
        }
        // Scanning resumes whatever the outcome, because continueLookupBarcode paused it.
        onResume()
    }
}
