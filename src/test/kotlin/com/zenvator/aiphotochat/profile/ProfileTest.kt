/*
 * Checks the profile tab against the configuration that the app loads after StandInServer.start().
 * The test waits until the loaded config carries a known share text, opens the profile tab, then
 * follows the About entry and the customer-service entry and compares what they started with
 * values from Config.configData.
 */
package com.zenvator.aiphotochat.profile

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zenvator.aiphotochat.MainActivity
import com.zenvator.aiphotochat.R
import com.zenvator.aiphotochat.config.Config
import com.zenvator.aiphotochat.ui.activity.AboutAppActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** the profile tab opens About and the customer-service QQ from the loaded config. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @Test
    fun aboutAndCustomerServiceQq() {
        StandInServer.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 15_000
        val shareContent = "本地替身服务下发的分享文案" // 只有替身服务下发的配置里有
        // The loop idles the main looper and sleeps 50 ms each round. It ends when the share text
        // arrives or after 15 seconds, and the assert below then fails if it never arrived.
        while (Config.configData.appConfig.shareContent != shareContent && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(shareContent, Config.configData.appConfig.shareContent)
        main.binding.navProfile.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the tab switch the profile fragment must be the only visible fragment.
        val profile = main.supportFragmentManager.fragments.single { it.isVisible }.requireView()

        profile.findViewById<View>(R.id.llAboutApp).performClick()
        val about = shadowOf(main).nextStartedActivity
        assertEquals(AboutAppActivity::class.java.name, about.component?.className)
        val aboutActivity = Robolectric.buildActivity(AboutAppActivity::class.java, about).setup().get()
        // The About screen shows the version name "1.0".
        assertEquals("1.0", aboutActivity.findViewById<TextView>(R.id.tvVersionName).text.toString())

        profile.findViewById<View>(R.id.llDownload).performClick()
        val qq = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, qq.action)
        // The customer-service ID comes from the uin query parameter of the VIEW intent. It must
        // equal the configured value and the fixed "100000001".
        assertEquals(Config.configData.appConfig.qqKeFu, qq.data?.getQueryParameter("uin"))
        assertEquals("100000001", qq.data?.getQueryParameter("uin"))
    }
}
