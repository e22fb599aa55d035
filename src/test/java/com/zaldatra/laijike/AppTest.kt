/*
 * Robolectric tests run the splash, login and main screens against a MockWebServer whose queued
 * bodies answer requests in order. Helpers drain the main looper so replies from background
 * threads arrive, press the latest dialog's buttons and list started activities. The tests check
 * protocol consent, config copied into Constant, routing by VIP state, and the splash ad's close,
 * tap and failure paths. They also cover the empty-phone check and tab switching through clicks,
 * Bus events and recreation.
 */
package com.zaldatra.laijike

import android.app.Activity
import android.app.AlertDialog
import android.app.AlertDialog.*
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.*
import com.zaldatra.laijike.bus.Bus
import com.zaldatra.laijike.bus.event.MainTabEvent
import com.zaldatra.laijike.network.User
import com.zaldatra.laijike.ui.*
import com.zaldatra.laijike.ui.user.LoginActivity
import okhttp3.mockwebserver.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val server = MockWebServer()
    private val app = shadowOf(RuntimeEnvironment.getApplication())
    private val looper = shadowOf(Looper.getMainLooper())
    /**
     * Serves both init and user requests: qq 1, ads off, Alipay on, WeChat pay absent, and a
     * forever-VIP user with token t.
     */
    private val config = """{"code":200,"data":{"qq":"1","open_ad":0,"open_alipay":1,"token":"t","forever_vip":true}}"""
    /**
     * Listed newest first, as started() returns them: startWithHome starts the main screen, then
     * the period-VIP page.
     */
    private val vip = listOf(".ui.user.PeriodVipActivity", ".ui.MainActivity")
    private val login = listOf(".ui.user.LoginActivity")

    private fun serve(vararg bodies: String) {
        bodies.forEach { server.enqueue(MockResponse().setBody(it)) }
        Constant.baseUrl = server.url("/").toString()
        Constant.qq = ""
    }

    /**
     * Runs 99 rounds of a 10 ms sleep plus a looper drain, about one second, so HttpServer's
     * threads can post their replies.
     */
    private fun idle() = repeat(99) { Thread.sleep(10); looper.idle() }

    /**
     * Robolectric hands back the latest recorded start first and removes each one as it is read.
     */
    private fun started() = generateSequence { app.nextStartedActivity }.map { it.component!!.shortClassName }.toList()

    private fun click(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        // Cleared so the next click reaches only a dialog shown later.
        ShadowDialog.reset()
        idle()
    }

    private inline fun <reified T : Activity> start(intent: Intent? = null) = Robolectric.buildActivity(T::class.java, intent).setup()

    private fun splash() = start<SplashActivity>().also { idle() }

    @Test
    fun splashWaitsForConfigThenAsksProtocolAndRoutes() {
        // The first reply, {}, parses with code 0 and so fails isSuccess.
        serve("{}", config, config, config)
        val refused = splash().get()
        click(BUTTON_NEGATIVE)
        splash()
        click(BUTTON_POSITIVE)
        // No user is stored yet, so after consent the login page is expected.
        assertEquals(listOf(true, "1", true, false, true) + login, listOf(refused.isFinishing, Constant.qq,
            Constant.enableAliPay, Constant.enableWxPay, UserManager.getUserProtocolState()) + started())
        for ((forever, screens) in mapOf(false to vip, true to vip.drop(1))) {
            UserManager.user = User("t", forever)
            splash()
            assertEquals(screens, started())
        }
    }

    @Test
    fun splashAdRoutesOnAfterCloseTapOrFailure() {
        // The only :0 in config belongs to open_ad, so each body turns ads on.
        serve(*Array(3) { config.replace(":0", ":1") })
        val closed = splash().get()
        click(BUTTON_POSITIVE)
        assertEquals("广告", (closed.getBind()!!.splashContainer.getChildAt(0) as TextView).text)
        // Three seconds let the stub's countdown close the ad.
        looper.idleFor(Duration.ofSeconds(3))
        val tapped = splash()
        tapped.get().getBind()!!.splashContainer.getChildAt(0).performClick()
        looper.idleFor(Duration.ofSeconds(3))
        assertEquals(login, started())
        // Returning to the tapped splash and a load failure are together expected to start login
        // twice.
        tapped.pause().resume()
        splash().get().onSplashLoadFail(null)
        assertEquals(login + login, started())
    }

    @Test
    fun loginRefusesAnEmptyPhoneThenRoutes() {
        serve("""{"code":200,"data":{"token":"t"}}""")
        val login = start<LoginActivity>().get()
        login.findViewById<View>(R.id.login).performClick()
        // The empty phone is refused locally: a toast is shown and zero requests are made.
        assertEquals(listOf(login.getString(R.string.phone_empty), 0), listOf(ShadowToast.getTextOfLatestToast(), server.requestCount))
        login.findViewById<EditText>(R.id.phone).setText("1")
        login.findViewById<View>(R.id.login).performClick()
        idle()
        assertEquals(vip, started())
    }

    @Test
    fun mainAsksProtocolRefreshesAndSwitchesTabs() {
        // The refresh here turns the stored non-VIP into a forever VIP, which is checked below.
        serve(*Array(6) { config })
        UserManager.user = User("t", false)
        val main = start<MainActivity>()
        val screen = main.get()
        idle()
        click(BUTTON_POSITIVE)
        val nav = screen.getBind()!!.navigationView
        val hidden = { main.get().supportFragmentManager.fragments.filterIsInstance<TabFragment>().map { it.isHidden } }
        // After two clicks there are still two tab fragments: the first hidden and theater shown.
        repeat(2) { nav.findViewById<View>(R.id.navigation_theater).performClick() }
        assertEquals(listOf(true, false), hidden())
        Bus.getInstance().post(MainTabEvent(R.id.navigation_mine))
        idle()
        assertEquals(listOf(true, true, "1", "", true, true, false), listOf(UserManager.isForeverVip(),
            UserManager.getUserProtocolState(), Constant.qq, screen.loadPemFromAssetFile(screen, "none")) + hidden())
        // After recreation a single shown tab fragment is expected.
        val tabs = main.recreate().let { hidden() }
        main.destroy()
        // Sent after destroy; the old nav is still expected to show mine.
        Bus.getInstance().post(MainTabEvent(R.id.navigation_found))
        looper.idle()
        UserManager.setUserProtocolState(false)
        MainActivity.startWithIndex(1)
        val theater = start<MainActivity>(app.nextStartedActivity).get()
        click(BUTTON_NEGATIVE)
        assertEquals(listOf(R.id.navigation_mine, R.id.navigation_theater, true, listOf(false)),
            listOf(nav.selectedItemId, theater.getBind()!!.navigationView.selectedItemId, theater.isFinishing, tabs))
    }
}
