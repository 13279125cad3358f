/*
 * Parses the stored price text into a Float, shows it with two decimals in a field prefixed by the
 * device's currency symbol, and on back parses the edited text back into a Float.
 */
package com.elnedex.movie.infoeditviews

import android.content.Intent
import android.os.Bundle
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityPriceBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.FieldItem
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * Edits a price. "value" is the stored text (formatted by DecimalFormat in the default locale);
 * the result is request 2029 with a Float, 0 when empty.
 */
class PriceActivity : BaseActivity() {

    private lateinit var binding: ActivityPriceBinding
    var fieldItem = FieldItem()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPriceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem
        setupToolbar(R.id.tb_price, fieldItem.fieldName)

        binding.tilPrice.prefixText = NumberFormat.getCurrencyInstance().currency?.symbol
        val value = intent.extras?.getString("value", "") ?: ""
        // Empty or unparsable text is caught by runCatching and becomes 0.
        val price = runCatching { DecimalFormat().parse(value)!!.toFloat() }.getOrDefault(0.0F)
        // A zero price leaves the field empty; otherwise Locale.US formatting always uses a dot,
        // so 12.5 shows as "12.50".
        if (price != 0.0F) binding.etPrice.setText(String.format(Locale.US, "%.2f", price))
        binding.etPrice.requestFocus()
    }

    override fun onBackPressed() {
        // A comma typed as the decimal separator becomes a dot, so "12,50" returns 12.5; any other
        // unparsable text returns 0.
        val price = binding.etPrice.text.toString().replace(',', '.').toFloatOrNull() ?: 0.0F
        val returnIntent = Intent()
        returnIntent.putExtra("data", price)
        returnIntent.putExtra("fieldItem", fieldItem)
        returnIntent.putExtra("request", 2029)
        setResult(RESULT_OK, returnIntent)
        super.onBackPressed()
    }
}
