/*
 * Hosts the main bottom-navigation screen, keeping one lazily created fragment per tab in a single
 * container and switching them by hide and show, so each tab keeps its state. Taps on the
 * navigation view, the index extra from startWithIndex and MainTabEvent from the Bus all end as a
 * selected item id, whose listener runs getFragmentById and then switchFragment. Creation also
 * asks for the user protocol when it is not yet accepted, copies contact settings from postInit
 * into Constant and registers the bus listener that onDestroy removes. Each return to the
 * foreground refreshes the user info.
 */
package com.zaldatra.laijike.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.blankj.utilcode.util.ActivityUtils
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IdSupplier
import com.bytedance.sdk.dp.DPSdk
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.zaldatra.laijike.Constant
import com.zaldatra.laijike.MyApplication
import com.zaldatra.laijike.R
import com.zaldatra.laijike.UserManager
import com.zaldatra.laijike.bus.Bus
import com.zaldatra.laijike.bus.IBusListener
import com.zaldatra.laijike.bus.event.MainTabEvent
import com.zaldatra.laijike.databinding.ActivityMainBinding
import com.zaldatra.laijike.dialog.UserProtocolDialog
import com.zaldatra.laijike.isSuccess
import com.zaldatra.laijike.network.HttpServer
import com.zaldatra.laijike.ui.found.FoundFragment
import com.zaldatra.laijike.ui.mine.MineFragment
import com.zaldatra.laijike.ui.theater.DramaFragment
import com.vce.baselib.base.BaseActivity
import com.vce.baselib.log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class MainActivity : BaseActivity<ActivityMainBinding>() {

    private val TAG = javaClass.simpleName
    /**
     * Cached tab fragments, each created on its first request by getFragmentById and reused after
     * that.
     */
    private var mFoundFragment: Fragment? = null
    private var mTheaterFragment: Fragment? = null
    private var mLockFragment: Fragment? = null
    private var mMineFragment: Fragment? = null
    /**
     * The fragment now visible; switchFragment compares against it by identity to skip a second
     * switch and hides it when another tab is shown.
     */
    private var currentFragment: Fragment? = null

    companion object {
        fun start() {
            ActivityUtils.startActivity(MainActivity::class.java)
        }

        /**
         * The index goes through exchangeIndexToId: 0 is Found, 1 is Theater and any other value,
         * such as 5, is Mine.
         */
        fun startWithIndex(index: Int) {
            val bundle = Bundle()
            bundle.putInt("index", index)
            ActivityUtils.startActivity(bundle, MainActivity::class.java)
        }
    }

    // Nothing is restored: restored tabs would overlap the ones that initView adds.
    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(null)

    override fun initView(bundle: Bundle?) {
        // 保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()
        // A null tint list lets the item icons keep their own colors.
        getBind()?.navigationView?.itemIconTintList = null
        getBind()?.navigationView?.setOnItemSelectedListener { item ->
            switchFragment(getFragmentById(item.itemId))
            // Returning true marks the tapped item as selected.
            true
        }

        // 初始化用户协议
        if (!UserManager.getUserProtocolState()) {
            showUserProtocolDialog()
        }
        // Found is shown first; if the requested tab is also Found, switchFragment meets the same
        // instance and does nothing.
        switchFragment(getFragmentById(R.id.navigation_found))
        // The tab that startWithIndex() asks for.
        getBind()?.navigationView?.selectedItemId = exchangeIndexToId(intent.getIntExtra("index", 0))
        log(" sdk start = ${DPSdk.isStartSuccess()} ")
        Bus.getInstance().addListener(mMainTabListener)
        // The result is observed with this activity as lifecycle owner; only a successful response
        // is copied, and any missing field becomes an empty string.
        HttpServer.getInstance().postInit().observe(this) {
            if (it.isSuccess()) {
                Constant.contact_service = it.data?.contact_service ?: ""
                Constant.complaint_mobile = it.data?.complaint_mobile ?: ""
                Constant.after_sale_mobile = it.data?.after_sales_mobile ?: ""
                Constant.qq = it.data?.qq ?: ""
                Constant.email = it.data?.email ?: ""
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // 更新用户数据
        UserManager.updateUserInfo()
    }

    private fun exchangeIndexToId(index: Int): Int {
        return when(index) {
            0 -> R.id.navigation_found
            1 -> R.id.navigation_theater
            else -> R.id.navigation_mine
        }
    }

    /**
     * Unknown ids fall back to Found, so the result is never null.
     */
    private fun getFragmentById(id: Int): Fragment {
        return when (id) {
            R.id.navigation_theater -> mTheaterFragment ?: DramaFragment().also { mTheaterFragment = it }
            R.id.navigation_mine -> mMineFragment ?: MineFragment().also { mMineFragment = it }
            else -> mFoundFragment ?: FoundFragment().also { mFoundFragment = it }
        }
    }

    /** 显示用户协议 */
    private fun showUserProtocolDialog() {
        // Agreeing stores true and starts the ad SDK; declining stores false and closes the
        // activity, so the dialog comes back on the next launch.
        val dialog = UserProtocolDialog(this)
        dialog.setUrl("http://ad.privacy-host.example/api/h5.app/privacyAgree",
            object : UserProtocolDialog.OnButtonClickListener {
                override fun onButtonClick(isAgree: Boolean) {
                    UserManager.setUserProtocolState(isAgree)
                    if (isAgree) {
                        // 初始化广告SDK
                        MyApplication.getInstance().initAdSDK()
                    } else {
                        finish()
                    }
                }
            })
        dialog.show()
    }

    /**
     * On the first switch to a fragment it is added to the container; after that it is only shown,
     * and the previous fragment is hidden in the same transaction.
     */
    private fun switchFragment(fragment: Fragment?) {
        if (fragment == null) {
            return
        }
        if (currentFragment === fragment) {
            return
        }
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(
                R.id.fragments_container,
                fragment
            )
        }
        currentFragment?.let { transaction.hide(it) }
        // On API 24 and later the commit runs at once and tolerates state loss, so isAdded is
        // already true for the next switch; older versions queue the commit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            transaction.commitNowAllowingStateLoss()
        } else {
            transaction.commit()
        }
        currentFragment = fragment
    }

    /** 初始化OAID */
    private fun initOAID() {
        // The certificate text comes from a PEM asset; the SDK is started 5000 ms later, and the
        // supplier it reports is logged as JSON.
        val isCertInit = MdidSdkHelper.InitCert(this, loadPemFromAssetFile(this, "com.Intg.qingdoumiao.cert.pem"))
        log("msa cert init = $isCertInit")
        MyApplication.getInstance().postDelay({
            log("msa cert init = $isCertInit")
            val code = MdidSdkHelper.InitSdk(this, true) { supplier: IdSupplier ->
                log(Gson().toJson(supplier))
            }
            log("msa init code = $code")
        }, 5000)
    }

    /**
     * Returns the asset text with every line ending in a newline, or an empty string on
     * IOException; a null name throws NullPointerException, which the catch does not handle.
     */
    fun loadPemFromAssetFile(context: Context, assetFileName: String?): String {
        return try {
            val bufReader = BufferedReader(InputStreamReader(context.assets.open(assetFileName!!)))
            var line: String? = null
            val builder = StringBuilder()
            // Assigns the next line and tests it, ending the loop when readLine returns null.
            // The reader and the asset stream close after it, also on a read error.
            bufReader.use {
                while (bufReader.readLine().also { line = it } != null) {
                    builder.append(line)
                    builder.append('\n')
                }
            }
            builder.toString()
        } catch (e: IOException) {
            log("loadPemFromAssetFile failed")
            ""
        }
    }

    /*
     * 监听处理Tab切换事件
     * */
    private val mMainTabListener = IBusListener { event ->
        if (event is MainTabEvent) {
            // Setting the selected id fires the navigation listener, so a bus event switches tabs
            // the same way a tap does.
            getBind()?.navigationView?.selectedItemId = event.id
        }
    }

    override fun loadData() {

    }

    override fun onDestroy() {
        // Removed before super so the Bus no longer holds this activity once it is destroyed.
        Bus.getInstance().removeListener(mMainTabListener)
        super.onDestroy()
    }
}
