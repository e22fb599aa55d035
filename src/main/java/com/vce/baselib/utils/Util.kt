/*
 * Reports the full screen size in pixels from the system display metrics.
 */
package com.vce.baselib.utils

import android.content.res.Resources

object Util {

    fun getScreenWidth() = Resources.getSystem().displayMetrics.widthPixels

    fun getScreenHeight() = Resources.getSystem().displayMetrics.heightPixels
}
