/*
 * Builds the account settings screen from a bundled JSON asset and acts on the row a user taps.
 * onCreate turns each JSON entry into an AccountRow for AccountRecyclerAdapter, which reports taps
 * back through itemSelected as a string id. The three delete ids first go through a confirmation
 * dialog whose text field gates the delete button. The chosen delete then runs on an IO coroutine
 * that calls CollectionData or User, clears Glide caches and resets sort settings in Config.
 * Success paths, like logging out, return to MainActivity with a "request" extra.
 */
package com.elnedex.movie.menu.account

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityAccountInfoBinding
import com.elnedex.movie.helper.AccountRow
import com.elnedex.movie.helper.AppDataBase
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.CollectionData
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.Helper
import com.elnedex.movie.helper.User
import com.elnedex.movie.helper.addDivider
import com.elnedex.movie.helper.asString
import com.elnedex.movie.helper.getAccountRowType
import com.elnedex.movie.main.MainActivity
import java.io.FileNotFoundException
import java.io.InputStreamReader
import java.util.Locale
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Passes itself as the AccountTouchListener to its own adapter, so row taps come straight back to
 * itemSelected.
 */
class AccountInfoActivity : BaseActivity(), AccountTouchListener {
    private lateinit var binding: ActivityAccountInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_account, "Account Info")

        try {
            val inputStream = assets.open("account.json")
            val mapper = ObjectMapper()

            // The asset must be a JSON array of objects. Each object's "type" value, with "text"
            // given to asString as the fallback, picks the row kind through getAccountRowType, and
            // the whole map stays on the row for the adapter to read.
            val items: List<AccountRow> = mapper.readValue(
                    InputStreamReader(inputStream, Charsets.UTF_8), object : TypeReference<List<Map<String, Any>>>() {}
                ).map { item ->
                    AccountRow(getAccountRowType(item["type"].asString("text")), item)
                }

            // The list is wired up only after parsing succeeds, so a missing asset leaves the
            // RecyclerView with no adapter.
            binding.rvAccount.run {
                addDivider()
                layoutManager = LinearLayoutManager(this@AccountInfoActivity)
                adapter = AccountRecyclerAdapter(items, this@AccountInfoActivity)
            }
        }
        catch(e: FileNotFoundException) {
            // Only a missing account.json is handled here: the screen stays empty and a support
            // dialog is shown.
            Helper.showSupportDialog("Error", "There was an error in your settings file. Please contact support for help with this error.", "Settings File Not Found", context = this)
        }
    }

    /**
     * Ids come from the tapped row's data through the adapter; any id not listed here is ignored.
     * The delete ids only open a confirmation dialog, and the real work starts from that dialog's
     * positive button.
     */
    override fun itemSelected(id: String) {
        when (id) {
            "delete_collection" -> {
                val title = resources.getString(R.string.title_delete_collection)
                val message = resources.getString(R.string.message_delete_collection, Config.displayName.lowercase(Locale.getDefault()))
                showEditTextAlert(id, title, message)
            }
            "delete_wishlist" -> {
                val title = resources.getString(R.string.title_delete_wishlist)
                val message = resources.getString(R.string.message_delete_wishlist, Config.displayName.lowercase(Locale.getDefault()))
                showEditTextAlert(id, title, message)
            }
            "delete_account" -> {
                val title = resources.getString(R.string.title_delete_account)
                val message = resources.getString(R.string.message_delete_account)
                showEditTextAlert(id, title, message)
            }
            "manage_subscription" -> {
                // Leaves the app and opens the Google Play subscriptions page through a generic
                // ACTION_VIEW intent.
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://play.google.com/store/account/subscriptions")
                }
                startActivity(intent)
            }
            "change_password" -> { startActivity(Intent(this, ChangePasswordActivity::class.java)) }
            "change_email" -> { startActivity(Intent(this, ChangeEmailActivity::class.java)) }
            "log_out" -> logOut()
        }
    }

    /**
     * Shows a dialog with a single centered text field, and wires its delete button to the action
     * matching id. For "delete_account" the typed text is used as the password; for the other ids
     * it is only a typed confirmation.
     */
    private fun showEditTextAlert(id: String, title: String?, message: String?) {
        val eText = EditText(this)
        eText.gravity = Gravity.CENTER_HORIZONTAL
        // The keyboard request is posted to the view's queue rather than made inside the focus
        // callback.
        eText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            eText.post {
                val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(eText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
        // Focus is requested before the dialog exists, so the listener above fires and asks for
        // the keyboard.
        eText.requestFocus()

        // The positive button checks id again to choose the action; only deleteAccount receives
        // the field's text.
        val builder = MaterialAlertDialogBuilder(this, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
            .setTitle(title)
            .setMessage(message)
            .setView(eText)
            .setPositiveButton(resources.getString(R.string.dialog_delete) ) { dialog, _ ->
                when (id) {
                    "delete_collection" -> deleteCollection()
                    "delete_wishlist" -> deleteWishlist()
                    "delete_account" -> deleteAccount(eText.text.toString())
                }
            }
            .setNegativeButton(resources.getString(R.string.dialog_cancel)) { dialog, _ -> dialog.cancel()}

        val alert = builder.create()
        // Dialog buttons exist only after show(), so the delete button is disabled here and not on
        // the builder.
        alert.show()
        alert.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
        eText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs on every edit. For "delete_account", any non-empty text enables delete.
            // Otherwise the text must equal "DELETE" exactly: typing "DELETE" enables it, while
            // "delete" or "DELETE " keeps it off. Clearing the field disables it again in both
            // cases.
            override fun afterTextChanged(s: Editable?) {
                if(id == "delete_account" && !s.isNullOrEmpty())
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = true
                else
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = s.contentEquals("DELETE")
            }
        })

    }

    /**
     * Deletes every collection item via CollectionData. On success it clears image caches, resets
     * main sort settings and returns to MainActivity; on failure it shows a support dialog.
     */
    private fun deleteCollection() {
        CoroutineScope(Dispatchers.IO).launch {
            // Each stored row keeps its item as a JSON string; only its "id" field is pulled out
            // and passed to the delete call.
            val items = AppDataBase.getInstance(this@AccountInfoActivity).itemDao().getCollection().map { item ->
                val itemMap = ObjectMapper().readValue(
                    item.jsonString,
                    object : TypeReference<Map<String, Any>>() {})
                itemMap["id"].asString()
            }

            // Caches and settings are touched only when deleteItems reports success, so a failed
            // delete leaves them as they were.
            if(CollectionData.deleteItems(items)) {
                // This call runs on the IO dispatcher because Glide clears its disk cache off the
                // main thread, while clearMemory below runs on Main for the same reason.
                Glide.get(this@AccountInfoActivity).clearDiskCache()
                // Both delete paths set the same fixed value.
                User.dataTimeStamp = "12345"


                // The section sort comes from the current collection config's "default_main_sort",
                // with "title" as fallback. All other main sort levels go back to "title",
                // ascending.
                Config.mainSectionSort = Config.getCurrentCollectionConfig(this@AccountInfoActivity)["default_main_sort"].asString("title")
                Config.mainSectionSortDirection = "Ascending"
                Config.mainSort = "title"
                Config.mainSortDirection = "Ascending"
                Config.secondaryMainSort = "title"
                Config.thirdMainSort = "title"
                Config.fourthMainSort = "title"

                withContext(Dispatchers.Main) {
                    Glide.get(this@AccountInfoActivity).clearMemory()
                    val intent = Intent(this@AccountInfoActivity, MainActivity::class.java)
                    // CLEAR_TOP with SINGLE_TOP finishes this screen and anything else above an
                    // existing MainActivity. That instance then receives the intent, including the
                    // extra, instead of being recreated.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    // request code for refreshing the collection
                    intent.putExtra("request", 2026)
                    startActivity(intent)
                }
            }
            else {
                // UI work has to switch back to Main from the IO coroutine.
                withContext(Dispatchers.Main) {
                    Helper.showSupportDialog(resources.getString(R.string.title_error), "Something went wrong when trying to delete your collection. Please try again. If you continue to get this message contact support for assistance.", "${Config.displayName} - Cannot Delete Collection", context = this@AccountInfoActivity)
                }
            }

        }
    }

    /**
     * Follows the same steps as deleteCollection, but reads items from getWishlist and resets the
     * wishlist sort fields. The wishlist section sort is also seeded from "default_main_sort".
     */
    private fun deleteWishlist() {
        CoroutineScope(Dispatchers.IO).launch {
            val items = AppDataBase.getInstance(this@AccountInfoActivity).itemDao().getWishlist().map { item ->
                val itemMap = ObjectMapper().readValue(
                    item.jsonString,
                    object : TypeReference<Map<String, Any>>() {})
                itemMap["id"].asString()
            }

            if(CollectionData.deleteItems(items)) {
                Glide.get(this@AccountInfoActivity).clearDiskCache()
                User.dataTimeStamp = "12345"

                // Same fallback rule as the main section: config value or "title".
                Config.wishlistSectionSort = Config.getCurrentCollectionConfig(this@AccountInfoActivity)["default_main_sort"].asString("title")
                Config.wishlistSectionSortDirection = "Ascending"
                Config.wishlistSort = "title"
                Config.wishlistSortDirection = "Ascending"
                Config.secondaryWishlistSort = "title"
                Config.thirdWishlistSort = "title"
                Config.fourthWishlistSort = "title"

                withContext(Dispatchers.Main) {
                    Glide.get(this@AccountInfoActivity).clearMemory()
                    val intent = Intent(this@AccountInfoActivity, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    // request code for refreshing the collection
                    intent.putExtra("request", 2026)
                    startActivity(intent)
                }
            }
            else {
                withContext(Dispatchers.Main) {
                    Helper.showSupportDialog("Error", "Something went wrong when trying to delete your wishlist. Please try again. If you continue to get this message contact support for assistance.", "${Config.displayName} - Cannot Delete Collection", context = this@AccountInfoActivity)
                }
            }

        }
    }

    /**
     * Deletes the account with the typed password on an IO coroutine. The confirmation dialog and
     * the return to MainActivity happen only when User.deleteAccount returns true.
     */
    private fun deleteAccount(password: String) {
        CoroutineScope(Dispatchers.IO).launch {
            if(User.deleteAccount(password, this@AccountInfoActivity)) {
                withContext(Dispatchers.Main) {
                    // Navigation waits in the dialog's callback, so the user sees the confirmation
                    // before leaving.
                    Helper.showDialog("Account Deleted", "Your account has been deleted.", "OK", null, this@AccountInfoActivity) {
                        val intent = Intent(this@AccountInfoActivity, MainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        // request code for logging out
                        intent.putExtra("request", 2032)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Clears no local state itself. It sends MainActivity the same flags and extra as a successful
     * account deletion.
     */
    private fun logOut() {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // request code for logging out
        intent.putExtra("request", 2032)
        startActivity(intent)
    }
}
