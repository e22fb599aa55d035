/*
 * Posts a JSON body to Constant.baseUrl plus the path, on a new thread per call, and returns
 * LiveData that later gets one Response. Exceptions, including HTTP error statuses and unparsable
 * bodies, become code -1 with the exception text as msg.
 */
package com.zaldatra.laijike.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zaldatra.laijike.Constant
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

class Response<T>(val code: Int, val msg: String?, val data: T?)

class InitData(
    val contact_service: String?, val complaint_mobile: String?, val after_sales_mobile: String?,
    val qq: String?, val email: String?, val open_ad: Int?, val open_alipay: Int?, val open_wxpay: Int?,
)

class User(val token: String?, val forever_vip: Boolean?)

object HttpServer {

    fun getInstance() = this

    fun postInit() = post("init", mapOf(), InitData::class.java)

    fun postLogin(phone: String) = post("login", mapOf("phone" to phone), User::class.java)

    fun postUserInfo(token: String) = post("user/info", mapOf("token" to token), User::class.java)

    /**
     * Uses postValue because this runs off the main thread; observers get the value on the main
     * thread.
     */
    private fun <T> post(path: String, body: Map<String, String>, type: Class<T>) = MutableLiveData<Response<T>>().apply {
        thread {
            postValue(try {
                val conn = URL(Constant.baseUrl + path).openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.outputStream.use { it.write(Gson().toJson(body).toByteArray()) }
                // Builds Response<type> at runtime because T is erased; a body of {} still parses,
                // with code 0.
                Gson().fromJson(conn.inputStream.reader(), TypeToken.getParameterized(Response::class.java, type).type)
            } catch (e: Exception) {
                Response(-1, e.toString(), null)
            })
        }
    }
}
