/*
 * Runs the launch flow: fetch settings with postInit, store contact and payment flags in Constant,
 * then make sure the user protocol is accepted before an optional splash ad. The activity is its
 * own splash-ad listener, and a load failure, a render failure, closing the ad and coming back
 * after an ad click all lead to next. next routes by login and VIP state and always finishes the
 * splash. mForceGoMain records an ad click so that onResume can go on when the user returns from
 * the ad's destination.
 */
package com.zaldatra.laijike.ui

import android.Manifest
import android.os.Bundle
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.zaldatra.laijike.Constant
import com.zaldatra.laijike.MyApplication
import com.zaldatra.laijike.UserManager
import com.zaldatra.laijike.databinding.ActivitySplashBinding
import com.zaldatra.laijike.dialog.PermissionExplainDialog
import com.zaldatra.laijike.dialog.UserProtocolDialog
import com.zaldatra.laijike.isSuccess
import com.zaldatra.laijike.media.AdSDKHelper
import com.zaldatra.laijike.media.MediaInitHelper
import com.zaldatra.laijike.network.HttpServer
import com.zaldatra.laijike.ui.user.PeriodVipActivity
import com.zaldatra.laijike.utils.AdUtil
import com.vce.baselib.base.BaseActivity
import com.vce.baselib.log

class SplashActivity : BaseActivity<ActivitySplashBinding>(), TTAdNative.CSJSplashAdListener {

    /**
     * Set only when the splash ad is clicked; read in onResume.
     */
    private var mForceGoMain = false

    override fun initView(bundle: Bundle?) {
        // A failed postInit goes on with ads off.
        HttpServer.getInstance().postInit().observe(this) {
            if (it.isSuccess()) {
                Constant.contact_service = it.data?.contact_service ?: ""
                Constant.complaint_mobile = it.data?.complaint_mobile ?: ""
                Constant.after_sale_mobile = it.data?.after_sales_mobile ?: ""
                Constant.qq = it.data?.qq ?: ""
                Constant.email = it.data?.email ?: ""
                // Only the value 1 turns ads on; a null or any other value, such as 2, leaves them
                // off, and the pay flags follow the same rule.
                val openAd = (it.data?.open_ad ?: 0) == 1
                Constant.enableAliPay = (it.data?.open_alipay ?: 0) == 1
                Constant.enableWxPay = (it.data?.open_wxpay ?: 0) == 1
                checkAndProtocolDialog(openAd)
            } else checkAndProtocolDialog(false)
        }
    }

    override fun loadData() {

    }

    /**
     * Loading only logs; the ad appears once it renders.
     */
    override fun onSplashLoadSuccess() {
        log("开屏加载成功")
    }

    override fun onSplashLoadFail(err: CSJAdError?) {
        log("开屏加载失败 ${err?.code}  ${err?.msg}")
        next()
    }

    override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
        log("开屏渲染成功")
        if (ad == null) {
            return
        }
        // No ad is shown while the activity is finishing, and the container is cleared first so
        // only one splash view is in it.
        if (!isFinishing) {
            getBind()?.splashContainer?.removeAllViews()
            ad.showSplashView(getBind()?.splashContainer)
            ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {

                override fun onSplashAdShow(p0: CSJSplashAd?) {

                }

                override fun onSplashAdClick(p0: CSJSplashAd?) {
                    mForceGoMain = true
                    log("点击开屏了")
                }

                override fun onSplashAdClose(p0: CSJSplashAd?, p1: Int) {
                    log("开屏关闭了")
                    // Closing the ad ends the splash.
                    next()
                }

            })
        }
    }

    override fun onSplashRenderFail(splashAd: CSJSplashAd?, error: CSJAdError?) {
        log("开屏渲染失败或超时")
        next()
    }

    override fun onResume() {
        // A click opens the ad's destination; coming back from it resumes this activity, which
        // then moves on instead of waiting for a close.
        if (mForceGoMain) {
            next()
        }
        super.onResume()
    }

    /**
     * Logged in with a permanent VIP goes to MainActivity, logged in without one goes to
     * PeriodVipActivity, and not logged in goes to login; the splash finishes in every case.
     */
    private fun next() {
        if (UserManager.isLogin()) {
            if (UserManager.isForeverVip()) {
                MainActivity.start()
            } else {
                PeriodVipActivity.startWithHome()
            }
        } else {
            UserManager.goLogin()
        }
        finish()
    }

    /** 检查并请求权限  */
    private fun checkAndRequestPermission() {
        // The permission is requested only once: the first-request flag is cleared before asking,
        // and later launches go straight to next.
        if (!XXPermissions.isGranted(this, Manifest.permission.READ_PHONE_STATE) && UserManager.isFirstRequestPermission()) {
            UserManager.setNotFirstRequestPermission()
            XXPermissions.with(this).permission(Manifest.permission.READ_PHONE_STATE)
                .request(object : OnPermissionCallback {
                    override fun onGranted(
                        permissions: MutableList<String>,
                        allGranted: Boolean,
                    ) {
                        log("权限获取成功 $allGranted")
                        if (allGranted) {
                            log("权限获取成功")
                            next()
                        }
                    }

                    override fun onDenied(
                        permissions: MutableList<String>,
                        doNotAskAgain: Boolean,
                    ) {
                        super.onDenied(permissions, doNotAskAgain)
                        log("权限获取失败")
                        next()
                    }
                })
        } else {
            next()
        }
    }

    /** 检查用户协议并判断是否展示广告 */
    private fun checkAndProtocolDialog(isAd: Boolean) {
        // 检查用户协议
        if (!UserManager.getUserProtocolState()) {
            // After a first acceptance the ad SDK starts, and the ad request waits in its
            // callback; without ads next runs at once; declining closes the splash.
            showUserProtocolDialog { result: Boolean ->
                UserManager.setUserProtocolState(result)
                if (result) {
                    AdSDKHelper.init(this, "YOUR_APP_ID") {
                        MediaInitHelper.init(MyApplication.getInstance())
                        if (isAd) judgeAdShow(isAd)
                    }
                    MyApplication.getInstance().initTracking()
                    if (!isAd) {
                        next()
                    }

                } else {
                    finish()
                }
            }
        } else {
            // The protocol was accepted on an earlier launch, so no SDK start happens here before
            // the ad check.
            judgeAdShow(isAd)
        }
    }

    private fun showPermissionExplainDialog(call: (Boolean) -> Unit) {
        // The callback is handed to the dialog unchanged.
        PermissionExplainDialog(this, call).show()
    }

    private fun judgeAdShow(isAd: Boolean) {
        if (isAd) {
            // Screen pixels become dp by dividing by density; a 1080 px wide screen at density 3.0
            // gives 360.
            val density  = resources.displayMetrics.density
            val width = com.vce.baselib.utils.Util.getScreenWidth() / density
            val height = com.vce.baselib.utils.Util.getScreenHeight() / density
            AdUtil.requestSplashAd(this,width, height, this)
        } else {
            next()
        }
    }

    private fun showUserProtocolDialog(call: (Boolean) -> Unit) {
        val dialog = UserProtocolDialog(this)
        dialog.setUrl("http://ad.privacy-host.example/api/h5.app/privacyAgree",
            object : UserProtocolDialog.OnButtonClickListener {
                override fun onButtonClick(isAgree: Boolean) {
                    // The choice goes to the caller, which stores it and decides what comes next.
                    call(isAgree)
                }
            })
        dialog.show()
    }

}
