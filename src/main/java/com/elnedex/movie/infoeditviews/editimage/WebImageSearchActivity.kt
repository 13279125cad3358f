/*
 * Sends the working item's title to the server's image search, fills a two-column grid with the
 * returned URLs, and returns the tapped URL. The images list is shared with WebImageSearchAdapter,
 * so results are appended to it in place and the adapter is then told to redraw.
 */
package com.elnedex.movie.infoeditviews.editimage

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ActivityWebImageSearchBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.Helper
import com.elnedex.movie.helper.LoadingDialog
import com.elnedex.movie.helper.Network
import com.elnedex.movie.helper.asString
import com.elnedex.movie.helper.workingItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Images the server finds for the working item's title. A tap returns request 2008 with
 * "image_url".
 */
class WebImageSearchActivity : BaseActivity() {

    private lateinit var binding: ActivityWebImageSearchBinding
    /**
     * Created when the activity object is constructed; it is shown and dismissed only inside the
     * coroutine below.
     */
    private val loadingDialog = LoadingDialog(this)
    private val images = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebImageSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_web_image_search, getString(R.string.edit_web_image_search))

        binding.rvWebImageSearch.layoutManager = GridLayoutManager(this, 2)
        binding.rvWebImageSearch.adapter = WebImageSearchAdapter(images) { url ->
            val returnIntent = Intent()
            returnIntent.putExtra("request", 2008)
            returnIntent.putExtra("image_url", url)
            setResult(RESULT_OK, returnIntent)
            finish()
        }

        // Runs on the main thread so the dialog and adapter can be used directly; only the network
        // call moves to the IO dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            loadingDialog.showLoadingDialog(getString(R.string.edit_searching))
            val data = mutableMapOf<String, Any?>("query" to workingItem["title"].asString())
            val response = withContext(Dispatchers.IO) {
                Network.callServer(Network.endpoint("image_search"), data)
            }
            loadingDialog.dismissDialog()
            (response["images"] as? List<*>)?.forEach { images.add(it.asString()) }
            // notifyDataSetChanged fits here because the list goes from empty to filled in one
            // step.
            binding.rvWebImageSearch.adapter!!.notifyDataSetChanged()
            if (images.isEmpty()) {
                Helper.showSimpleAlert(getString(R.string.edit_no_images_title),
                    getString(R.string.edit_no_images_message), this@WebImageSearchActivity)
            }
        }
    }
}
