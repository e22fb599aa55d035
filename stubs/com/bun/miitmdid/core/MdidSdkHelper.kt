// Plain stand-in for the device-id SDK: this device offers no ids.
package com.bun.miitmdid.core

import android.content.Context
import com.bun.miitmdid.interfaces.IdSupplier

object MdidSdkHelper {

    fun InitCert(context: Context, pem: String) = pem.isNotEmpty()

    fun InitSdk(context: Context, isLog: Boolean, listener: (IdSupplier) -> Unit): Int {
        listener(object : IdSupplier {})
        return -1
    }
}
