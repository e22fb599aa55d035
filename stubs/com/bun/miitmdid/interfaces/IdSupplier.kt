// Plain stand-in for the device-id SDK's supplier.
package com.bun.miitmdid.interfaces

interface IdSupplier
