/*
 * Thin wrappers: one starts the ad SDK with an app id and a ready callback, the other starts the
 * media SDK for the application.
 */
package com.zaldatra.laijike.media

import android.app.Application
import android.content.Context
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.openadsdk.TTAdSdk

object AdSDKHelper {

    fun init(context: Context, appId: String, onReady: () -> Unit) {
        TTAdSdk.init(context, appId, onReady)
    }
}

object MediaInitHelper {

    fun init(application: Application) {
        DPSdk.start(application)
    }
}
