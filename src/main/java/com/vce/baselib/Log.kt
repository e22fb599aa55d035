/*
 * Writes debug messages to logcat under one fixed tag.
 */
package com.vce.baselib

import android.util.Log

fun log(msg: String) {
    Log.d("laijike", msg)
}
