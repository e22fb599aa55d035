/*
 * Requests a splash ad of the given size for an activity and passes load and render results to the
 * caller's listener.
 */
package com.zaldatra.laijike.utils

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk

object AdUtil {

    fun requestSplashAd(activity: Activity, width: Float, height: Float, listener: TTAdNative.CSJSplashAdListener) {
        TTAdSdk.createAdNative(activity).loadSplashAd(width, height, listener)
    }
}
