/*
 * Shows the splash screen, which gates the app on privacy consent and then hands off to
 * MainActivity. Agreement URLs are stored on every launch: fixed values for one channel, fetched
 * values for the rest. Once consent exists, either from earlier or from the dialog, next() fetches
 * account values into MMKV, registers launcher shortcuts once, and posts mGoMainTask to open
 * MainActivity after 4000 ms. onDestroy cancels that pending task, and the back key is swallowed
 * while the splash is shown.
 */
package com.yk.scan.housekeeper.ui.splash

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent

import com.yk.scan.housekeeper.R
import com.yk.scan.housekeeper.app.DGJMyApplication
import com.yk.scan.housekeeper.config.DGJAppConfig
import com.yk.scan.housekeeper.ui.MainActivity
import com.yk.scan.housekeeper.ui.base.BaseDGJActivity
import com.yk.scan.housekeeper.util.MmkvUtil
import com.yk.scan.housekeeper.util.ZMChannelUtil
import com.yk.scan.housekeeper.util.ZMLogUtils
import com.yk.scan.housekeeper.util.ZMSPUtils

import com.yk.scan.housekeeper.apizm.DGJRetrofitClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import u31f9u31fbu31f8u31f8.u31f9u31fbu31f8u31f8.u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb.u31f8u31fau31fau31f9u31fau31f8u31f9 as AccountInfoLoader
import u31f9u31fbu31f8u31f8.u31f9u31fbu31f8u31f8.u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb.u31f9u31f9u31f8u31fbu31f8u31fbu31f9u31fbu31fb as AccountInfoListener

class DGJSplashActivity : BaseDGJActivity() {
    /**
     * Builds the intent each launcher shortcut fires: MainActivity with ACTION_MAIN, in a new task
     * with any activities above it cleared. The shortcut's type key goes under the extra "intent".
     */
    private fun createIntent(intentKey: String?): Intent {
        val intent = Intent(this, MainActivity::class.java)
        intent.action = Intent.ACTION_MAIN
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // 传递快捷方式的类型
        intent.putExtra("intent", intentKey);
        return intent
    }

    private fun createShortcut() {// 快捷方式api仅在SDK_INT>=25时调用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            try {
                // The stored flag is set only after setDynamicShortcuts returns, so the block runs
                // once. If anything throws first, the flag stays false and the next launch tries
                // again.
                if (!ZMSPUtils.getInstance().getBoolean("isShortcutCreated", false)) {
                    val shortcutManager = getSystemService(
                        ShortcutManager::class.java
                    )
                    // All four shortcuts use the same string for id and label. Their ranks are 8,
                    // 9, 16 and 10, and the platform orders shortcuts by rank, not by list order.
                    val shortcutInfos = ArrayList<ShortcutInfo>()
                    val dbsbShortcutInfo = createShortcutInfo(
                        "地标识别",
                        "地标识别",
                        8, R.mipmap.icon_scan_text,
                        "dbsb"
                    )
                    if (dbsbShortcutInfo != null) {
                        shortcutInfos.add(dbsbShortcutInfo)
                    }
                    val yzsbShortcutInfo = createShortcutInfo(
                        "印章识别",
                        "印章识别",
                        9, R.mipmap.icon_scan_document,
                        "yzsb"
                    )
                    if (yzsbShortcutInfo != null) {
                        shortcutInfos.add(yzsbShortcutInfo)
                    }
                    val rxktShortcutInfo = createShortcutInfo(
                        "人像抠图",
                        "人像抠图",
                        16, R.mipmap.icon_scan_qrcode,
                        "rxkt"
                    )
                    if (rxktShortcutInfo != null) {
                        shortcutInfos.add(rxktShortcutInfo)
                    }
                    val tjsyShortcutInfo = createShortcutInfo(
                        "添加水印",
                        "添加水印",
                        10, R.mipmap.ic_do,
                        "tjsy"
                    )
                    if (tjsyShortcutInfo != null) {
                        shortcutInfos.add(tjsyShortcutInfo)
                    }
                    // setDynamicShortcuts replaces the app's whole set of dynamic shortcuts with
                    // this list.
                    shortcutManager?.setDynamicShortcuts(shortcutInfos)
                    ZMSPUtils.getInstance().put("isShortcutCreated", true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns null below API 25, and callers skip null results. The id becomes the shortcut id,
     * and the label fills both the short and long label.
     */
    private fun createShortcutInfo(
        id: String?,
        label: String?,
        rankId: Int,
        iconId: Int,
        type: String?
    ): ShortcutInfo? {// 快捷方式api仅在SDK_INT>=25时调用
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortcutIntent: Intent? = createIntent(type)
            var shortcutInfo: ShortcutInfo? = null
            if (shortcutIntent != null) {
                shortcutInfo = ShortcutInfo.Builder(this, id)
                    .setShortLabel(label.toString())
                    .setLongLabel(label)
                    .setRank(rankId)
                    .setIcon(Icon.createWithResource(this@DGJSplashActivity, iconId))
                    .setIntent(shortcutIntent)
                    .build()
            }
            shortcutInfo
        } else {
            null
        }
    }

    /**
     * Requests account info under the key "smdgj". Each listener callback writes its pair of
     * values to MMKV under fixed keys, where other code can read them through MmkvUtil.
     */
    private fun getAccountInfo() {
        AccountInfoLoader.fetchAccountInfo(
            "smdgj",
            false,
            listener = object : AccountInfoListener() {
                override fun baiduInfro(baidu_ak: String?, baidu_sk: String?) {
                    MmkvUtil.set("baidu_ak", baidu_ak)
                    MmkvUtil.set("baidu_sk", baidu_sk)
                }

                override fun zijieInfro(hs_ak: String?, hs_sk: String?) {
                    MmkvUtil.set("huoshan_ak", hs_ak)
                    MmkvUtil.set("huoshan_sk", hs_sk)
                }
            }
        )
    }

    private fun getAgreementList() {
        // For this one channel, the four agreement URLs are constants written at once. Every other
        // channel fetches them from the server.
        if (ZMChannelUtil.getChannel(this).equals("baidu")) {
            MmkvUtil.set(
                "privacy_agreement",
                "https://h5.agreements.example/protocol-config/smdgj/54ed67014066484fa687c3dd16e65f0c.html"
            )
            MmkvUtil.set(
                "user_agreement",
                "https://h5.agreements.example/protocol-config/smdgj/f32b893997da47ef980261d759c70e55.html"
            )
            MmkvUtil.set(
                "sdk_list_agreement",
                "https://h5.agreements.example/protocol-config/comm/422d7ea39afe448898c771c2d5652ef5.html"
            )
            MmkvUtil.set(
                "detailed_list_agreement",
                "https://h5.agreements.example/protocol-config/comm/30e43258fc7541edb9b37721a28d9364.html"
            )
        } else {
            // The request runs in a coroutine so initView does not wait for it. The scope is not
            // tied to the activity, so it can complete after the splash has closed. Any exception
            // is swallowed, which leaves earlier stored URLs in place. Only code 200 with non-null
            // data is used. Types 1, 2, 7 and 8 map to the same four keys as the fixed branch,
            // other types are ignored, and null entries are skipped. If a type repeats, the later
            // entry overwrites the earlier one.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val response = DGJRetrofitClient(1).getService().getAgreementConfig()
                    if (response.code == 200 && response.data != null) {
                        for (data in response.data!!) {
                            if (data?.protocolType == 1) {//隐私协议
                                MmkvUtil.set("privacy_agreement", data.protocolUrl)
                            }
                            if (data?.protocolType == 2) {//用户协议
                                MmkvUtil.set("user_agreement", data.protocolUrl)
                            }
                            if (data?.protocolType == 7) {//sdk第三方列表
                                MmkvUtil.set("sdk_list_agreement", data.protocolUrl)
                            }
                            if (data?.protocolType == 8) {//个人信息收集清单
                                MmkvUtil.set("detailed_list_agreement", data.protocolUrl)
                            }
                        }
                    }
                } catch (e: Exception) {

                }
            }
        }
    }

    val mHandler = Handler()
    /**
     * Kept in a field so that next() can post it and onDestroy can remove it.
     */
    val mGoMainTask = object : Runnable {
        override fun run() {
            ZMLogUtils.eTag("splash", "goMain")
            openHome()
        }
    }

    /**
     * CLEAR_TOP together with finish() takes the splash off the back stack. The extra "tag" set to
     * "splash" marks where MainActivity was opened from.
     */
    private fun openHome() {
        val intent = Intent(this@DGJSplashActivity, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("tag", "splash")
        startActivity(intent)
        finish()
    }

    override fun setLayoutId(): Int {
        return R.layout.duod_activity_splash_sup
    }

    /**
     * Agreement URLs are requested before the consent check, on every launch. With consent already
     * saved, the flow goes straight on. Otherwise agreeing saves consent, calls the application's
     * initSDK, then continues; choosing delay closes the splash without opening MainActivity.
     */
    override fun initView(savedInstanceState: Bundle?) {
        getAgreementList()
        if (DGJAppConfig.isAgree()) {
            next()
        } else {
            DGJAgreementDialog.showAgreementDialog(this, object : DGJAgreementDialog.AgreementCallBack {
                override fun onAgree() {
                    DGJAppConfig.saveAgreement(true)
                    (DGJMyApplication.CONTEXT as DGJMyApplication).initSDK()
                    next()
                }

                override fun onDelay() {
                    finish()
                }
            })
        }
    }

    /**
     * Runs only after consent. The account fetch and shortcut creation are started first, and
     * MainActivity opens 4000 ms later whether or not the fetch has finished.
     */
    fun next() {
        getAccountInfo()
        createShortcut()
        mHandler.postDelayed(mGoMainTask, 4000)
    }

    override fun initData() {
    }

    val handler = Handler(Looper.getMainLooper())
    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending mGoMainTask, so a splash destroyed during the 4000 ms wait does not
        // start MainActivity afterwards.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the back press, so the user cannot leave during the wait. All
        // other keys get the default handling.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
