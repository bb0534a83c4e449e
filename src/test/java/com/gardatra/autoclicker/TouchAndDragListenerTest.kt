package com.gardatra.autoclicker

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TouchAndDragListenerTest {
    private val params = WindowManager.LayoutParams()
    private val calls = ArrayList<String>()
    private val listener = TouchAndDragListener(params, onTouch = { calls.add("touch") },
        onDrag = { calls.add("drag") }, onLongClick = { calls.add("long") })
    private val view = View(RuntimeEnvironment.getApplication())

    private fun event(action: Int, x: Float = 0f, y: Float = 0f) =
        listener.onTouch(view, MotionEvent.obtain(0, 0, action, x, y, 0))

    @Test
    fun aMoveBecomesADragOnlyPastTheThreshold() {
        event(MotionEvent.ACTION_DOWN)
        event(MotionEvent.ACTION_MOVE, 6f, 8f)
        assertEquals(0, params.x)
        event(MotionEvent.ACTION_MOVE, 6f, 9f)
        assertEquals(6 to 9, params.x to params.y)
        assertEquals(false, event(MotionEvent.ACTION_UP))
        assertEquals(listOf("drag"), calls)
    }

    @Test
    fun aPressLongerThan600MsIsALongClick() {
        event(MotionEvent.ACTION_DOWN)
        event(MotionEvent.ACTION_UP)
        event(MotionEvent.ACTION_DOWN)
        Thread.sleep(650) // the listener reads the wall clock
        event(MotionEvent.ACTION_UP)
        assertEquals(listOf("touch", "long"), calls)
    }
}
