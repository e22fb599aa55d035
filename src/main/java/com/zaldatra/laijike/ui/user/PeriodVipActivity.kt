/*
 * startWithHome starts the main screen first and this page second, so this page is launched last.
 */
package com.zaldatra.laijike.ui.user

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.zaldatra.laijike.R
import com.zaldatra.laijike.ui.MainActivity

/** The period-VIP page; it sells nothing. */
class PeriodVipActivity : AppCompatActivity(R.layout.activity_period_vip) {

    companion object {
        fun startWithHome() {
            MainActivity.start()
            ActivityUtils.startActivity(PeriodVipActivity::class.java)
        }
    }
}
