/*
 * Lifecycle observer whose only action is logging a cancelUpload message when its owner is
 * destroyed.
 */
package com.zenvator.aiphotochat.ui.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import timber.log.Timber

class ParseFileObserver: LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Timber.d("cancelUpload")
    }
}
