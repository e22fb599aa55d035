/*
 * Treats a response as successful only when its code is 200.
 */
package com.zaldatra.laijike

import com.zaldatra.laijike.network.Response

fun Response<*>.isSuccess() = code == 200
