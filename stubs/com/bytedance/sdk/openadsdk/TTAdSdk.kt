// Plain stand-in for the ad SDK: a splash ad is a placeholder that reports a tap, or closes after
// a countdown.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView

object TTAdSdk {
    fun init(context: Context, appId: String, onSuccess: () -> Unit) {
        // Succeeds at once, unlike the real SDK, whose initialization is asynchronous and can
        // fail.
        onSuccess()
    }

    fun createAdNative(context: Context) = TTAdNative(context)
}

class TTAdNative(private val context: Context) {

    interface CSJSplashAdListener {
        fun onSplashLoadSuccess()
        fun onSplashLoadFail(err: CSJAdError?)
        fun onSplashRenderSuccess(ad: CSJSplashAd?)
        fun onSplashRenderFail(splashAd: CSJSplashAd?, error: CSJAdError?)
    }

    fun loadSplashAd(widthDp: Float, heightDp: Float, listener: CSJSplashAdListener) {
        // Never fails or fetches anything, unlike the real SDK, which loads ads over the network.
        listener.onSplashLoadSuccess()
        listener.onSplashRenderSuccess(CSJSplashAd(context))
    }
}

class CSJAdError(val code: Int, val msg: String)

class CSJSplashAd(context: Context) {

    interface SplashAdListener {
        fun onSplashAdShow(p0: CSJSplashAd?)
        fun onSplashAdClick(p0: CSJSplashAd?)
        fun onSplashAdClose(p0: CSJSplashAd?, p1: Int)
    }

    private var listener: SplashAdListener? = null
    private val timer = Handler(Looper.getMainLooper())
    private val close = Runnable { listener?.onSplashAdClose(this, 1) }
    private val view = TextView(context).apply {
        text = "广告"
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.BLUE)
        setOnClickListener {
            timer.removeCallbacks(close)
            listener?.onSplashAdClick(this@CSJSplashAd)
        }
    }

    fun showSplashView(container: ViewGroup?) {
        container?.addView(view)
        timer.postDelayed(close, 3000)
    }

    fun setSplashAdListener(listener: SplashAdListener) {
        this.listener = listener
    }
}
