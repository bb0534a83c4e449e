package com.gardatra.autoclicker

import android.content.Context
import android.os.Looper
import android.widget.Toast

/**
 * One shared toast is reused; a new message replaces its text and duration.
 */
private var toast: Toast? = null



private fun Context.showToast(text: String, length: Int = Toast.LENGTH_SHORT) {

    // Off the main thread nothing is shown; the call is only logged.
    if(Looper.myLooper() == Looper.getMainLooper()) {

        toast = if(toast == null) {

            Toast.makeText(applicationContext, text, length)

        } else {

            toast!!.apply {

                setText(text)

                setDuration(length)

            }

        }

        toast!!.show()

    } else {

        "show toast run in wrong thread".loge()

    }

}



fun Context.errorToast(e: Throwable) {

    // Falls back to toString() when there is no localized message.
    showToast(e.localizedMessage ?: e.toString())

}



/**

 * For [Context] show long duration toast with message

 * */

fun Context.longToast(message: String) {

    showToast(message, Toast.LENGTH_LONG)

}



fun Context.longToast(resId: Int) {

    longToast(getString(resId))

}



/**

 * For [Context] show short duration toast with message

 * */

fun Context.shortToast(message: String) {

    showToast(message)

}



fun Context.shortToast(resId: Int) {

    shortToast(getString(resId))

}
