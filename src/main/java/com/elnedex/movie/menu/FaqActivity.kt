/*
 * Lists FAQ questions read from the bundled faq.json asset and opens FaqAnswerActivity for the
 * tapped one. onCreate parses the asset with Jackson into a list of maps and turns each map into a
 * FaqRow. It then hands the rows to the nested FaqRecyclerAdapter. The adapter reports only a
 * position, and the listener looks that position up in the same listItems list to fill the
 * "question" and "answer" extras that FaqAnswerActivity reads.
 */
package com.elnedex.movie.menu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.elnedex.movie.R
import com.elnedex.movie.achievements.Achievements
import com.elnedex.movie.databinding.ActivityFaqBinding
import com.elnedex.movie.databinding.ItemFaqQuestionRowBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.FaqRow
import com.elnedex.movie.helper.RowType
import com.elnedex.movie.helper.addDivider
import com.elnedex.movie.helper.asString
import java.io.InputStreamReader

class FaqActivity : BaseActivity() {

    private lateinit var binding: ActivityFaqBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaqBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_faq, getString(R.string.toolbar_faq))
        // This runs on every onCreate, including when the activity is recreated.
        Achievements.showAchievementBanner("read_faq", this)

        // The asset is read and parsed on the main thread before the list is set up. It must be a
        // JSON array of objects, or readValue throws and the activity fails to start.
        val stream = assets.open("faq.json")
        val mapper = ObjectMapper()
        val array: List<Map<String, Any>> = mapper.readValue(InputStreamReader(stream, Charsets.UTF_8))
        val listItems: List<FaqRow> = array.map {
            FaqRow(RowType.FAQ_ROW, it["question"].asString(), it["answer"].asString())
        }

        binding.faqRecyclerView.addDivider()
        binding.faqRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.faqRecyclerView.adapter =
            FaqRecyclerAdapter(
                listItems,
                object : FaqTouchListener {
                    // position indexes listItems, the same list the adapter holds. The adapter
                    // never changes its list, so the indexes stay aligned.
                    override fun itemSelected(position: Int) {
                        val intent = Intent(this@FaqActivity, FaqAnswerActivity::class.java)
                        // These extra keys must match the getStringExtra keys in
                        // FaqAnswerActivity.
                        intent.putExtra("question", listItems[position].question)
                        intent.putExtra("answer", listItems[position].answer)
                        startActivity(intent)
                    }
                }
            )
    }

    /**
     * There is a single row type, so getItemViewType is left at its default.
     */
    class FaqRecyclerAdapter(private var items: List<FaqRow>, val listener: FaqTouchListener) :
        RecyclerView.Adapter<FaqRecyclerAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemViewBinding = ItemFaqQuestionRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            return ViewHolder(itemViewBinding)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.binding.tvFaqQuestion.text = items[position].question
            // The lambda captures the position it was bound with. That is valid because the item
            // list never changes after construction, and rebinding replaces the listener.
            holder.itemView.setOnClickListener { listener.itemSelected(position) }
        }

        class ViewHolder(val binding: ItemFaqQuestionRowBinding) :
            RecyclerView.ViewHolder(binding.root)
    }
}
