/*
 * Shows a replay intro card built from the entity's explore flow info: the title and content texts
 * are hidden when empty, and the button list goes into the action area. A click on any button
 * sends an element-click analytics event, which uses the course id of the entity bound last.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import analytics.ElementTrack
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.databinding.ReplayIntroItemSparkBinding
import com.eltalix.yanxishe.entity.BtnList
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayIntroEntity
import com.eltalix.yanxishe.widget.BtnListView

class ReplayIntroSparkHolder(view: View, back: IBaseMultiCallBack?) :
    AbsBaseMultiViewHolder<ReplayIntroEntity>(view, back) {

    /**
     * Bound to itemView once, when the holder is built, so each setData call only updates the
     * existing views.
     */
    private var mViewBinding: ReplayIntroItemSparkBinding = ReplayIntroItemSparkBinding.bind(itemView)

    /**
     * Kept after binding because setEvent runs later, on a click, and needs the course id of the
     * entity shown at that moment.
     */
    private var mIntroEntity: ReplayIntroEntity? = null

    override fun initView() {}

    override fun setData(entity: ReplayIntroEntity?) {
        mIntroEntity = entity
        val title = mIntroEntity?.courseDetail?.explore_flow_info?.title
        mViewBinding.tvTitle.text = title
        // A null or empty title makes the view GONE, so a card with no title leaves no blank row.
        mViewBinding.tvTitle.visibility = if (!title.isNullOrEmpty()) {
            VISIBLE
        } else {
            GONE
        }
        val content = mIntroEntity?.courseDetail?.explore_flow_info?.content
        mViewBinding.tvContent.text = content
        mViewBinding.tvContent.visibility = if (!content.isNullOrEmpty()) {
            VISIBLE
        } else {
            GONE
        }
        // The button list is read from mIntroEntity inside this block rather than taken from the
        // parameter, so it always reflects the last bound entity.
        mViewBinding.llActionArea.setContent {

            val btnList = mIntroEntity?.courseDetail?.explore_flow_info?.btn_list

            BtnListView(btnList) {
                setEvent(it)
            }

        }
        // The visibility check is separate from the content above: an empty or null btn_list hides
        // the whole action area, even though its content was still set.
        mViewBinding.llActionArea.visibility = if(!mIntroEntity?.courseDetail?.explore_flow_info?.btn_list.isNullOrEmpty()){
             VISIBLE
        }else{
            GONE
        }
    }

    /**
     * Sends element_name set to the clicked button's text and a fixed page id; course_id is added
     * only when the bound entity has one.
     */
    fun setEvent(list: BtnList) {
        EventProperties().run {
            put("element_name", list.text)
            put("page_id", "/course/replay")
            mIntroEntity?.courseDetail?.courseId?.let {
                put("course_id", it)
            }
            ElementTrack.trackElementClick(this)
        }
    }

}
