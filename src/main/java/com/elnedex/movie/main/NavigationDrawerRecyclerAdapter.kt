/*
 * Renders the navigation drawer's MenuDrawerRow list as three kinds of row: group headers, one
 * footer style, and plain text entries. getItemViewType turns each row's type into a layout
 * resource id, and that id is also the view type that onCreateViewHolder and onBindViewHolder
 * switch on, so all three when blocks must stay in step. Only plain rows respond to taps, passing
 * the row's id to MenuTouchListener. The footer takes its content from User state when it is
 * bound, not from the row.
 */
package com.elnedex.movie.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.movie.R
import com.elnedex.movie.databinding.ItemGroupHeaderBinding
import com.elnedex.movie.databinding.ItemSimpleTextBinding
import com.elnedex.movie.databinding.MenuDrawerFooterBinding
import com.elnedex.movie.helper.MenuDrawerRow
import com.elnedex.movie.helper.RowType
import com.elnedex.movie.helper.User

class NavigationDrawerRecyclerAdapter(
    private val items: List<MenuDrawerRow> = emptyList(),
    val listener: MenuTouchListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * viewType is whatever getItemViewType returned, so each branch here must match a layout id
     * produced there; anything unmatched becomes a plain text row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_group_header -> {
                HeaderViewHolder(
                    ItemGroupHeaderBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
            R.layout.menu_drawer_footer -> {
                FooterViewHolder(
                    MenuDrawerFooterBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
            else -> {
                ListItemViewHolder(
                    ItemSimpleTextBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }

        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Layout ids serve as view types because they are already unique ints. Every RowType other
     * than HEADER and FOOTER, including any added later, falls back to the plain text layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            RowType.HEADER -> {
                R.layout.item_group_header
            }
            RowType.FOOTER -> {
                R.layout.menu_drawer_footer
            }
            else -> {
                R.layout.item_simple_text
            }
        }
    }

    /**
     * holder.itemViewType is the value getItemViewType gave for this position, so each cast
     * matches the holder built in onCreateViewHolder. A new row type needs a branch in all three
     * methods, or this cast fails.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_group_header -> {
                (holder as HeaderViewHolder).bind(items[position])
            }
            // The footer ignores its MenuDrawerRow; everything it shows comes from User and string
            // resources.
            R.layout.menu_drawer_footer -> {
                (holder as FooterViewHolder).bind()
            }
            else -> {
                (holder as ListItemViewHolder).bind(items[position])
            }
        }
    }

    inner class FooterViewHolder(private val binding: MenuDrawerFooterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // Login state is read at bind time, so the footer only updates after a login or logout
            // once the row is bound again.
            if (User.isLoggedIn()) {
                binding.tvUser.text = itemView.context.getString(R.string.logged_in_as, User.user)
                binding.tvUser.visibility = View.VISIBLE
            } else {
                binding.tvUser.visibility = View.GONE
            }
            // The version text is built from the fixed string "8.0.0", not from the package info.
            binding.tvVersion.text = itemView.context.getString(R.string.version, "8.0.0")
            binding.tvDataProvidedBy.text = itemView.context.getString(R.string.data_provided_by)
        }
    }

    inner class HeaderViewHolder(private val binding: ItemGroupHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MenuDrawerRow) {
            // Visibility is set on every bind, so the title shows whatever state the layout starts
            // it in.
            binding.tvTitleItemGroupedHeader.visibility = View.VISIBLE
            binding.tvTitleItemGroupedHeader.text = item.detail
        }
    }

    inner class ListItemViewHolder(private val binding: ItemSimpleTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MenuDrawerRow) {
            binding.itemSimpleTextTvTitle.text = item.title
            // A new listener is set on each bind and replaces the old one, so a recycled view
            // reports the id of the row it now shows.
            itemView.setOnClickListener {
                listener.menuItemSelected(item.id)
            }
        }
    }
}
