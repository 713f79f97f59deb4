/*
 * Static helpers that hand a URI or an explicit component intent to another app through
 * startActivity. The two URI methods catch any exception, for example when no app handles the URI,
 * and show a short toast instead of crashing. The shortcut method checks installation first and
 * shows a toast when the app is absent. No method reports success back to the caller.
 */
package com.eltalix.yanxishe.wxapi

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.eltalix.astonmartin.ToastUtils

class WXLaunchHelper {
    companion object {
        fun launchWeChat(context: Context) {
            try {
                val uri = Uri.parse("weixin://")
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: Exception) {
                Toast.makeText(context, "无法跳转到微信，请检查是否安装了微信", Toast.LENGTH_SHORT).show()
            }
        }

        fun openUri(context: Context, uri: Uri) {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: Exception) {
                Toast.makeText(context, "无法跳转，请检查是否安装App", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * 打开微信的扫一扫界面。
         */
        fun launchWeChatShortcut(context: Context) {

            if (WXLaunchMiniProgramHelp.isWxInstalled()) {
                val intent = Intent(Intent.ACTION_VIEW)
                val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                intent.component = cmp
                intent.putExtra("LauncherUI.From.Scaner.Shortcut", true)
                // NEW_TASK is what allows this launch from a context that is not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(intent)
            } else {
                ToastUtils.showShort("微信未安装")
            }
        }
    }
}
