/*
 * Stores the application instance for global lookup. Only after the user has accepted the protocol
 * does it start the ad SDK, then the media SDK from the ad SDK's ready callback, and then
 * tracking.
 */
package com.zaldatra.laijike

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.vce.baselib.log
import com.zaldatra.laijike.media.AdSDKHelper
import com.zaldatra.laijike.media.MediaInitHelper

class MyApplication : Application() {

    companion object {
        private lateinit var instance: MyApplication

        fun getInstance() = instance
    }

    override fun onCreate() {
        super.onCreate()
        // Must come before the protocol check, because UserManager reads its preferences through
        // getInstance.
        instance = this
        Utils.init(this)
        if (UserManager.getUserProtocolState()) {
            initAdSDK()
            initTracking()
        }
    }

    fun initAdSDK() {
        AdSDKHelper.init(this, "YOUR_APP_ID") { MediaInitHelper.init(this) }
    }

    /** No tracking SDK is named: a stand-in. */
    fun initTracking() {
        log("tracking started")
    }

    fun postDelay(block: () -> Unit, ms: Long) {
        Handler(Looper.getMainLooper()).postDelayed(block, ms)
    }
}
