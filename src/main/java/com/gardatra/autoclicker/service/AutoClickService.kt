package com.gardatra.autoclicker.service

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.content.Intent
import android.graphics.Path
import android.view.accessibility.AccessibilityEvent
import com.gardatra.autoclicker.logd

/** The connected service, through which FloatingClickService taps; null while none is bound. */
var autoClickService: AutoClickService? = null

/**
 * Taps the screen for the floating widget by dispatching gestures.
 */
class AutoClickService : AccessibilityService() {

    override fun onServiceConnected() {
        super.onServiceConnected()
        autoClickService = this
    }

    override fun onUnbind(intent: Intent?): Boolean {
        autoClickService = null
        return super.onUnbind(intent)
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
    }

    override fun onInterrupt() {
    }

    fun click(x: Int, y: Int) {
        "click $x $y".logd()
        val path = Path()
        path.moveTo(x.toFloat(), y.toFloat())
        val gesture = GestureDescription.Builder()
            .addStroke(GestureDescription.StrokeDescription(path, 0, 10))
            .build()
        dispatchGesture(gesture, null, null)
    }
}
