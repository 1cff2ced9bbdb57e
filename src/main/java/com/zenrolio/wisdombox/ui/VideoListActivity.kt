/*
 * Presents a screen of rows that each open a different external app, identified by a fixed package
 * name. Taps on the rows and the back button all reach one click handler, which either closes the
 * screen or hands the package name to launchapp. launchapp asks isAppInstalled first: if the
 * package is present it starts that app's launch intent, otherwise it shows a dialog whose confirm
 * button opens the store details page for the same package.
 */
package com.zenrolio.wisdombox.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenrolio.wisdombox.R
import com.zenrolio.wisdombox.base.BaseActivity
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

class VideoListActivity : BaseActivity(), View.OnClickListener {

    private lateinit var title: TextView
    private lateinit var back: ImageButton


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_videolist)
        title = findViewById(R.id.title)
        back = findViewById(R.id.back)
        title.text = resources.getText(R.string.choise_changshang)
        back.setOnClickListener(this)
        // All five rows share this activity as their listener, so onClick tells them apart by view
        // id.
        findViewById<RelativeLayout>(R.id.haikangweishi_layout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.sanliuling_layout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.dahua_layout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.xiaoyi_layout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.zhinengyun_layout).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so the click is ignored.
        when (v?.id) {
            R.id.back -> finish()
            R.id.haikangweishi_layout -> launchapp(this,"com.hikvision.sentinels")
            R.id.sanliuling_layout -> launchapp(this,"com.qihoo.camera")
            R.id.dahua_layout -> launchapp(this,"com.mm.android.lc")
            R.id.xiaoyi_layout -> launchapp(this,"com.ants360.yicamera")
            R.id.zhinengyun_layout -> launchapp(this,"vstc.eye4zx.client")
        }
    }

    private fun launchapp(context: Context, appName: String) {
        // The install check comes first so that only packages found on the device are launched
        // directly.
        if (isAppInstalled(context, appName)) {
            context.startActivity(context.packageManager.getLaunchIntentForPackage(appName))
        } else {
            showNoWiFiDialog(context, appName)
        }
    }

    private fun showNoWiFiDialog(context: Context, appName: String) {
        // Outside touches cannot cancel this dialog, so only the cancel or confirm action closes
        // it.
        QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.download_app).setMessage(R.string.download_app_info)
                .setCanceledOnTouchOutside(false)
                .addAction(resources.getString(R.string.cancel)) { dialog, index ->
                    dialog.dismiss()
                }
                .addAction(resources.getString(R.string.confirm)) { dialog, index ->
                    dialog.dismiss()
                    goToMarket(context, appName)
                }
                .show()
    }

    private fun goToMarket(context: Context, packageName: String) {
        val uri = Uri.parse("market://details?id=" + packageName)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // 有些手机没有应用市场的时候
        }
    }

    private fun isAppInstalled(context: Context, packageName: String): Boolean {
        var result = false
        try {
            // Flags of 0 request only basic package info; a missing package throws, which leaves
            // result false.
            context.packageManager.getPackageInfo(packageName, 0)
            result = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}
