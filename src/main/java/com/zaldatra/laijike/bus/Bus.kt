/*
 * Sends events to listeners on the main thread. It reads a copy of the list when the queued
 * delivery runs, so listeners may unregister during delivery.
 */
package com.zaldatra.laijike.bus

import android.os.Handler
import android.os.Looper

object Bus {

    private val listeners = mutableListOf<IBusListener>()
    private val handler = Handler(Looper.getMainLooper())

    fun getInstance() = this

    fun addListener(listener: IBusListener) {
        listeners += listener
    }

    fun removeListener(listener: IBusListener) {
        listeners -= listener
    }

    fun post(event: Any) {
        handler.post { listeners.toList().forEach { it.onEvent(event) } }
    }
}

fun interface IBusListener {
    fun onEvent(event: Any)
}
