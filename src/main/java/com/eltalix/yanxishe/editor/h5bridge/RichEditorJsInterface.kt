/*
 * Lets the editor page's JavaScript drive the native EditorFragment. Each bridge method logs the
 * call, turns its string argument into a Map, an entity or a Boolean, and passes the result to the
 * fragment held in fragmentRef. Most methods switch to the activity's UI thread before touching
 * the fragment. The host overrides give CommonJsInterface the same fragment and its activity, or
 * null once the fragment is gone.
 */
package com.eltalix.yanxishe.editor.h5bridge

import android.content.Intent
import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.eltalix.astonmartin.HDSingleInstance
import com.eltalix.broadcast.RxBus
import com.eltalix.debug.klog.KLog
import com.eltalix.yanxishe.editor.EditorFragment
import com.eltalix.yanxishe.editor.entity.JsVideoInfo
import com.eltalix.yanxishe.editor.entity.ToolsBarInfo
import com.eltalix.yanxishe.web.EltalixWebView
import com.eltalix.yanxishe.web.jsinterface.CommonJsInterface
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * 开放给h5使用的接口
 */
class RichEditorJsInterface(fragment: EditorFragment, webView: EltalixWebView) : CommonJsInterface(webView) {
    /**
     * A weak reference, so the WebView bridge does not keep a finished fragment alive; after
     * collection every call here does nothing.
     */
    private var fragmentRef: WeakReference<EditorFragment>? = null
    private var logTag = "EditorFragment"

    init {
        fragmentRef = WeakReference(fragment)
    }

    @JavascriptInterface
    fun regEditorCallback(methodInfoJson: String?) {
        KLog.B(logTag, "H5桥接:js call native", "native方法:regEditorCallback")
        KLog.l(logTag, methodInfoJson)
        // Gson returns null for null input, so the fragment then receives a null map; this call is
        // not moved to the UI thread.
        fragmentRef?.get()?.setEditorCallbacks(
            HDSingleInstance.getGson().fromJson(
                methodInfoJson,
                HashMap::class.java
            ) as Map<String, String>?
        )
    }

    /**
     * Rebuilds the native toolbar from the page's toolbar description.
     */
    @JavascriptInterface
    fun regEditorToolbar(toolsBarInfo: String?) {
        KLog.B(logTag, "H5桥接:js call native", "native方法:regEditorToolbar")
        KLog.l(logTag, toolsBarInfo)
        val info = HDSingleInstance.getGson().fromJson(toolsBarInfo, ToolsBarInfo::class.java)
        val toolbarInfo = info?.toolbars
        // Bridge methods are called off the main thread, so view updates are posted to the UI
        // thread. The fragment is read again inside the lambda and may be gone by then.
        fragmentRef?.get()?.activity?.runOnUiThread {
            fragmentRef?.get()?.setToolbars(toolbarInfo)
            fragmentRef?.get()?.editorMenus?.refresh()
        }
    }

    @JavascriptInterface
    fun retryUploadVideo(paramJson: String?) {
        KLog.B(logTag, "H5桥接:js call native", "native方法:retryUploadVideo")
        KLog.l(logTag, paramJson)
        // Gson maps the JSON fields onto JsVideoInfo; a null or empty string gives a null param.
        val param = HDSingleInstance.getGson().fromJson(paramJson, JsVideoInfo::class.java)
        val fragment = fragmentRef?.get()
        // The fragment is captured before posting, so the lambda uses that instance even if the
        // reference is cleared meanwhile.
        fragment?.activity?.runOnUiThread {
            fragment.retryUpload(param)
        }
    }

    @JavascriptInterface
    fun setRichEditVisible(visible: String?) {
        KLog.B(logTag, "H5桥接:js call native", "native方法:setRichEditVisible($visible)")
        // Only "true", in any letter case, gives true; any other text gives false, and null stays
        // null.
        val visiblety = visible?.toBoolean()
        val fragment = fragmentRef?.get()
        fragment?.activity?.runOnUiThread {
            fragment.setRichEditVisible(visiblety)
        }
    }

    @JavascriptInterface
    fun setRichEditEnable(richEnable: String?) {
        KLog.B(logTag, "H5桥接:js call native", "native方法:setRichEditEnable($richEnable)")
        val enable = richEnable?.toBoolean()
        val fragment = fragmentRef?.get()
        fragment?.activity?.runOnUiThread {
            fragment.editorMenus.setRichEditEnable(enable)
        }
    }

    @JavascriptInterface
    fun setVideoCover(paramJson: String?) {
        KLog.B(logTag, "H5桥接:js call native", "native方法:setVideoCover")
        KLog.l(logTag, paramJson)
        val param = HDSingleInstance.getGson().fromJson(paramJson, JsVideoInfo::class.java)
        val fragment = fragmentRef?.get()
        fragment?.activity?.runOnUiThread {
            fragment.setVideoCover(param)
        }
    }

    @JavascriptInterface
    fun setVideoEnable(videoEnable: String?) {
        KLog.B(logTag, "H5桥接:js call native", "native方法:setVideoEnable($videoEnable)")
        // The same string-to-Boolean rule as setRichEditVisible applies, for example "TRUE" gives
        // true and "yes" gives false.
        val enable = videoEnable?.toBoolean()
        val fragment = fragmentRef?.get()
        fragment?.activity?.runOnUiThread {
            fragment.setVideoEnable(enable)
        }
    }

    /**
     * 更新键盘状态
     */
    @JavascriptInterface
    fun updateKeyboardStatus(paramJson: String?) {
        KLog.B(logTag, "H5桥接:js call native", "native方法:updateKeyboardStatus")
        KLog.l(logTag, paramJson)
        // Gson reads untyped JSON numbers as Double, so a value of 300 arrives as 300.0 in this
        // map.
        val param = HDSingleInstance.getGson().fromJson(paramJson, HashMap::class.java) as HashMap<String, Any>?
        val fragment = fragmentRef?.get()
        fragment?.activity?.runOnUiThread {
            fragment.webEditor.editorWeb.setAttribute(param)
        }
    }

    /**
     * 刷新预习列表
     */
    @JavascriptInterface
    fun edit_refreshPreList() {
        // Takes no argument; it only sends the refresh broadcast, and only while the fragment
        // still has an activity.
        KLog.B(logTag, "H5桥接:js call native", "native方法:edit_refreshPreList()")
        fragmentRef?.get()?.activity?.runOnUiThread {
            sendAppraiseRefreshBroadcast()
        }
    }

    /**
     * 课程 Toast 提示
     */
    @JavascriptInterface
    fun edit_showCourseToast(toast: String?) {
        KLog.B(logTag, "H5桥接:js call native", "native方法:edit_showCourseToast($toast)")
        val fragment = fragmentRef?.get()
        fragment?.activity?.runOnUiThread {
            fragment.showToast(toast)
        }
    }

    /**
     * 发送刷新广播
     */
    private fun sendAppraiseRefreshBroadcast() {
        // Builds an Intent that carries only the refresh action string and hands it to RxBus.
        val bus = RxBus.a()
        bus.b(Intent("receiver_action_my_course_appraise_refresh"))
    }

    override fun getHostActivity(): FragmentActivity? {
        return fragmentRef?.get()?.activity
    }

    override fun getHostFragment(): Fragment? {
        return fragmentRef?.get()
    }

    /**
     * Bridge name handed to CommonJsInterface for this interface.
     */
    override fun getJsName(): String {
        return "richedit"
    }
}
