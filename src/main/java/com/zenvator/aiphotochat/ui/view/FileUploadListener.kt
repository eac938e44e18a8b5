/*
 * Routes the upload popup's choices into the chat input binding: each picked file or web link goes
 * to the upload view with a type code, and text input replaces the edit field's content.
 */
package com.zenvator.aiphotochat.ui.view

import com.zenvator.aiphotochat.databinding.ViewChatInputV2Binding
import com.zenvator.aiphotochat.popupDialogx.ChatInputUploadFilePopup

import timber.log.Timber

class FileUploadListener(
    private val binding: ViewChatInputV2Binding
) : ChatInputUploadFilePopup.OnFileUploadListener {

    /**
     * 当用户选择图片时调用
     * @param filePath 图片本地路径
     */
    override fun onImageSelected(filePath: String) {
        Timber.d("onImageSelected filePath ${filePath}")
        // Each handler passes a fixed type code: 0 here, then 1 document, 2 video, 3 audio and 4
        // web link.
        binding.uploadView.addFile(filePath, 0)
    }

    /**
     * 当用户选择文档（PDF/Word等）时调用
     * @param filePath 文档本地路径
     */
    override fun onDocumentSelected(filePath: String) {
        Timber.d("onDocumentSelected filePath ${filePath}")
        binding.uploadView.addFile(filePath, 1)
    }

    /**
     * 当用户选择视频时调用
     * @param filePath 视频本地路径
     */
    override fun onVideoSelected(filePath: String) {
        Timber.d("onVideoSelected filePath ${filePath}")
        binding.uploadView.addFile(filePath, 2)
    }

    /**
     * 当用户选择音频时调用
     * @param filePath 音频本地路径
     */
    override fun onAudioSelected(filePath: String) {
        Timber.d("onAudioSelected filePath ${filePath}")
        binding.uploadView.addFile(filePath, 3)
    }

    /**
     * 当用户输入或确认了一个网页链接时调用
     * @param url 网页链接地址
     */
    override fun onWebSelected(url: String) {
        Timber.d("onWebSelected url ${url}")
        // The link goes in the same slot where the other handlers pass a local file path.
        binding.uploadView.addFile(url, 4)
    }

    override fun onInput(text: String) {
        binding.edit.setText(text)
        // Moves the cursor to the end of the new text, because setText alone leaves it at the
        // start.
        binding.edit.setSelection(text.length)
    }

}
