/*
 * Shows the item held in the shared workingItem map as a scrolling list and handles the actions
 * offered there: edit, share, move out of the wishlist, delete and save. onCreate turns the
 * configured field items into a flat list of InfoRow entries. InfoRecyclerAdapter maps each entry
 * to a layout and a view holder, and every holder reads its values from workingItem when it is
 * bound, so the rows show whatever that map holds at bind time. Taps in the rows reach the
 * activity through the ClickInterfaceListener it implements. The activity then opens another
 * screen, runs a server call in a coroutine behind loadingDialog, or builds a share intent.
 */
package com.elnedex.movie.info

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.elnedex.movie.R
import com.elnedex.movie.achievements.Achievements
import com.elnedex.movie.databinding.ActivityInfoBinding
import com.elnedex.movie.databinding.ItemDateAddedRowBinding
import com.elnedex.movie.databinding.ItemDeleteRowBinding
import com.elnedex.movie.databinding.ItemDescriptionRowBinding
import com.elnedex.movie.databinding.ItemGroupHeaderBinding
import com.elnedex.movie.databinding.ItemInfoHeaderRowBinding
import com.elnedex.movie.databinding.ItemRightDetailBinding
import com.elnedex.movie.databinding.ItemSimpleTextBinding
import com.elnedex.movie.databinding.ItemStarRatingRowBinding
import com.elnedex.movie.databinding.ItemSubtitleRowBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.CollectionData
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.FieldItem
import com.elnedex.movie.helper.Format
import com.elnedex.movie.helper.Helper
import com.elnedex.movie.helper.InfoRow
import com.elnedex.movie.helper.InfoRowType
import com.elnedex.movie.helper.LoadingDialog
import com.elnedex.movie.helper.Network
import com.elnedex.movie.helper.User
import com.elnedex.movie.helper.addDivider
import com.elnedex.movie.helper.asBool
import com.elnedex.movie.helper.asInt
import com.elnedex.movie.helper.asString
import com.elnedex.movie.helper.asStringList
import com.elnedex.movie.helper.inflate
import com.elnedex.movie.helper.setVisible
import com.elnedex.movie.helper.workingItem
import com.elnedex.movie.login.LearnMoreActivity
import com.elnedex.movie.main.MainActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The activity passes itself to InfoRecyclerAdapter both as the Context and as the
 * ClickInterfaceListener, so every row action ends up in one of the clicked* overrides below.
 */
class InfoActivity() : BaseActivity(), ClickInterfaceListener {

    private lateinit var binding: ActivityInfoBinding

    /**
     * One dialog is shared by saveItem, clickedMove and clickedDelete. On their failure paths they
     * dismiss it themselves. On success the activity leaves the screen and onStop dismisses it.
     */
    val loadingDialog = LoadingDialog(this)
    /**
     * This is registered as a field initializer because the Activity Result API requires
     * registration before the activity is started. It serves both LearnMoreActivity and
     * EditInfoActivity. Nothing happens unless the result is RESULT_OK and carries data. A
     * "request" extra of 2012 re-binds every row so each reads workingItem again. A value of 2026
     * passes "from_login" back to the caller and closes this screen. Any other value, including
     * the default 0, is ignored.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    val request = data.getIntExtra("request", 0)
                    if (request == 2012) {
                        // notifyDataSetChanged re-runs onBindViewHolder for all rows, including
                        // the header, so titles, icons and images are rebuilt from workingItem.
                        binding.infoRecyclerView.adapter!!.notifyDataSetChanged()
                    } else if (request == 2026) {
                        val intent = Intent()
                        intent.putExtra("from_login", true)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(R.id.tb_info)

        // Whether the banner shows is decided once here and is not re-checked while the screen
        // stays open.
        updateBannerView()

        val fromShake = intent.getBooleanExtra("from_shake", false)
        if (fromShake) {
            Achievements.showAchievementBanner("shake", this)
        }

        // Wishlist items hide every field in the "personal" section. Owned items hide fields
        // marked wishlistOnly. In both cases a field must also have shouldShow set.
        val infoFieldItems = if (CollectionData.isWishlist()) {
            Config.infoFieldItems.filter { it.section != "personal" && it.shouldShow }
        } else {
            Config.infoFieldItems.filter { !it.wishlistOnly && it.shouldShow }
        }
        // groupBy keeps keys in the order they first appear and keeps items in their original
        // order, so sections follow the first appearance of each sortSection in
        // Config.infoFieldItems.
        val groupedItems = infoFieldItems.groupBy { it.sortSection }
        val cells = mutableListOf<InfoRow>()
        cells.add(InfoRow(InfoRowType.HEADER_CELL))
        for (section in groupedItems) {

            val items = section.value
            // A spacer row goes before every section, giving one group gap per sortSection value.
            cells.add(InfoRow(InfoRowType.SPACER_CELL))
            cells.addAll(items.map {
                // The "desc" label location is checked before viewType, so such a field always
                // becomes a description row, even if its viewType is "rating".
                if (it.infoLabelLocation == "desc") {
                    InfoRow(InfoRowType.DESCRIPTION_CELL, it)
                } else {
                    when (it.viewType) {
                        "rating" -> InfoRow(InfoRowType.STAR_RATING_CELL, it)
                        "drilldown", "multiline", "multiselect", "multiselectsearch", "multiplenamesearch" -> InfoRow(
                            InfoRowType.MULTI_CELL, it
                        )
                        else -> InfoRow(InfoRowType.DETAIL_CELL, it)
                    }
                }
            })
        }
        // For a saved wishlist item with two sections, the finished list is HEADER, SPACER,
        // section 1 rows, SPACER, section 2 rows, SPACER, MOVE, DELETE, DATE_ADDED. An unsaved
        // item stops after the last SPACER.
        cells.add(InfoRow(InfoRowType.SPACER_CELL))
        // A blank id marks an item that has not been saved yet, so it gets no move, delete or date
        // rows.
        if (workingItem["id"].asString().isNotBlank()) {
            if (CollectionData.isWishlist()) {
                cells.add(InfoRow(InfoRowType.MOVE_CELL))
            }
            cells.add(InfoRow(InfoRowType.DELETE_CELL))
            cells.add(InfoRow(InfoRowType.DATE_ADDED_CELL))
        }

        binding.infoRecyclerView.layoutManager = LinearLayoutManager(this)
        val recyclerAdapter =  InfoRecyclerAdapter(cells, this, this)
        binding.infoRecyclerView.adapter = recyclerAdapter
        binding.infoRecyclerView.addDivider()
    }

    override fun onStop() {
        super.onStop()
        // Saving and moving leave the loading dialog up on success. This call closes it once the
        // activity is no longer visible.
        loadingDialog.dismissDialog()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.info_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true marks the menu event as consumed, so it is not passed on to the base
            // class.
            R.id.save -> {
                saveItem()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The temp files are deleted and workingItem is reset before super runs. That way the shared
     * item is cleared before any earlier screen resumes and reads it.
     */
    override fun onBackPressed() {
        Helper.deleteTempFiles(this)
        workingItem = mutableMapOf()
        super.onBackPressed()
    }

    /**
     * Builds the banner text with a tappable "Learn More" span. The span runs from the index where
     * that phrase starts to that index plus 10, which is the phrase's length.
     */
    private fun setupBannerView() {
        val text = "Your collection is not being backed up.  Learn More"
        val spannable = SpannableString(text)
        val learnMoreClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                val intent = Intent(this@InfoActivity, LearnMoreActivity::class.java)
                // Launching through startForResult sends the login screen's result to the handler
                // above. A 2026 request there closes this screen as well.
                startForResult.launch(intent)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.typeface = Typeface.DEFAULT_BOLD
            }
        }
        spannable.setSpan(
            learnMoreClickableSpan,
            text.indexOf("Learn More"),
        text.indexOf("Learn More") + 10,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // A ClickableSpan receives taps only when the TextView has LinkMovementMethod set.
        binding.tvNotLoggedIn.movementMethod = LinkMovementMethod.getInstance()
        binding.tvNotLoggedIn.text = spannable
    }

    /**
     * The banner shows only when User.isLoggedIn() is false and the collection has more items than
     * half of Config.freeItemCount, using integer division. For example, with freeItemCount 25 the
     * threshold is 12, so the banner first appears at 13 items.
     */
    private fun updateBannerView() {
        val loggedIn = User.isLoggedIn()
        if (loggedIn == false && CollectionData.getCollectionCount() > (Config.freeItemCount / 2)) {
            setupBannerView()
            binding.tvNotLoggedIn.visibility = View.VISIBLE
        } else {
            binding.tvNotLoggedIn.visibility = View.GONE
        }
    }

    /**
     * Runs on the main dispatcher, so the result is handled on the UI thread right after
     * saveItemToServer returns.
     */
    private fun saveItem() {
        loadingDialog.showLoadingDialog("Saving...")
        CoroutineScope(Dispatchers.Main).launch {
            val result = CollectionData.saveItemToServer(this@InfoActivity)
            if (result == "success") {
                val intent = Intent(
                    this@InfoActivity,
                    MainActivity::class.java
                )
                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and
                // removes the activities above it, this one included, instead of creating a new
                // MainActivity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("request", 2042)
                startActivity(intent)
            } else {
                // Any result other than "success" keeps the user on this screen with the item
                // unchanged.
                loadingDialog.dismissDialog()
            }
        }
    }

    override fun clickedItem(fieldItem: FieldItem) {
        val intent = Intent(
            this,
            AdditionalInfoActivity::class.java
        )
        // Passing a FieldItem as an extra this way requires it to be Parcelable or Serializable.
        // AdditionalInfoActivity reads it back under the "field" key.
        intent.putExtra("field", fieldItem)
        startActivity(intent)
    }

    override fun clickedImage(url: String) {
        // An empty URL is the placeholder page that onBindHeader adds when the item has no images,
        // so tapping that page opens nothing.
        if (url.isNotEmpty()) {
            val intent = Intent(this, FullSizeImageActivity::class.java)
            intent.putExtra("url", url)
            startActivity(intent)
        }
    }

    override fun clickedEdit() {
        CoroutineScope(Dispatchers.Main).launch {
            val intent = Intent(this@InfoActivity, EditInfoActivity::class.java)
            // Editing goes through startForResult so that a 2012 result can refresh the rows here.
            startForResult.launch(intent)
        }
    }

    override fun clickedShare() {
        // The "custom" configuration shares the first image as a file. Every other configuration
        // shares a text link built from the user id, the configuration type and the item id.
        if (Config.configType == "custom") {
            val imageUrl = workingItem["image_url_1"].asString()
            if (imageUrl.isNotBlank()) {
                // Glide loads the bitmap asynchronously. The share intent is built only in
                // onResourceReady, after the image has arrived.
                Glide.with(this).asBitmap()
                    .load(imageUrl)
                    .into(object : CustomTarget<Bitmap?>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?
                        ) {
                            // Writes the bitmap to the cache directory and turns the file into a
                            // content URI that other apps can be allowed to read.
                            val uri: Uri = getLocalBitmapUri(resource)

                            grantUriPermission(
                                packageName,
                                uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            )
                            // share the cached image through the system chooser
                            val share = Intent()
                            share.action = Intent.ACTION_SEND
                            share.type = "image/*"
                            share.putExtra(Intent.EXTRA_STREAM, uri)
                            // The read grant on the intent lets the app the user picks open the
                            // content URI.
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            // The third argument is an IntentSender. The system fires it with the
                            // chosen component, which reaches ApplicationSelectorReceiver.
                            startActivity(Intent.createChooser(share, "Test", shareReceiver()))
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            } else {
                // Shown when the item has no first image, so in this configuration there is
                // nothing to share.
                val title = getString(R.string.share_no_image_title)
                val message = getString(R.string.share_no_image_message)
                Helper.showSimpleAlert(title, message, this)
            }
        } else {
            // For example, user id 7, configuration type "books" and item id 42 give a link ending
            // in "/7/books/42/title/".
            var shareLink = "https://www.shelf-share.example/custom/"
            shareLink += "${User.user_id}/"
            shareLink += Config.configType + "/"
            val collectionId = workingItem["id"].asInt()
            shareLink += collectionId.toString() + "/title/"
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink)
            shareIntent.type = "text/plain"
            // Passing a null title uses the system's default chooser title. The same receiver
            // records which app the user picked.
            startActivity(Intent.createChooser(shareIntent, null, shareReceiver()))
        }
    }

    /**
     * The file name includes the current time in milliseconds, so each share writes a new file.
     * PNG is lossless, so the quality value 90 has no effect. The "$packageName.provider"
     * authority must match a FileProvider declared for the app, with a path that covers cacheDir.
     * If writing the file throws an IOException, Uri.EMPTY is returned instead.
     */
    fun getLocalBitmapUri(bmp: Bitmap): Uri {
        var bmpUri = Uri.EMPTY
        try {
            val file =
                File(cacheDir, "share_image_" + System.currentTimeMillis() + ".png")
            val out = FileOutputStream(file)
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out)
            out.close()
            bmpUri = FileProvider.getUriForFile(
                this,
                "$packageName.provider",
                file
            )
        } catch (exception: IOException) {
            exception.printStackTrace()
        }
        return bmpUri
    }

    /**
     * Moves the wishlist item out of the wishlist. On "success" it returns RESULT_OK to the caller
     * and closes. Otherwise it only hides the dialog.
     */
    override fun clickedMove() {
        loadingDialog.showLoadingDialog("Saving...")
        CoroutineScope(Dispatchers.Main).launch {
            val result = CollectionData.moveWishlistItem(this@InfoActivity)
            if (result == "success") {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                loadingDialog.dismissDialog()
            }
        }
    }

    /**
     * Nothing runs until the user confirms. The delete request then runs on the IO dispatcher, and
     * only the result handling switches back to Main.
     */
    override fun clickedDelete() {
        Helper.showDialog("Delete", "Do you want to delete this item?", "Yes", "No", this) { confirmed ->
            if (confirmed) {
                loadingDialog.showLoadingDialog("Deleting...")
                CoroutineScope(Dispatchers.IO).launch {
                    // When offline, no request is sent and the screen stays open.
                    if (!Network.onlineCheck(this@InfoActivity)) {
                        loadingDialog.dismissDialog()
                        return@launch
                    }
                    // deleteItem returns a map. Its "result" entry decides whether the screen
                    // closes.
                    val result = CollectionData.deleteItem(workingItem["id"].asInt(), this@InfoActivity)
                    withContext(Dispatchers.Main) {
                        if (result["result"] == "success") {
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else {
                            loadingDialog.dismissDialog()
                        }
                    }
                }
            }
        }
    }

    /** Tells ApplicationSelectorReceiver which app the share chooser picked. */
    private fun shareReceiver() = PendingIntent.getBroadcast(
        this, 0, Intent(this, ApplicationSelectorReceiver::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    ).intentSender

    /**
     * Each extra of the broadcast is read as a ComponentName, and that component's package is
     * looked up to get the app's visible label.
     */
    class ApplicationSelectorReceiver(val info: InfoActivity = InfoActivity()) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras!!
            for (key in extras.keySet()) {
                val clickedComponent = intent.extras!![key] as ComponentName
                val pm = context.packageManager
                val appName =
                    pm.getApplicationLabel(
                        pm.getApplicationInfo(
                            clickedComponent.packageName,
                            PackageManager.GET_META_DATA
                        )
                    )
                print("stop")
                // The label must equal one of two fixed names exactly. A match sets the matching
                // share achievement. Any other app changes nothing.
                if (appName == "Facebook") {
                    Achievements.setFacebookShared(true)
                } else if (appName == "X (Twitter)") {
                    Achievements.setTwitterShared(true)
                }
            }
        }
    }


    /**
     * Each page of the header's image pager shows one URL from urls, and tapping a page reports
     * that URL to the listener.
     */
    class ImagePager(private val urls: List<String>, val listener: ClickInterfaceListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ImageViewHolder(parent.inflate(R.layout.item_pager_image_view, false))
        }

        override fun getItemCount(): Int {
            return urls.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ImageViewHolder).bind()
        }

        inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val imageView: ImageView = itemView.findViewById(R.id.image)

            fun bind() {
                // The URL is read using the holder's current adapterPosition, not a position
                // passed into bind.
                val url = urls[adapterPosition]
                val context = itemView.context
                Config.glideLoadImage(url, context).into(imageView)
                imageView.setOnClickListener { listener.clickedImage(url) }
            }
        }
    }

    /**
     * View types are layout resource ids. getItemViewType, onCreateViewHolder and onBindViewHolder
     * must therefore agree on the same id for each row kind.
     */
    class InfoRecyclerAdapter(
        private var items: List<InfoRow>,
        val context: Context,
        private val listener: ClickInterfaceListener
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater: LayoutInflater = LayoutInflater.from(parent.context)
            // item_right_detail has no case of its own and falls into the else branch, so
            // DETAIL_CELL rows get a DetailViewHolder.
            return when (viewType) {
                R.layout.item_info_header_row -> {
                    val binding: ItemInfoHeaderRowBinding =
                        ItemInfoHeaderRowBinding.inflate(inflater, parent, false)
                    HeaderViewHolder(binding)
                }
                R.layout.item_star_rating_row -> {
                    val binding: ItemStarRatingRowBinding =
                        ItemStarRatingRowBinding.inflate(inflater, parent, false)
                    StarRatingViewHolder(binding)
                }
                R.layout.item_description_row -> {
                    val binding: ItemDescriptionRowBinding =
                        ItemDescriptionRowBinding.inflate(inflater, parent, false)
                    DescriptionViewHolder(binding)
                }
                R.layout.item_delete_row -> {
                    val binding: ItemDeleteRowBinding =
                        ItemDeleteRowBinding.inflate(inflater, parent, false)
                    DeleteViewHolder(binding)
                }
                R.layout.item_date_added_row -> {
                    val binding: ItemDateAddedRowBinding =
                        ItemDateAddedRowBinding.inflate(inflater, parent, false)
                    DateAddedViewHolder(binding)
                }
                R.layout.item_group_header -> {
                    val binding: ItemGroupHeaderBinding =
                        ItemGroupHeaderBinding.inflate(inflater, parent, false)
                    GroupHeaderViewHolder(binding)
                }
                R.layout.item_subtitle_row -> {
                    val binding: ItemSubtitleRowBinding =
                        ItemSubtitleRowBinding.inflate(inflater, parent, false)
                    SubtitleViewHolder(binding)
                }
                R.layout.item_simple_text -> {
                    val binding: ItemSimpleTextBinding =
                        ItemSimpleTextBinding.inflate(inflater, parent, false)
                    MoveViewHolder(binding)
                }
                else -> {
                    val binding: ItemRightDetailBinding =
                        ItemRightDetailBinding.inflate(inflater, parent, false)
                    DetailViewHolder(binding)
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            // we are using multiple view holders, so we have to override this
            return when (items[position].type) {
                InfoRowType.HEADER_CELL -> R.layout.item_info_header_row
                InfoRowType.SPACER_CELL -> R.layout.item_group_header
                InfoRowType.STAR_RATING_CELL -> R.layout.item_star_rating_row
                InfoRowType.DETAIL_CELL -> R.layout.item_right_detail
                InfoRowType.DESCRIPTION_CELL -> R.layout.item_description_row
                InfoRowType.MULTI_CELL -> R.layout.item_subtitle_row
                InfoRowType.DELETE_CELL -> R.layout.item_delete_row
                InfoRowType.MOVE_CELL -> R.layout.item_simple_text
                InfoRowType.DATE_ADDED_CELL -> R.layout.item_date_added_row
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Only the header, star rating, description, subtitle and detail rows read
         * items[position].field. The other row kinds are created without a field.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder.itemViewType) {
                R.layout.item_info_header_row -> onBindHeader(holder as HeaderViewHolder)
                R.layout.item_star_rating_row -> onBindStarRating(holder as StarRatingViewHolder, items[position].field)
                R.layout.item_description_row -> (holder as DescriptionViewHolder).bind(items[position].field)
                R.layout.item_delete_row -> (holder as DeleteViewHolder).bind()
                R.layout.item_date_added_row -> (holder as DateAddedViewHolder).bind()
                R.layout.item_group_header -> (holder as GroupHeaderViewHolder).bind()
                R.layout.item_subtitle_row -> (holder as SubtitleViewHolder).bind(items[position].field)
                R.layout.item_simple_text -> (holder as MoveViewHolder).bind()
                else -> (holder as DetailViewHolder).bind(items[position].field)
            }
        }

        /**
         * Collects image_url_1 to image_url_4, skipping blank values and the "delete" marker. For
         * example, "a", "delete", "" and "b" give ["a", "b"]. If none are left, a single "" entry
         * is added so the pager still shows one page.
         */
        private fun onBindHeader(holder: HeaderViewHolder) {
            val binding = holder.binding
            val imageUrls = mutableListOf<String>()
            for (i in 1..4) {
                val url = workingItem["image_url_$i"].asString()
                if (url.isNotBlank() && url != "delete") {
                    imageUrls.add(url)
                }
            }
            if (imageUrls.isEmpty()) {
                imageUrls.add("")
            }
            // A new ImagePager is created on every header bind. The indicator is attached only
            // after the pager has its adapter.
            binding.vpInfoImages.adapter = ImagePager(imageUrls, listener)
            binding.ciInfoImages.setViewPager(binding.vpInfoImages)

            binding.tvInfoTitle.text = Format.infoTitleString()
            binding.tvInfoSubtitle.text = Format.infoSubtitleString()
            binding.tvInfoExtra.text = Format.infoExtraString()

            val is3d = workingItem["in_3d"].asBool()
            binding.tvIcon3dInfo.setVisible(is3d)

            // set up icon label text
            val iconField = Config.fieldItems.find { it.infoLabelLocation == "icon1" }
            if (iconField != null) {
                val iconText = workingItem[iconField.columnName].asString()
                binding.tvIconOneInfo.text = iconText
                binding.tvIconOneInfo.setVisible(iconText.isNotBlank())
            } else {
                binding.tvIconOneInfo.setVisible(false)
            }

            val quantity = workingItem["quantity"].asInt()
            binding.tvIconQuantityInfo.text = binding.root.resources.getString(R.string.icon_quantity, quantity)
            // The quantity badge shows for 0 or for any value above 1. It is hidden for exactly 1,
            // so 3 shows "3" and 1 shows nothing.
            binding.tvIconQuantityInfo.setVisible(quantity > 1 || quantity == 0)

            val loaned = workingItem["loaned"].asString()
            binding.tvIconLoanedInfo.setVisible(loaned.isNotBlank())

            val isPreOrdered = workingItem["pre_ordered"].asBool()
            // The pre-ordered icon can appear only on wishlist items, even if an owned item has
            // pre_ordered set.
            binding.tvIconPreOrderedInfo.setVisible(CollectionData.isWishlist() && isPreOrdered)

            // These buttons call the activity's clickedEdit and clickedShare.
            binding.btnEditInfo.setOnClickListener { listener.clickedEdit() }
            binding.btnShareInfo.setOnClickListener { listener.clickedShare() }
        }

        /**
         * A missing rating becomes 0. The value goes through its text form to a Float, so a stored
         * 4 gives 4.0 and "3.5" gives 3.5. setIsIndicator makes the bar read-only, so it only
         * displays the rating.
         */
        private fun onBindStarRating(holder: StarRatingViewHolder, fieldItem: FieldItem) {
            val binding = holder.binding
            binding.textviewTitle.text = fieldItem.fieldName
            val ratingNumber = (workingItem[fieldItem.columnName] ?: 0).toString()
            val ratingFloat = ratingNumber.toFloat()
            binding.ratingBar.rating = ratingFloat
            binding.ratingBar.setIsIndicator(true)
        }

        /**
         * This holder only keeps the binding. All header work happens in onBindHeader.
         */
        inner class HeaderViewHolder(val binding: ItemInfoHeaderRowBinding) :
            RecyclerView.ViewHolder(binding.root) {
        }

        class StarRatingViewHolder(val binding: ItemStarRatingRowBinding) :
            RecyclerView.ViewHolder(binding.root) {
        }

        inner class DetailViewHolder(val binding: ItemRightDetailBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind(fieldItem: FieldItem) {
                binding.tvTitleItemRightDetail.text = fieldItem.fieldName
                // Format.detailLabelString builds the right-hand text from workingItem for this
                // field.
                binding.tvDetailItemRightDetail.text = Format.detailLabelString(workingItem, fieldItem, true)
            }
        }

        class GroupHeaderViewHolder(val binding: ItemGroupHeaderBinding) :
            RecyclerView.ViewHolder(binding.root) {
            /**
             * The spacer row only adds a gap between groups, so there is nothing to bind.
             */
            fun bind() {

            }
        }

        inner class DeleteViewHolder(private val binding: ItemDeleteRowBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind() {
                // The whole row is the tap target for the delete confirmation.
                binding.root.setOnClickListener {
                    listener.clickedDelete()
                }
            }
        }

        inner class MoveViewHolder(private val binding: ItemSimpleTextBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind() {
                // The text and centering are set on every bind rather than in the layout.
                with(binding.itemSimpleTextTvTitle) {
                    gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                    text = "Move To Owned"
                }
                binding.root.setOnClickListener {
                    listener.clickedMove()
                }
            }
        }

        inner class SubtitleViewHolder(private val binding: ItemSubtitleRowBinding) :
            RecyclerView.ViewHolder(binding.root) {
            /**
             * Holders are reused for different rows. The click listener is therefore cleared
             * first, and it is set again only when this field has more to show.
             */
            fun bind(fieldItem: FieldItem) {
                with(binding.tvTitleInfoSubtitle) {
                    text = fieldItem.fieldName
                }
                binding.root.setOnClickListener(null)
                if (fieldItem.viewType == "multiline") {
                    // A multiline field starts with the accessory hidden. The accessory appears
                    // only if the posted check below finds the last visible line cut off.
                    binding.ivAccessoryInfoSubtitle.isGone = true
                    val listStuff = Format.detailLabelString(workingItem, fieldItem, true)
                    if (listStuff.isNotEmpty()) {
                        binding.tvDetailInfoSubtitle.isGone = false
                        binding.tvDetailInfoSubtitle.text = listStuff

                        // only offer the full text when the last line got ellipsized
                        binding.tvDetailInfoSubtitle.post {
                            // post runs after the view has been laid out, so layout is normally
                            // set by then. A null layout leaves the row without the accessory or a
                            // tap.
                            val l: Layout? = binding.tvDetailInfoSubtitle.layout
                            if (l != null) {
                                var lines = l.lineCount
                                if (lines > 0)
                                    if (l.getEllipsisCount(lines - 1) > 0) {
                                        binding.ivAccessoryInfoSubtitle.isGone = false
                                        binding.root.setOnClickListener {
                                            listener.clickedItem(fieldItem)
                                        }
                                    }
                            }
                        }


                    } else {
                        binding.tvDetailInfoSubtitle.isGone = true
                    }
                } else {
                    // A name list for "multiplenamesearch", an audio list for "drilldown", and
                    // otherwise the column read as a string list. Blank entries are removed only
                    // from the last two.
                    val listStuff = if (fieldItem.viewType == "multiplenamesearch") {
                        Format.personNamesList(workingItem, fieldItem)
                    } else {
                        val array = if (fieldItem.viewType == "drilldown") {
                            Format.audioList(workingItem)
                        } else {
                            workingItem[fieldItem.columnName].asStringList()
                        }
                        array.filter { it.isNotBlank() }
                    }
                    // More than 10 entries turns on the accessory and a tap that opens the full
                    // list. All entries are still joined into the text, so 11 entries give 11
                    // lines plus the tap, while 10 give neither.
                    binding.ivAccessoryInfoSubtitle.setVisible(listStuff.count() > 10)
                    if (listStuff.isNotEmpty()) {
                        binding.tvDetailInfoSubtitle.isGone = false
                        binding.tvDetailInfoSubtitle.text = listStuff.joinToString("\n")
                        if (listStuff.count() > 10) {
                            binding.root.setOnClickListener {
                                listener.clickedItem(fieldItem)
                            }
                        }
                    } else {
                        // With no entries, the detail line is hidden and only the field name is
                        // shown.
                        binding.tvDetailInfoSubtitle.isGone = true
                    }
                }
            }
        }

        inner class DescriptionViewHolder(private val binding: ItemDescriptionRowBinding) :
            RecyclerView.ViewHolder(binding.root){

            fun bind(fieldItem: FieldItem) {
                // The column value is shown exactly as stored, with no formatting.
                binding.descriptionLabel.text = workingItem[fieldItem.columnName].asString()
                // The accessory and the tap are cleared on every bind and set again only if this
                // text is ellipsized.
                binding.ivAccessoryDescription.isGone = true
                binding.root.setOnClickListener(null)
                // only offer the full text when the last line got ellipsized
                binding.descriptionLabel.post {
                    val l: Layout? = binding.descriptionLabel.layout
                    if (l != null) {
                        var lines = l.lineCount
                        if (lines > 0)
                            if (l.getEllipsisCount(lines - 1) > 0) {
                                binding.ivAccessoryDescription.isGone = false
                                binding.root.setOnClickListener {
                                    listener.clickedItem(fieldItem)
                                }
                            }
                    }
                }
            }
        }

        /**
         * This class is not inner, yet it can read workingItem because that name is imported at
         * top level rather than taken from the adapter.
         */
        class DateAddedViewHolder(private val binding: ItemDateAddedRowBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind() {
                val barcode = Format.barcodeString(workingItem["barcode"].asString())
                val dateAdded = Format.dateAddedString(workingItem["date_added"].asString())
                // The formatted barcode and date-added text fill the two arguments of the
                // info_date_added string.
                binding.dateAddedTextView.text = itemView.resources.getString(R.string.info_date_added, barcode, dateAdded)
            }
        }
    }
}
