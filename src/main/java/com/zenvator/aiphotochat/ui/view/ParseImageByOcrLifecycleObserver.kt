/*
 * Logs a message when the observed lifecycle owner reaches its destroy event, through the
 * annotation-based observer callback.
 */
package com.zenvator.aiphotochat.ui.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import timber.log.Timber

class ParseImageByOcrLifecycleObserver : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Timber.d("cancelUpload")
    }
}
