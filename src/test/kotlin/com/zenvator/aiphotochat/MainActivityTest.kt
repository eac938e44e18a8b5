/*
 * Drives MainActivity's bottom bar under Robolectric. After each tab click, shown() flushes the
 * main looper and returns the one visible fragment, so the test checks that every tab swaps in its
 * own fragment. The camera button is checked separately: it starts CameraActivity rather than
 * showing a fragment.
 */
package com.zenvator.aiphotochat

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import com.zenvator.aiphotochat.ui.activity.CameraActivity
import com.zenvator.aiphotochat.ui.fragment.HomeFragment
import com.zenvator.aiphotochat.ui.fragment.MyFragment
import com.zenvator.aiphotochat.ui.fragment.OralChatObjectSelectFragment
import com.zenvator.aiphotochat.ui.fragment.OralPracticeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Idling first lets the fragment transactions posted by the click commit. single then fails if
     * no fragment is visible, or more than one, so a tab that leaves the old fragment showing also
     * fails.
     */
    private fun shown(activity: MainActivity): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.single { it.isVisible }
    }

    @Test
    fun tabsShowTheirFragmentsAndCameraOpensCameraActivity() {
        val app: Application = RuntimeEnvironment.getApplication()
        // CAMERA is granted before the activity is built, and the last assertion expects the
        // camera button to start CameraActivity itself.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(shown(activity) is HomeFragment)

        activity.binding.navOneToOne.performClick()
        assertTrue(shown(activity) is OralChatObjectSelectFragment)
        activity.binding.navChat.performClick()
        assertTrue(shown(activity) is OralPracticeFragment)
        activity.binding.navProfile.performClick()
        assertTrue(shown(activity) is MyFragment)
        activity.binding.navHome.performClick()
        assertTrue(shown(activity) is HomeFragment)

        activity.binding.navCamera.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CameraActivity::class.java.name, started.component?.className)
    }
}
