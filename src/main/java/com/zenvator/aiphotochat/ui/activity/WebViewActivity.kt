package com.zenvator.aiphotochat.ui.activity

/**
 * Request code for the file chooser result; keep it distinct from other request codes.
 */
private const val FILE_CHOOSER_RESULT_CODE = 10000
