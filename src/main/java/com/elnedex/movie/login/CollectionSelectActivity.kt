/*
 * Lets the user pick a collection from the configs in Config, then creates the account and opens
 * the main screen. While a loading dialog shows, a main-thread coroutine checks connectivity and
 * stops with a blocking message when offline. Otherwise it loads configs only if none are held,
 * and fills the recycler view with sorted rows plus a footer. Picking a row stores its display
 * name in Config. Then, on an IO coroutine, it calls User.createAccount and, only when that
 * returns true, starts MainActivity with request 2027 and the row's iconName.
 */
package com.elnedex.movie.login

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityCollectionSelectBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.CollectionSelectRow
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.LoadingDialog
import com.elnedex.movie.helper.Network
import com.elnedex.movie.helper.RowType
import com.elnedex.movie.helper.User
import com.elnedex.movie.helper.addDivider
import com.elnedex.movie.helper.asString
import com.elnedex.movie.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Activity where the user selects the collection they wish to use.
 */

class CollectionSelectActivity : BaseActivity() {

  private lateinit var binding: ActivityCollectionSelectBinding


  /**Create and launch */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityCollectionSelectBinding.inflate(layoutInflater)
    setContentView(binding.root)

    val loadingDialog = LoadingDialog(this)
    // The dialog is dismissed on both exits of the coroutine below: the offline return and the end
    // of list setup.
    loadingDialog.showLoadingDialog("Loading...")

    // The coroutine runs on the main dispatcher, so the dialogs and views below are touched on the
    // UI thread.
    CoroutineScope(Dispatchers.Main).launch {

      // check for internet. this screen requires internet to work
      if (!Network.onlineCheck(this@CollectionSelectActivity, false)) {
        val builder = MaterialAlertDialogBuilder(
            this@CollectionSelectActivity,
            R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
        )
        builder.setTitle(getText(R.string.offline_collection_select_title))
        builder.setMessage(getText(R.string.offline_collection_select_message))
        // The dialog cannot be cancelled and has no buttons, so the offline message stays up and
        // the list is never built.
        builder.setCancelable(false)
        builder.create().show()

        // dismiss loading dialog
        loadingDialog.dismissDialog()
        return@launch
      }

      // get available configs
      if (Config.allConfigs.isEmpty()) {
        Config.getAppConfig(this@CollectionSelectActivity)
      }
      // Each config becomes an image row titled by display_name, with table_prefix as its third
      // value. Rows are sorted by display name, so "Movies" comes before "Music".
      val collectionSelectList: MutableList<CollectionSelectRow> =
          Config.allConfigs.map { CollectionSelectRow(RowType.IMAGE_CELL, asString(it["display_name"]), asString(it["table_prefix"])) }
              .sortedBy { it.displayName }.toMutableList()
      
      // add footer row
      collectionSelectList.add(CollectionSelectRow(RowType.FOOTER))

      // build in to recycler view
      binding.rvCollectionSelect.apply {
        layoutManager = LinearLayoutManager(this@CollectionSelectActivity)
        addDivider(this)
        adapter = CollectionSelectAdapter(collectionSelectList, object : CollectionSelectListener {
          override fun itemSelected(item: CollectionSelectRow) {
            // store selected collection for later use
            Config.displayName = item.displayName

            // begin verifying account and login
            CoroutineScope(Dispatchers.IO).launch {
              if (User.createAccount(this@CollectionSelectActivity)) {
                val intent = Intent(this@CollectionSelectActivity, MainActivity::class.java)
                // With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity in the task is reused
                // and the activities above it are cleared, instead of a new instance being
                // stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("request", 2027)
                intent.putExtra("icon_name", item.iconName)
                startActivity(intent)
              }
            }
          }
        })
      }

      // dismiss loading dialog
      loadingDialog.dismissDialog()
    }
  }
}
