// Plain stand-in for the content SDK.
package com.bytedance.sdk.dp

import android.content.Context

object DPSdk {
    private var started = false

    fun start(context: Context) {
        started = true
    }

    fun isStartSuccess() = started
}
