/*
 * Binds the splash layout, whose root frame is exposed as splashContainer.
 */
package com.zaldatra.laijike.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.zaldatra.laijike.R

class ActivitySplashBinding(val splashContainer: FrameLayout) : ViewBinding {

    override fun getRoot() = splashContainer

    companion object {
        /**
         * Static, so BaseActivity's reflective inflate lookup finds it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, null) as FrameLayout)
    }
}
