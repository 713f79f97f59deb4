/*
 * Publishes and removes a dynamic launcher shortcut, and turns an incoming shortcut intent into an
 * in-app route. The shortcut's intent carries a custom action, a deep-link Uri and optional
 * extras. onCreate maps the Uri's first path segment, or its "url" extra, to a target address. It
 * sends that target to the home page when an account is logged in, and to the welcome page
 * otherwise. Either way, the activity closes itself after 500 ms.
 */
package com.eltalix.yanxishe.shortcuts

import account.AccountManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import app.common.AgreementUtils
import app.common.GsonHolder
import app.common.ResourceUtils
import app.mode.HDModeSwitchManager
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.login.R
import router.Router

class ShortcutsTrampolineActivity : AbsBaseActivity() {

    companion object {
        /**
         * Serves both as the shortcut id and as the Uri path segment that onCreate matches.
         */
        const val ID_FLOW_TOOLS = "flow_tools"

        fun pushShortcut(
            context: Context,
            id: String,
            iconRes: Int,
            shortLabel: String,
            longLabel: String,
            uri: Uri?,
            bundle: Bundle?
        ) {
            try {
                // Data is set even when uri is null, which leaves the intent with no Uri.
                val intent = Intent("com.eltalix.yanxishe.shortcuts.trampoline")
                    .setData(uri)
                // Extras are copied only when a bundle is given; they hold the "url" that onCreate
                // reads back.
                bundle?.let(intent::putExtras)
                // Pushing with an id already in use replaces that dynamic shortcut instead of
                // adding a second one.
                ShortcutManagerCompat.pushDynamicShortcut(
                    context,
                    ShortcutInfoCompat.Builder(context, id)
                        .setShortLabel(shortLabel)
                        .setIcon(IconCompat.createWithResource(context, iconRes))
                        .setDisabledMessage(ResourceUtils.getString2(R.string.shortcut_disable_msg))
                        .setLongLabel(longLabel)
                        .setIntent(intent)
                        .build()
                )
            } catch (e: Exception) {
                // Failures are only printed, so callers get no sign that the shortcut was not
                // published.
                e.printStackTrace()
            }
        }

        /**
         * Only reached through removeFlowToolsShortcut in the shown code.
         */
        private fun removeShortcut(context: Context, id: String) {
            try {
                ShortcutManagerCompat.removeDynamicShortcuts(context, arrayListOf(id))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 添加流刷工具
         */
        fun pushFlowToolsShortcut(context: Context, pageUrl: String) {
            pushShortcut(context, ID_FLOW_TOOLS, R.mipmap.ic_shortcuts_flow_house, "一起探索流", "一起探索流",
                Uri.parse("yanxishe://shortcuts/$ID_FLOW_TOOLS"), Bundle().apply {
                    putString("url", pageUrl)
                })
        }

        /**
         * 移除流刷工具
         */
        fun removeFlowToolsShortcut(context: Context) {
            removeShortcut(context, ID_FLOW_TOOLS)
        }
    }

    override fun setContentView() {
        setContentView(R.layout.activity_empty)
    }

    override fun initView() {
    }

    override fun bindListener() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing Uri or empty path gives null, which falls to else. "study" outside mode two
        // yields an empty but non-null target, so navigation still runs.
        val url = when (intent?.data?.pathSegments?.takeIf(List<String?>::isNotEmpty)?.get(0)) {
            "study" -> if (HDModeSwitchManager.getInstance().isModeTwo) "yanxishe://business/history" else ""
            "history" -> "yanxishe://person/course/history"
            "download" -> "yanxishe://course/download/home"
            "search" -> "yanxishe://course/search"
            "course" -> intent?.extras?.getString("url")?.takeIf(String::isNotBlank)
            ID_FLOW_TOOLS -> intent?.extras?.getString("url")?.takeIf(String::isNotBlank)
            else -> null
        }
        // With no target the activity skips routing but still finishes below.
        if (url != null) {
            if (AccountManager.getInstance().isLoggedIn()) {
                // Logged-in users get the target under the key "linkPageUrl".
                Router.getInstance().build("/home/default").withString("linkPageUrl", url).navigation(mContext)
            } else {
                // Logged-out users are sent to the welcome page with the target under the
                // different key "page_url".
                Router.getInstance().build("/welcome/start").withString("page_url", url).navigation(mContext)
            }
        }
        // The close is delayed 500 ms on a shared handler. The task is removed only once the
        // agreement is accepted; otherwise only this activity finishes.
        GsonHolder.getHandler().postDelayed({
            if (AgreementUtils.isAgreed()) finishAndRemoveTask() else finish()
        }, 500L)
    }
}
