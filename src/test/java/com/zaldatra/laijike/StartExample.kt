/*
 * Prints the splash screen's text, then polls for a dialog and prints Constant.qq and the dialog's
 * title.
 */
package com.zaldatra.laijike

import android.os.Looper
import com.zaldatra.laijike.ui.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Starts the app against stubs/backend/server.py and prints its first screen. */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("Splash: ${shadowOf(splash.getBind()!!.root).innerText()}")
        // Sleeps 50 ms and drains the looper only while no dialog exists, so the wait is at most
        // 100 × 50 ms = 5 s.
        repeat(100) { if (ShadowDialog.getLatestDialog() == null) Thread.sleep(50).also { shadowOf(Looper.getMainLooper()).idle() } }
        println("Config: ${Constant.qq}; dialog: ${shadowOf(ShadowDialog.getLatestDialog() as android.app.AlertDialog).title}")
    }
}
