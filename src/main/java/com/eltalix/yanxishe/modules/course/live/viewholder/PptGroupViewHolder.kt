/*
 * Binds a collapsible PPT group header row. The header shows the courseware name, a tag only while
 * that group is playing, and a splitter and an up or down arrow that follow the expand state. The
 * holder is tied to the adapter when it is built, so a click on the root reaches the adapter. The
 * bound item is kept so callers can read its courseware id, or drop it with clearData.
 */
package com.eltalix.yanxishe.modules.course.live.viewholder

import android.content.Context
import android.view.View
import callback.DataCallback
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseLivepptGroupParentBinding
import com.eltalix.yanxishe.modules.course.live.entity.PptItem
import com.eltalix.yanxishe.modules.course.live.entity.PptParentItem

class PptGroupViewHolder(
    view: View,
    var adatper: BaseMultiItemQuickAdapter<PptItem, BaseViewHolder>?
) : BaseViewHolder(view), DataCallback<PptParentItem> {
    private lateinit var context: Context
    private lateinit var viewBinding: CourseLivepptGroupParentBinding
    /**
     * Null until setData runs, and null again after clearData; getCourseWareId returns null in
     * both cases.
     */
    var groupItem: PptParentItem? = null

    fun getCourseWareId(): String? {
        return groupItem?.coursewareId
    }

    fun clearData() {
        groupItem = null
    }

    init {
        initView()
    }

    override fun setData(data: PptParentItem?) {
        groupItem = data
        data?.apply {
            viewBinding.title.text = coursewareName
            // getPlaying is nullable, so a null value hides the tag just as false does.
            viewBinding.currentTagText.visibility = if (getPlaying() == true) View.VISIBLE else View.GONE
            viewBinding.splitter.visibility = if (isExpand()) View.GONE else View.VISIBLE
            viewBinding.expandStateImage.setImageResource(
                if (isExpand()) R.drawable.course_ic_ppt_arrow_up
                else R.drawable.course_ic_ppt_arrow_down
            )
        }
        // The root click is registered only when an adapter was passed in, because the click is
        // delivered through the adapter set in initView.
        if (adatper != null) {
            addOnClickListener(R.id.cons_root)
        }
    }

    /**
     * Runs from init, so the binding exists before the first setData; bind needs the item view to
     * hold the group layout's views.
     */
    fun initView() {
        context = itemView.context
        viewBinding = CourseLivepptGroupParentBinding.bind(itemView)
        setAdapter(adatper)
    }
}
