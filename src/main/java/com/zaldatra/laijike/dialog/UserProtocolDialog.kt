/*
 * Builds two yes-or-no dialogs on askAgree: one shows a web page under the privacy title, the
 * other the permission explanation. Each passes true for agree and false for refuse to its
 * callback.
 */
package com.zaldatra.laijike.dialog

import android.app.AlertDialog
import android.content.Context
import android.webkit.WebView
import com.zaldatra.laijike.R

class UserProtocolDialog(context: Context) : AlertDialog(context) {

    interface OnButtonClickListener {
        fun onButtonClick(isAgree: Boolean)
    }

    /**
     * Call before show, since the dialog's content is only configured here.
     */
    fun setUrl(url: String, listener: OnButtonClickListener) {
        setTitle(R.string.privacy)
        setView(WebView(context).apply { loadUrl(url) })
        askAgree(listener::onButtonClick)
    }
}

class PermissionExplainDialog(context: Context, call: (Boolean) -> Unit) : AlertDialog(context) {

    /**
     * Configured at construction, so it is ready to show at once.
     */
    init {
        setMessage(context.getString(R.string.permission_explain))
        askAgree(call)
    }
}

/** The user must choose: only agree or refuse closes the dialog. */
private fun AlertDialog.askAgree(call: (Boolean) -> Unit) {
    setCancelable(false)
    setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.agree)) { _, _ -> call(true) }
    setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.refuse)) { _, _ -> call(false) }
}
