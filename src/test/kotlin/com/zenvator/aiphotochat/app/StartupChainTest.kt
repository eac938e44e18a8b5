/*
 * Runs MainActivity's start-up against StandInServer and uses waitFor to poll until config
 * loading, user registration and chat-host probing have each finished on background threads. One
 * test checks the loaded values and that a second launch keeps the same uid. The other stops the
 * server and checks that the app starts without a user but can still switch tabs. The server is
 * started both before and after each test.
 */
package com.zenvator.aiphotochat.app

import android.os.Looper
import com.zenvator.aiphotochat.MainActivity
import com.zenvator.aiphotochat.config.Config
import com.zenvator.aiphotochat.helper.ChatHostHelper
import com.zenvator.aiphotochat.ui.fragment.MyFragment
import com.zenvator.aiphotochat.user.UserHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** MainActivity's start-up chain against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class StartupChainTest {

    @Before
    fun startServer() {
        StandInServer.start()
    }

    /**
     * Starting the server again after every test means that a test which stopped it does not leave
     * it down for the tests that follow.
     */
    @After
    fun keepServerUp() {
        StandInServer.start()
    }

    /**
     * Alternates flushing the main looper with 50 ms sleeps, so that background work and the
     * callbacks it posts both move forward. It fails with the given name once 15 seconds have
     * passed.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun startLoadsConfigRegistersOnceAndPicksChatHost() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("config") { Config.configData.appConfig.shareContent == "本地替身服务下发的分享文案" }
        assertEquals("http://ai-master.app-host.example/config.php", Config.appConfigUrl)
        waitFor("user") { UserHelper.getUid().isNotEmpty() }
        waitFor("chat host") { ChatHostHelper.isSucceed() }
        // the template is filled with the probed host (its scheme and sub-domain follow that host)
        val url = ChatHostHelper.getUrl("[http]://gpt-wechat.[host]/api/chat/completions")
        assertTrue(url, url.matches(Regex("https?://([a-z-]+\\.)?primehost\\.example/api/chat/completions")))

        // a second start finds "userInfo" and keeps that user instead of registering a new one
        val uid = UserHelper.getUid()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // About one second of idling gives the code time to make a second registration, if it were
        // going to, before the uid is compared.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertEquals(uid, UserHelper.getUid())
    }

    @Test
    fun serverDownLeavesTheAppUsable() {
        StandInServer.stop()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // About two seconds lets the failed requests settle before the test checks that no uid was
        // stored.
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertFalse(UserHelper.getUid().isNotEmpty())
        activity.binding.navProfile.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.single { it.isVisible } is MyFragment)
    }
}
