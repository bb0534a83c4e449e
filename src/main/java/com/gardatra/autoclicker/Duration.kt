package com.gardatra.autoclicker

import android.widget.Toast
import androidx.annotation.IntDef

/**
 * Restricts an annotated Int parameter to Toast.LENGTH_SHORT or Toast.LENGTH_LONG; the check
 * exists only at source level.
 */
@IntDef(Toast.LENGTH_SHORT, Toast.LENGTH_LONG)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class Duration
