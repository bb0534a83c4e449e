package com.gardatra.autoclicker

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.RectF
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import com.gardatra.autoclicker.service.AutoClickService
import com.gardatra.autoclicker.service.FloatingClickService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAccessibilityService
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private fun touch(view: View, action: Int, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))

    private fun tap(view: View) {
        touch(view, MotionEvent.ACTION_DOWN, 0f, 0f)
        touch(view, MotionEvent.ACTION_UP, 0f, 0f)
    }

    /** Enables AutoClickService as Android would, from its manifest entry and config. */
    private fun enableAccessibility(main: MainActivity) {
        val resolved = main.packageManager.queryIntentServices(
            Intent("android.accessibilityservice.AccessibilityService"), PackageManager.GET_META_DATA)
        val info = AccessibilityServiceInfo(resolved.single(), main)
        assertTrue(info.capabilities and AccessibilityServiceInfo.CAPABILITY_CAN_PERFORM_GESTURES != 0)
        val manager = main.getSystemService(AccessibilityManager::class.java)
        shadowOf(manager).setEnabledAccessibilityServiceList(listOf(info))
    }

    @Test
    fun startAsksForPermissionsThenStartsTheWidget() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val start = main.findViewById<Button>(R.id.button)
        ShadowSettings.setCanDrawOverlays(false)
        start.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next.action)
        assertEquals(Uri.parse("package:com.gardatra.autoclicker"), next.data)
        assertEquals("You need System Alert Window Permission to do this", ShadowToast.getTextOfLatestToast())

        ShadowSettings.setCanDrawOverlays(true)
        start.performClick()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(main).nextStartedActivity.action)

        enableAccessibility(main)
        main.findViewById<Button>(R.id.btn_plus).performClick()
        start.performClick()
        assertEquals(FloatingClickService::class.java.name, shadowOf(main).nextStoppedService.component!!.className)
        val widget = shadowOf(main).nextStartedService
        assertEquals(FloatingClickService::class.java.name, widget.component!!.className)
        assertEquals(2, widget.getIntExtra("NBR_BTNS", 0))
    }

    @Test
    fun widgetShowsDragsAndClicksTheTargetsInTurn() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowSettings.setCanDrawOverlays(true)
        enableAccessibility(main)
        main.findViewById<Button>(R.id.btn_plus).performClick()
        main.findViewById<Button>(R.id.button).performClick()
        val controller = Robolectric.buildService(FloatingClickService::class.java, shadowOf(main).nextStartedService)
        val widget = controller.create().startCommand(0, 1).get()
        val clicker = Robolectric.setupService(AutoClickService::class.java)
        ReflectionHelpers.callInstanceMethod<Any>(clicker, "onServiceConnected")

        val windows = Shadow.extract<ShadowWindowManagerImpl>(widget.getSystemService(WindowManager::class.java))
        val overlays = { windows.views.filter { (it.layoutParams as WindowManager.LayoutParams).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY } }
        val (mainButton, first, second) = overlays()
        assertEquals(3, overlays().size)
        assertEquals(main.findViewById<View>(R.id.main_button).layoutParams.width, mainButton.layoutParams.width)
        assertEquals(78, first.layoutParams.width)
        val firstParams = first.layoutParams as WindowManager.LayoutParams
        touch(first, MotionEvent.ACTION_DOWN, 0f, 0f)
        touch(first, MotionEvent.ACTION_MOVE, 100f, 50f)
        assertEquals(100, firstParams.x)

        tap(mainButton)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val taps = Shadow.extract<ShadowAccessibilityService>(clicker).gesturesDispatched.map {
            RectF().also { bounds -> it.description().getStroke(0).path.computeBounds(bounds, true) }
        }
        val secondParams = second.layoutParams as WindowManager.LayoutParams
        assertEquals(listOf(139f to firstParams.y + 39f, secondParams.x + 39f to secondParams.y + 39f), taps.map { it.left to it.top })
        assertTrue(firstParams.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE != 0)
        touch(second, MotionEvent.ACTION_DOWN, 0f, 0f)
        touch(second, MotionEvent.ACTION_MOVE, 100f, 50f)
        assertEquals(78, secondParams.x)

        controller.destroy()
        assertEquals(0, overlays().size)
    }
}
