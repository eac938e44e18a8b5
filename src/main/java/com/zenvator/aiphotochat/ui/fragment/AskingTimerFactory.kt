/*
 * Supplies a fresh RxTimer on every call, never a shared one.
 */
package com.zenvator.aiphotochat.ui.fragment

import com.zenvator.aiphotochat.utils.RxTimer

val askingTimerFactory: () -> RxTimer = {
    RxTimer()
}
