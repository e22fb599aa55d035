/*
 * Stores the signed-in user as JSON, plus permission and protocol flags, in the "user"
 * preferences. Login and VIP checks read that stored user, and updateUserInfo replaces it with the
 * server's copy on success.
 */
package com.zaldatra.laijike

import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.Gson
import com.zaldatra.laijike.network.HttpServer
import com.zaldatra.laijike.network.User
import com.zaldatra.laijike.ui.user.LoginActivity

object UserManager {

    private val sp get() = MyApplication.getInstance().getSharedPreferences("user", 0)

    /**
     * Parsed anew on each read; no stored user gives null, and storing null writes JSON null,
     * which also reads back as null.
     */
    var user: User?
        get() = Gson().fromJson(sp.getString("user", null), User::class.java)
        set(value) = sp.edit().putString("user", Gson().toJson(value)).apply()

    fun isLogin() = !user?.token.isNullOrEmpty()

    fun isForeverVip() = user?.forever_vip == true

    fun goLogin() {
        ActivityUtils.startActivity(LoginActivity::class.java)
    }

    fun isFirstRequestPermission() = sp.getBoolean("first_permission", true)

    fun setNotFirstRequestPermission() = sp.edit().putBoolean("first_permission", false).apply()

    fun getUserProtocolState() = sp.getBoolean("protocol", false)

    fun setUserProtocolState(agree: Boolean) = sp.edit().putBoolean("protocol", agree).apply()

    fun updateUserInfo() {
        val token = user?.token ?: return
        HttpServer.getInstance().postUserInfo(token).observeForever {
            if (it.isSuccess()) user = it.data
        }
    }
}
