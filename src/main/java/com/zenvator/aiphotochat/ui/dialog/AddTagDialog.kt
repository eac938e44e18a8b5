/*
 * Shows a dialog without a title that asks for one tag name and passes it, trimmed, to onTagAdded.
 */
package com.zenvator.aiphotochat.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.EditText

import com.zenvator.aiphotochat.R

class AddTagDialog(
    context: Context,
    private val onTagAdded: (String) -> Unit
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_add_tag)

        val etTagName = findViewById<EditText>(R.id.et_tag_name)!!
        val btnCancel = findViewById<Button>(R.id.btn_cancel)!!
        val btnConfirm = findViewById<Button>(R.id.btn_confirm)!!

        btnCancel.setOnClickListener {
            dismiss()
        }

        btnConfirm.setOnClickListener {
            val tagName = etTagName.text.toString().trim()
            // Blank or whitespace-only input does nothing: no callback runs and the dialog stays
            // open. Cancel only dismisses.
            if (tagName.isNotEmpty()) {
                onTagAdded.invoke(tagName)
                dismiss()
            }
        }
    }
}
