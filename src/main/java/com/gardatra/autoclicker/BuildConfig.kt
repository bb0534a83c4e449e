package com.gardatra.autoclicker

object BuildConfig {
    /** Turns on the logd/loge output of Extentions.kt. */
    const val DEBUG_MODE = false
}
