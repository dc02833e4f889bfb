/*
 * Shows a list of range labels as selectable text rows and keeps one highlighted position. Tapping
 * a row moves the highlight and passes the row's start and end numbers to onClick. setItems
 * replaces the list and clamps the saved selection. selectPosition moves the highlight from code,
 * redrawing only the old and new rows.
 */
package com.lordarex.mibook.mvvm.drama.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordarex.mibook.R

/**
 * 范围选择适配器
 *
 */
class BlbookRangeAdapter(
    val darkMode: Boolean = false,
    val onClick: (start: Int, end: Int) -> Unit
) : RecyclerView.Adapter<BlbookRangeAdapter.VH>() {

    private var items: List<String> = emptyList()
    private var selectedPosition: Int = 0

    inner class VH(tv: TextView) : RecyclerView.ViewHolder(tv) {
        val textView: TextView = tv
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val layoutRes = if (darkMode) R.layout.ttbook_item_range_dark else R.layout.ttbook_item_range
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutRes, parent, false) as TextView
        return VH(view)
    }

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<String>) {
        items = list
        // Keeps the old selection but clamps it into the new list: with 3 items a saved 5 becomes
        // 2, and an empty list gives the range 0..0, so it stays 0.
        selectedPosition = selectedPosition.coerceIn(0, (list.size - 1).coerceAtLeast(0))
        notifyDataSetChanged()
    }

    fun selectPosition(position: Int) {
        if (items.isEmpty()) return
        val oldPosition = selectedPosition
        // Out-of-range requests are clamped rather than rejected, so -1 selects row 0.
        selectedPosition = position.coerceIn(0, items.lastIndex)
        if (oldPosition in items.indices) {
            notifyItemChanged(oldPosition)
        }
        notifyItemChanged(selectedPosition)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        holder.textView.text = item
        holder.textView.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener {
            val oldPosition = selectedPosition
            // Reads the holder's position at tap time rather than the captured position, which can
            // be stale if rows moved after binding.
            selectedPosition = holder.bindingAdapterPosition
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedPosition)
            // Items are formatted as "start-end"
            val parts = item.split("-")
            onClick(parts[0].toInt(), parts[1].toInt())
        }
    }
}
