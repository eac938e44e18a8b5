package com.zenvator.aiphotochat.ui.fragment

import com.zenvator.aiphotochat.utils.RxTimer

/**
 * v35NetworkingTimer 的初始化工厂
 */
val v35NetworkingTimerFactory: () -> RxTimer = {
    RxTimer()
}
