package com.gardatra.autoclicker.service

import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.gardatra.autoclicker.R
import com.gardatra.autoclicker.TouchAndDragListener
import com.gardatra.autoclicker.helpers.ButtonParam
import com.gardatra.autoclicker.helpers.ExtraNames

/** Pause between two taps of a round, longer than a tap lasts, so a tap is not cut short. */
private const val TAP_PAUSE = 100L
private const val ROUND_PAUSE = 1000L

/**
 * The floating widget: a main button that starts and stops clicking, and numbered targets that
 * AutoClickService taps in turn, all drawn over other apps.
 */
class FloatingClickService : Service() {
    private lateinit var manager: WindowManager
    private lateinit var mainButton: TextView
    private val targets = ArrayList<Pair<View, WindowManager.LayoutParams>>()
    private val handler = Handler(Looper.getMainLooper())
    private var isOn = false
    private var next = 0

    private val clicker = object : Runnable {
        override fun run() {
            val params = targets[next].second
            autoClickService?.click(params.x + params.width / 2, params.y + params.height / 2)
            next = (next + 1) % targets.size
            handler.postDelayed(this, if (next == 0) ROUND_PAUSE else TAP_PAUSE)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        manager = getSystemService(WINDOW_SERVICE) as WindowManager
        val count = intent!!.getIntExtra(ExtraNames.NBR_BTNS.name, 1)
        val main = intent.getParcelableExtra<ButtonParam>(ExtraNames.MAIN_BTN_PARAMS.name)!!
        val target = intent.getParcelableExtra<ButtonParam>(ExtraNames.CLICKABLE_BTN_PARAMS.name)!!

        mainButton = TextView(this)
        showState()
        addFloating(mainButton, main, 0, 0) { toggle() }

        // Rows of targets below the main button, so that none hides another.
        val perRow = maxOf(1, resources.displayMetrics.widthPixels / target.width)
        for (i in 0 until count) {
            val view = TextView(this)
            view.setBackgroundColor(Color.argb(200, 21, 101, 192))
            view.text = (i + 1).toString()
            val params = addFloating(view, target, i % perRow * target.width, main.height + i / perRow * target.height, null)
            targets.add(Pair(view, params))
        }
        return START_NOT_STICKY
    }

    private fun addFloating(view: TextView, size: ButtonParam, x: Int, y: Int, onTouch: (() -> Unit)?): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams(
            size.width,
            size.height,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP or Gravity.START
        params.x = x
        params.y = y
        view.gravity = Gravity.CENTER
        view.setTextColor(Color.WHITE)
        view.setOnTouchListener(TouchAndDragListener(params, onTouch = onTouch, onDrag = { manager.updateViewLayout(view, params) }, onLongClick = null))
        manager.addView(view, params)
        return params
    }

    /** Starts or stops clicking; while it runs, targets stay put and let touches through. */
    private fun toggle() {
        isOn = !isOn
        TouchAndDragListener.isDraggable = !isOn
        showState()
        for ((view, params) in targets) {
            params.flags = if (isOn) params.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            else params.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE.inv()
            manager.updateViewLayout(view, params)
        }
        handler.removeCallbacks(clicker)
        next = 0
        if (isOn) handler.post(clicker)
    }

    /** The main button reads Stop on red while clicking, else Start on green. */
    private fun showState() {
        mainButton.text = getString(if (isOn) R.string.stop else R.string.start)
        mainButton.setBackgroundColor(if (isOn) Color.rgb(183, 28, 28) else Color.rgb(27, 94, 32))
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(clicker)
        TouchAndDragListener.isDraggable = true
        if (::mainButton.isInitialized) manager.removeView(mainButton)
        targets.forEach { manager.removeView(it.first) }
    }
}
