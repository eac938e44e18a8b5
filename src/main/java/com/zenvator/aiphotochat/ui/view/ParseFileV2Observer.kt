/*
 * A lifecycle observer whose destroy callback only writes a debug log line when its owner is
 * destroyed.
 */
package com.zenvator.aiphotochat.ui.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import timber.log.Timber

internal class ParseFileV2Observer : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Timber.d("cancelUpload")
    }
}
