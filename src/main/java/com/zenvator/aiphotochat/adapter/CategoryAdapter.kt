/*
 * Shows a fixed list of category strings as rows inflated from item_category and passes a tapped
 * row's string to the callback given at construction. Each holder sets its click listener once
 * when it is created, and bind only swaps the text.
 */
package com.zenvator.aiphotochat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenvator.aiphotochat.R

class CategoryAdapter(
    private val categories: List<String>,
    private val onCategorySelected: (String) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(categories[position])
    }

    override fun getItemCount(): Int = categories.size

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvCategoryName: TextView = itemView.findViewById(R.id.tv_category_name)!!

        init {
            itemView.setOnClickListener {
                // The listener is set once per holder, so it looks up the category by the holder's
                // position at tap time instead of keeping the string bound earlier.
                onCategorySelected(categories[adapterPosition])
            }
        }

        fun bind(category: String) {
            tvCategoryName.text = category
        }
    }
}
