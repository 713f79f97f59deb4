/*
 * Renders each schedule module as a label chip that is styled as selected (blue text, light-blue
 * background, fake bold) when its module_id matches the provider's id, and grey otherwise. The
 * label is registered as a child click target. The provider is only read in convert, so a new
 * selection shows after a rebind.
 */
package com.eltalix.yanxishe.modules.course.content.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.content.entity.net.Schedule2024CourseNetData

class Schedule2024CourseLabelAdapter(data: List<Schedule2024CourseNetData.Module>?) :
    BaseQuickAdapter<Schedule2024CourseNetData.Module, BaseViewHolder>(
        R.layout.schedule2024_item_course_label_little,
        data
    ) {

    private var selectedIdProvider: (() -> Int)? = null

    override fun convert(helper: BaseViewHolder, item: Schedule2024CourseNetData.Module) {
        val viewId = R.id.tv_label
        helper.addOnClickListener(viewId)
        val textView = helper.getView<TextView>(viewId)
        val textPaint = textView.paint
        // With no provider the id falls back to 0, so a module left at the default module_id of 0
        // shows as selected.
        if ((selectedIdProvider?.invoke() ?: 0) == item.module_id) {
            textView.background=mContext.resources.getDrawable(R.drawable.shape_cr_ecf3fe_r6)
            textView.setTextColor(mContext.resources.getColor(R.color.blue01))

            textPaint.isFakeBoldText = true
        }else{
            textView.setTextColor(mContext.resources.getColor(R.color.HD_grey02))
            textView.background=mContext.resources.getDrawable(R.drawable.shape_cr_f8f8f8_r6)

            textPaint.isFakeBoldText = false

        }
        textView.text=item.name
    }

    /**
     * Returning the position gives every row its own view type, so rows are not recycled across
     * positions.
     */
    override fun getItemViewType(position: Int): Int {
       return position
    }

    fun setSelectedIdProvider(provider: (() -> Int)?) {
        this.selectedIdProvider = provider
    }


}
