package com.gardatra.autoclicker

import android.view.View
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SplashscreenTest {
    @Test
    fun startShowsOnceTheAdFailsAndOpensMain() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val splash = Robolectric.buildActivity(Splashscreen::class.java, launch).create().get()
        val start = splash.findViewById<Button>(R.id.btn_start)
        assertEquals(View.INVISIBLE, start.visibility)

        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, start.visibility)
        start.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
