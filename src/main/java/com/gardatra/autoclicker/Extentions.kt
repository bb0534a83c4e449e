package com.gardatra.autoclicker

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

/**
 * Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
 */
fun Context.dp2px(dpValue: Float): Int {
    val scale = resources.displayMetrics.density
    return (dpValue * scale + 0.5f).toInt()
}

/**
 * Same rounding as dp2px, but uses scaledDensity so the user's font scale is included.
 */
fun spToPx(context: Context, sp:Float):Int {
    return (sp * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
}

/**
 * Throws ActivityNotFoundException if nothing can open the link; callers do not catch it.
 */
fun Context.openLink(link: String) {
    this.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
}

private const val TAG = "AutoClickService"
/**
 * Logs the receiver's toString(), and only when DEBUG_MODE is set in the build config.
 */
fun Any.logd(tag: String = TAG) {
    if (BuildConfig.DEBUG_MODE) Log.d(tag, toString())
}

fun Any.loge(tag: String = TAG) {
    if (BuildConfig.DEBUG_MODE) Log.e(tag, toString())
}
