package com.gardatra.autoclicker

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import kotlin.math.pow

class TouchAndDragListener(
    private val params: WindowManager.LayoutParams,
    private val startDragDistance: Int = 10,
    private val onTouch: (() -> Unit)?,
    private val onDrag: (() -> Unit)?,
    private val onLongClick: (() -> Unit)?
) : View.OnTouchListener {
    private var initialX: Int = 0
    private var initialY: Int = 0
    private var initialTouchX: Float = 0f
    private var initialTouchY: Float = 0f
    private var isDragging = false
    private var deltaTime: Long? = null
    private var startTime: Long? = null
    companion object {
        /**
         * Shared by every listener; when false, moves are consumed but the window stays put.
         */
        var isDraggable = true
    }
    /**
     * Compares squared distance with the squared threshold. With the default 10, a move of (6, 8)
     * gives 36 + 64 = 100, which is not over 100, so it is not yet a drag.
     */
    private fun isDragging(event: MotionEvent): Boolean {
        return (event.rawX - initialTouchX).toDouble().pow(2) + (event.rawY - initialTouchY).toDouble().pow(2) > startDragDistance.times(startDragDistance)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                isDragging = false
                initialX = params.x
                initialY = params.y
                initialTouchX = event.rawX
                initialTouchY = event.rawY
                startTime = System.currentTimeMillis()

                true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isDraggable)
                    return true
                if (!isDragging && isDragging(event)) {
                    isDragging = true
                }
                if (isDragging) {
                    // Raw screen coordinates keep the offset independent of the window moving
                    // under the finger, e.g. start x 100, finger moved 30, new x 130.
                    params.x = initialX + (event.rawX - initialTouchX).toInt()
                    params.y = initialY + (event.rawY - initialTouchY).toInt()
                    onDrag?.invoke()
                }
                true
            }
            MotionEvent.ACTION_UP -> {
                if (isDragging)
                    // A drag ends without firing either click callback.
                    return false
                // startTime comes from the ACTION_DOWN that began this gesture.
                deltaTime = System.currentTimeMillis() - startTime!!
                // presses longer than 600 ms count as a long click
                if (deltaTime!! > 600) {
                    onLongClick?.invoke()
                } else {
                    onTouch?.invoke()
                }
                true
            }
            else -> false
        }

    }
}
