/*
 * Wraps a bottom sheet that lists every category from CategoryManager in a three-column grid and
 * reports the tapped one through onCategorySelected. The views, list and adapter are built once in
 * init from the categories read at construction. show only displays the sheet.
 */
package com.zenvator.aiphotochat.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.one.base.BottomSheetDialog
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.adapter.CategoryAdapter
import com.zenvator.aiphotochat.utils.CategoryManager

/**
 * 分类选择底部弹窗
 */
class CategorySelectorDialog(
    private val context: Context,
    private val onCategorySelected: (category: String) -> Unit
) {

    private val dialog = BottomSheetDialog(context)

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_category_selector, null)
        dialog.setContentView(view)

        val rvCategories = view.findViewById<RecyclerView>(R.id.rv_categories)!!
        rvCategories.layoutManager = GridLayoutManager(context, 3)

        val categories = CategoryManager.getAllCategories()
        rvCategories.adapter = CategoryAdapter(categories) { category ->
            onCategorySelected(category)
            // Dismissal runs after the callback, so the callback runs while the sheet is still
            // showing.
            dialog.dismiss()
        }

        view.findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            dialog.dismiss()
        }
    }

    fun show() {
        dialog.show()
    }
}
