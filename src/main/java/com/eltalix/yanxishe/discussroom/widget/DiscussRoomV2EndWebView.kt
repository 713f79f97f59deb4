/*
 * A web view that, on construction, registers a BaseJsInterface under the name "bridge" and
 * enables nested scrolling. The interface's activity is the view's context only when that context
 * is itself a FragmentActivity; otherwise it is null.
 */
package com.eltalix.yanxishe.discussroom.widget

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import com.eltalix.yanxishe.web.BaseJsInterface
import com.eltalix.yanxishe.web.EltalixWebView

@StabilityInferred(parameters = 1)
class DiscussRoomV2EndWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : EltalixWebView(context, attrs) {

    init {
        setJsInterface(object : BaseJsInterface(this) {
            override fun getActivity(): FragmentActivity? {
                return context as? FragmentActivity
            }
        }, "bridge")
        isNestedScrollingEnabled = true
    }
}
