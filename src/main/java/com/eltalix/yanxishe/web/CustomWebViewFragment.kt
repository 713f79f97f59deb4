/*
 * Web view fragment whose JavaScript bridge routes page requests to the DynamicFragment2 dialog
 * hosting it. The host must call setParent before the bridge's activity and close calls do
 * anything. Until then, those calls return null or do nothing.
 */
package com.eltalix.yanxishe.web

import android.webkit.JavascriptInterface
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseFragment
import java.lang.ref.WeakReference

class CustomWebViewFragment : BaseWebViewFragment() {
    /**
     * A weak reference, so the fragment and its bridge do not keep a dismissed dialog alive; after
     * collection, every lookup yields null.
     */
    private var parentRef: WeakReference<DynamicFragment2>? = null

    override fun createJsInterface(): BaseJsInterface {
        return object : BaseJsInterface(webView) {
            @JavascriptInterface
            override fun getActivity(): AbsBaseActivity? {
                parentRef?.get()?.let {
                    // Returns null when the parent is gone or its activity is not an
                    // AbsBaseActivity.
                    return it.activity as? AbsBaseActivity?
                }
                return null
            }

            @JavascriptInterface
            override fun getCurrentFragment(): AbsBaseFragment {
                return this@CustomWebViewFragment
            }

            @JavascriptInterface
            override fun closePage() {
                // Both closePage and closeWebsite dismiss the whole hosting dialog.
                parentRef?.get()?.close()
            }

            @JavascriptInterface
            override fun closeWebsite() {
                parentRef?.get()?.close()
            }
        }
    }

    fun getParentRef(): WeakReference<DynamicFragment2>? {
        return parentRef
    }

    fun setParent(parent: DynamicFragment2) {
        this.parentRef = WeakReference(parent)
    }
}
