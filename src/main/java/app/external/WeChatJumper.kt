/*
 * Opens WeChat, its scan screen or any app by URI from a given Context. When the target can't be
 * opened, the user sees a short toast. Each companion function is stateless.
 */
package app.external

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.yanxishe.wxapi.WXLaunchMiniProgramHelp

class WeChatJumper {
    companion object {
        /**
         * 跳转微信
         * 如果没有微信toast提示
         *
         * @param context context
         */
        fun openWeChat(context: Context) {
            // Any exception thrown while starting the activity, such as no app handling the weixin
            // scheme, is caught and shown as a toast.
            try {
                val uri = Uri.parse("weixin://")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(context, "无法跳转到微信，请检查是否安装了微信", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * 通过uri跳转到对应的App，失败时toast提示
         *
         * @param context context
         * @param uri     app对应的url
         */
        fun openUri(context: Context, uri: Uri) {
            // This follows the same pattern as openWeChat, but for any URI the caller passes in.
            try {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(context, "无法跳转，请检查是否安装App", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * 直接打开微信扫一扫二维码界面
         */
        fun openWeChatScanner(context: Context) {
            // Installation is checked up front, so a missing WeChat produces a ToastUtils message
            // and no intent is sent.
            if (WXLaunchMiniProgramHelp.isWxInstalled()) {
                val intent = Intent(Intent.ACTION_VIEW)
                // The explicit component targets that launcher activity directly and passes it a
                // boolean extra.
                val componentName = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                intent.component = componentName
                intent.putExtra("LauncherUI.From.Scaner.Shortcut", true)
                // NEW_TASK allows starting from a non-Activity context. CLEAR_TOP closes
                // activities above an existing instance of the target.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    .or(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intent)
            } else {
                ToastUtils.showShort("微信未安装")
            }
        }
    }
}
