/*
 * Static, Java-callable check for whether this build is an app-store channel.
 */
package com.zenvator.aiphotochat.other

object AppStore {

    @JvmStatic
    fun isAppStoreChannel(): Boolean {

        return "".contains("appstore", ignoreCase = false)
    }

}
