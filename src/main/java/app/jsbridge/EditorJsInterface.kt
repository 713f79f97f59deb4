/*
 * Relays calls from the editor web page to the native EditorFragment: each @JavascriptInterface
 * method logs the call, decodes any JSON argument with Gson and hands the result to the fragment.
 * Android runs these methods on a WebView background thread, so view work is posted through the
 * activity's runOnUiThread. The fragment is held weakly, so an entry point does nothing once the
 * fragment is gone, or, for UI work, once its activity is gone. The closing overrides give the
 * CommonJsInterface base that fragment, its activity and a fixed target name.
 */
package app.jsbridge

import android.content.Intent
import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.common.GsonHolder
import app.event.RxBus
import com.eltalix.debug.klog.EltaLixLog
import com.eltalix.yanxishe.editor.EditorFragment
import com.eltalix.yanxishe.editor.entity.JsVideoInfo
import com.eltalix.yanxishe.editor.entity.ToolsBarInfo
import com.eltalix.yanxishe.web.EltalixWebView
import com.eltalix.yanxishe.web.jsinterface.CommonJsInterface
import java.lang.ref.WeakReference

class EditorJsInterface(fragment: EditorFragment, webView: EltalixWebView) : CommonJsInterface(webView) {

    /**
     * Weak so that this bridge alone does not keep the fragment alive; each get() below can return
     * null once the fragment has been collected.
     */
    private var fragmentRef: WeakReference<EditorFragment>?
    private var logTag = "EditorFragment"

    @Suppress("unused")
    @JavascriptInterface
    fun regEditorCallback(jsonString: String?) {
        EltaLixLog.logVerboseFormat(logTag, "H5桥接:js call native", "native方法:regEditorCallback")
        EltaLixLog.logWtfTagged(logTag, jsonString)

        // Runs on the bridge thread, not the UI thread; the whole JSON object becomes the callback
        // map, and a null or empty string parses to null, which clears it.
        fragmentRef?.get()?.let {
            val hashMap = GsonHolder.getGson().fromJson(jsonString, HashMap::class.java)
            it.jsCallbacks = hashMap as HashMap<String, String>?
        }
    }

    @Suppress("unused")
    @JavascriptInterface
    fun regEditorToolbar(jsonString: String?) {
        EltaLixLog.logVerboseFormat(logTag, "H5桥接:js call native", "native方法:regEditorToolbar")
        EltaLixLog.logWtfTagged(logTag, jsonString)

        val toolbars = GsonHolder.getGson().fromJson(jsonString, ToolsBarInfo::class.java)?.toolbars

        // The fragment is looked up again inside the runnable because it can be collected between
        // posting and running, and each lookup then skips its call on null.
        fragmentRef?.get()?.activity?.runOnUiThread {
            fragmentRef?.get()?.addToolbarButtons(toolbars)
            fragmentRef?.get()?.includeEditorMenus?.bindClickListeners()
        }
    }

    @Suppress("unused")
    @JavascriptInterface
    fun setRichEditEnable(enableString: String?) {
        EltaLixLog.logVerboseFormat(logTag, "H5桥接:js call native", "native方法:setRichEditEnable($enableString)")

        // The runnable captures the fragment strongly, so it stays reachable until the posted work
        // has run.
        fragmentRef?.get()?.let {
            it.activity?.runOnUiThread {
                // Kotlin's toBoolean is true only for "true" in any letter case: "TRUE" gives
                // true, "1" gives false, and a null argument passes null on.
                val enable = enableString?.toBoolean()
                it.includeEditorMenus.setToolsEnabled(enable)
            }
        }
    }

    @Suppress("unused")
    @JavascriptInterface
    fun setRichEditVisible(enableString: String?) {
        EltaLixLog.logVerboseFormat(logTag, "H5桥接:js call native", "native方法:setRichEditVisible($enableString)")

        fragmentRef?.get()?.let {
            it.activity?.runOnUiThread {
                val enable = enableString?.toBoolean()
                it.setPreviewVisible(enable)
            }
        }
    }

    @Suppress("unused")
    @JavascriptInterface
    fun setVideoEnable(enableString: String?) {
        EltaLixLog.logVerboseFormat(logTag, "H5桥接:js call native", "native方法:setVideoEnable($enableString)")

        fragmentRef?.get()?.let {
            it.activity?.runOnUiThread {
                val enable = enableString?.toBoolean()
                it.setMediaSelectorReady(enable)
            }
        }
    }

    @Suppress("unused")
    @JavascriptInterface
    fun setVideoCover(jsonString: String?) {
        EltaLixLog.logVerboseFormat(logTag, "H5桥接:js call native", "native方法:setVideoCover")
        EltaLixLog.logWtfTagged(logTag, jsonString)

        // Decoded before the fragment check, so the JSON is parsed even when no fragment will
        // receive it; null input yields a null JsVideoInfo.
        val videoInfo = GsonHolder.getGson().fromJson(jsonString, JsVideoInfo::class.java)
        fragmentRef?.get()?.let {
            it.activity?.runOnUiThread {
                it.openVideoCrop(videoInfo)
            }
        }
    }

    @Suppress("unused")
    @JavascriptInterface
    fun retryUploadVideo(jsonString: String?) {
        EltaLixLog.logVerboseFormat(logTag, "H5桥接:js call native", "native方法:retryUploadVideo")
        EltaLixLog.logWtfTagged(logTag, jsonString)

        // Unlike the JS setVideoCover above, which calls openVideoCrop, this entry point passes
        // the decoded info to the fragment's setVideoCover.
        val videoInfo = GsonHolder.getGson().fromJson(jsonString, JsVideoInfo::class.java)
        fragmentRef?.get()?.let {
            it.activity?.runOnUiThread {
                it.setVideoCover(videoInfo)
            }
        }
    }

    @Suppress("unused")
    @JavascriptInterface
    fun updateKeyboardStatus(keyboardData: String?) {
        EltaLixLog.logVerboseFormat(logTag, "H5桥接:js call native", "native方法:updateKeyboardStatus")
        EltaLixLog.logWtfTagged(logTag, keyboardData)

        // Gson returns a raw HashMap, so the Map<String, Boolean> cast below is unchecked and the
        // values keep whatever types the JSON held.
        val attributes = GsonHolder.getGson().fromJson(keyboardData, HashMap::class.java)

        fragmentRef?.get()?.let {
            it.activity?.runOnUiThread {
                it.mViewBinding.viewTextStylePanel.setAttribute(attributes as Map<String, Boolean>?)
            }
        }
    }

    @Suppress("unused")
    @JavascriptInterface
    fun edit_showCourseToast(s: String?) {
        EltaLixLog.logVerboseFormat(logTag, "H5桥接:js call native", "native方法:edit_showCourseToast($s)")

        fragmentRef?.get()?.let {
            it.activity?.runOnUiThread {
                it.showTip(s)
            }
        }
    }

    @Suppress("unused")
    @JavascriptInterface
    fun edit_refreshPreList() {
        EltaLixLog.logVerboseFormat(logTag, "H5桥接:js call native", "native方法:edit_refreshPreList()")

        // Nothing is posted once the fragment or its activity is gone; otherwise an Intent with a
        // fixed action goes to RxBus.getInstance() on the UI thread.
        fragmentRef?.get()?.activity?.runOnUiThread {
            //广播触发列表刷新
            RxBus.getInstance().post(Intent("receiver_action_my_course_appraise_refresh"))
        }
    }

    /**
     * Reads the weak reference on every call, so it returns null once the fragment has been
     * collected.
     */
    override fun getCurrentFragment(): Fragment? {
        return fragmentRef?.get()
    }

    override fun getActivity(): FragmentActivity? {
        return fragmentRef?.get()?.activity
    }

    override fun getEventTarget(): String {
        return "richedit"
    }

    init {
        fragmentRef = WeakReference<EditorFragment>(fragment)
    }

}
