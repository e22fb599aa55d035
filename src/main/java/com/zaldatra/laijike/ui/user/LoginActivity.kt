/*
 * Logs in with a trimmed phone number; an empty number shows a toast and sends no request. The
 * reply is observed through this activity's lifecycle. On success the user is stored, and a
 * forever VIP goes to the main screen while others go to the period-VIP page over it. This screen
 * then closes; a failure toasts the server or exception message.
 */
package com.zaldatra.laijike.ui.user

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.zaldatra.laijike.R
import com.zaldatra.laijike.UserManager
import com.zaldatra.laijike.isSuccess
import com.zaldatra.laijike.network.HttpServer
import com.zaldatra.laijike.ui.MainActivity

class LoginActivity : AppCompatActivity(R.layout.activity_login) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.login).setOnClickListener {
            val phone = findViewById<EditText>(R.id.phone).text.toString().trim()
            if (phone.isEmpty()) return@setOnClickListener toast(getString(R.string.phone_empty))
            HttpServer.getInstance().postLogin(phone).observe(this) {
                if (!it.isSuccess()) return@observe toast(it.msg)
                UserManager.user = it.data
                if (UserManager.isForeverVip()) MainActivity.start() else PeriodVipActivity.startWithHome()
                finish()
            }
        }
    }

    private fun toast(msg: String?) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
