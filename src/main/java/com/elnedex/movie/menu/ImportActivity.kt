/*
 * Shows the import screen and hides the create-account section for logged-in users. The section's
 * button opens LearnMoreActivity. Login state is checked only in onCreate, so the section keeps
 * its visibility until the activity is recreated. The click listener is attached whether or not
 * the section is hidden.
 */
package com.elnedex.movie.menu

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityImportBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.User
import com.elnedex.movie.login.LearnMoreActivity

class ImportActivity : BaseActivity() {

    private lateinit var binding: ActivityImportBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_import, getString(R.string.toolbar_import))

        if (User.isLoggedIn()) {
            binding.llCreateAccount.visibility = View.GONE
        }

        binding.btnCreateAccountImport.setOnClickListener {
            startActivity(Intent(this, LearnMoreActivity::class.java))
        }
    }
}
