/*
 * Wraps a ChoseDivideGroupView in a full-width, content-height popup that takes focus and
 * dismisses on an outside touch or on the view's close click. bindData hands the discussion info
 * and the save callback to that view and positions its arrow.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.widget

import android.content.Context
import android.view.ViewGroup
import android.widget.PopupWindow

import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.UserDiscussInfoNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.post.SetUserDiscussInfoPost

class ChoseDivideGroupViewPopWindow (private val context: Context) : PopupWindow() {
    private var divideGroupView: ChoseDivideGroupView = ChoseDivideGroupView(context)

    init {
        // 设置内容区域
        contentView = divideGroupView

        // 设置宽高
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // 设置可获取焦点
        isFocusable = true
        // 设置点击空白处消失
        isOutsideTouchable = true

        // 点击关闭时消失
        divideGroupView.setOnCloseClickListener {
            dismiss()
        }
    }



    /**
     * Can be called again to rebind. A null data or a null callback is passed through to the view
     * as is, and arrowLocationX goes to the view's arrow.
     */
    fun bindData(data: UserDiscussInfoNetData?,arrowLocationX: Int,saveUserChoseDiscussInfo: ((SetUserDiscussInfoPost) -> Unit)?){
        divideGroupView.setData(data,saveUserChoseDiscussInfo)
        divideGroupView.setArrowLocationX(arrowLocationX)
    }


}
