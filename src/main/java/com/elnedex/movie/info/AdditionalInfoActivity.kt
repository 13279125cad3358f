/*
 * Shows one field of the shared workingItem on its own screen, with the field's name as the title
 * and its text from Format.detailLabelString, called with the flag set to true where the edit-list
 * rows pass false.
 */
package com.elnedex.movie.info

import android.os.Bundle
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityAdditionalInfoBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.FieldItem
import com.elnedex.movie.helper.Format
import com.elnedex.movie.helper.workingItem

class AdditionalInfoActivity: BaseActivity() {
    private lateinit var binding: ActivityAdditionalInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdditionalInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_additional_info, "")

        // The intent must carry a serializable FieldItem under "field". Without it the lookup
        // yields null and this non-null cast throws.
        val fi = intent.extras?.getSerializable("field") as FieldItem

        binding.tvTitleAdditionalInfo.text = fi.fieldName
        binding.tvDetailAdditionalInfo.text = Format.detailLabelString(workingItem, fi, true)
    }

}
