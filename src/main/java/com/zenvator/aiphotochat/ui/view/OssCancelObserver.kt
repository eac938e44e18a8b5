/*
 * Lifecycle observer that, when its owner reaches ON_DESTROY, writes a debug log line.
 */
package com.zenvator.aiphotochat.ui.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import timber.log.Timber

internal class OssCancelObserver : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Timber.d("cancelUpload")
    }
}
