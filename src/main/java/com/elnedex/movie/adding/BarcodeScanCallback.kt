/*
 * Handles each decoded scan for BarcodeScanActivity, reading and updating its lastText,
 * previousScan and barcodeType. In ext mode the text is joined with its UPC/EAN extension and
 * looked up only when that extension length is enabled. Otherwise the raw text is shown, beeped,
 * converted from UPC-E if needed and sent by Config.typeOfCode to checkISBN or lookupBarcode.
 */
package com.elnedex.movie.adding

import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultMetadataType
import com.google.zxing.ResultPoint
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.Validate
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult

class BarcodeScanCallback(private val activity: BarcodeScanActivity) : BarcodeCallback {
    override fun barcodeResult(result: BarcodeResult) {
        // Skips null text and, outside ext mode, a repeat of the last handled text; ext mode
        // clears lastText, so there repeats are filtered by previousScan instead.
        if(result.text != null && result.text != activity.lastText) {
            // Any other format maps to an empty type, which keeps it subject to the validity check
            // below.
            activity.barcodeType = when(result.barcodeFormat) {
                BarcodeFormat.CODE_39 -> "code39"
                BarcodeFormat.CODE_128 -> "code128"
                BarcodeFormat.QR_CODE -> "qr"
                else -> ""
            }
            // With ext on but no metadata, neither branch below runs and the scan is dropped.
            if(result.resultMetadata != null && activity.ext) {
                val ext = result.resultMetadata[ResultMetadataType.UPC_EAN_EXTENSION]
                activity.lastText = ""
                // A missing extension becomes the string "null", four characters long, so it fails
                // both the 5 and 2 length tests.
                if ((activity.ext && activity.ext5on && ext.toString().length == 5) || (activity.ext && activity.ext2on && ext.toString().length == 2)) {
                    val finaltext = result.text + ext
                    // Compare without a leading zero unless the code is a 12 digit UPC
                    if ((if (finaltext.length != 12) finaltext.removePrefix("0") else finaltext) != activity.previousScan) {
                        activity.apply {
                            // QR, Code 39 and Code 128 reads skip validation; an invalid code of
                            // any other type only clears previousScan.
                            if (!Validate.isValidBarcode(finaltext, ext = activity.ext) && activity.barcodeType != "qr" && activity.barcodeType != "code39" && activity.barcodeType != "code128") {
                                previousScan = ""
                            } else {
                                this.onPause()
                                barcodeView!!.setStatusText(result.text + " " + ext)
                                beepManager!!.playBeepSoundAndVibrate()
                                activity.lookupBarcode(finaltext)
                                this.onResume()
                            }
                        }
                    }
                } else {
                    activity.onResume()
                }
            } else if(!activity.ext) {
                activity.lastText = result.text
                if(activity.qrOn) {
                    activity.barcodeView!!.setStatusText("QR: " + result.text)
                } else {
                    activity.barcodeView!!.setStatusText(result.text)
                }
                activity.beepManager!!.playBeepSoundAndVibrate()
                var formattedText = result.text
                // UPC-E reads are expanded to UPC-A before any lookup.
                if(result.barcodeFormat == BarcodeFormat.UPC_E) {
                    formattedText = Validate.convertUPCEtoUPCA(formattedText)
                }
                when (Config.typeOfCode) {
                    "isbn" -> {
                        activity.checkISBN(formattedText)
                    }
                    else -> {
                        activity.lookupBarcode(formattedText)
                    }
                }
            }

        }
    }

    override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
        //No use
    }
}
