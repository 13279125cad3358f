package com.elnedex.movie.info

import android.view.Menu
import android.view.MenuItem
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityFullSizeImageBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.Item
import com.elnedex.movie.helper.LoadingDialog
import com.elnedex.movie.helper.Network
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FullSizeImageActivity : BaseActivity() {
    private lateinit var binding: ActivityFullSizeImageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFullSizeImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_full_size_image)
        val url = intent.getStringExtra("url") ?: ""
        Config.glideLoadImage(url, this).into(binding.fullSizeImageView)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.full_size_image_menu, menu)
        return true
    }

    /**
     * Reports the shown image when the device is online.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Disabled before the async report so repeated taps cannot start another report while one
        // is running.
        item.isEnabled = false
        val dialog = LoadingDialog(this)
        dialog.showLoadingDialog("")

        // Uses the main dispatcher so the dialog and the menu item can be updated from inside the
        // coroutine, which ends with the screen.
        lifecycleScope.launch(Dispatchers.Main) {
            if (Network.onlineCheck(this@FullSizeImageActivity))
                Item.reportImage(intent.getStringExtra("url") ?: "", this@FullSizeImageActivity)
            // Dismissed whether or not the device was online.
            dialog.dismissDialog()

            delay(500) // Keep the menu item disabled briefly
            item.isEnabled = true
        }

        // Returns at once; the report goes on in the coroutine.
        return super.onOptionsItemSelected(item)
    }
}
