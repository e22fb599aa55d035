package com.zaldatra.laijike.dialog

import android.app.AlertDialog
import android.content.Context
import android.webkit.WebView
import com.zaldatra.laijike.R

class UserProtocolDialog(context: Context) : AlertDialog(context) {

    interface OnButtonClickListener {
        fun onButtonClick(isAgree: Boolean)
    }

    fun setUrl(url: String, listener: OnButtonClickListener) {
        setTitle(R.string.privacy)
        setCancelable(false)
        setView(WebView(context).apply { loadUrl(url) })
        setButton(BUTTON_POSITIVE, context.getString(R.string.agree)) { _, _ -> listener.onButtonClick(true) }
        setButton(BUTTON_NEGATIVE, context.getString(R.string.refuse)) { _, _ -> listener.onButtonClick(false) }
    }
}

class PermissionExplainDialog(context: Context, call: (Boolean) -> Unit) : AlertDialog(context) {

    init {
        setMessage(context.getString(R.string.permission_explain))
        setCancelable(false)
        setButton(BUTTON_POSITIVE, context.getString(R.string.agree)) { _, _ -> call(true) }
        setButton(BUTTON_NEGATIVE, context.getString(R.string.refuse)) { _, _ -> call(false) }
    }
}
