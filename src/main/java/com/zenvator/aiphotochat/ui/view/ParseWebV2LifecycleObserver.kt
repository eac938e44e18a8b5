/*
 * Lifecycle observer whose ON_DESTROY callback only logs a cancelUpload message and does nothing
 * else.
 */
package com.zenvator.aiphotochat.ui.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import timber.log.Timber

class ParseWebV2LifecycleObserver : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Timber.d("cancelUpload")
    }
}
