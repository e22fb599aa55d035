/*
 * Holds mutable app-wide settings; HttpServer prefixes baseUrl to every request path, and tests
 * overwrite it.
 */
package com.zaldatra.laijike

object Constant {
    var baseUrl = "http://127.0.0.1:8360/"
    var contact_service = ""
    var complaint_mobile = ""
    var after_sale_mobile = ""
    var qq = ""
    var email = ""
    var enableAliPay = false
    var enableWxPay = false
}
