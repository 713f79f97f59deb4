/*
 * Passes a whole AppraiseCard to rallaLorView together with a click callback. The callback records
 * a click event with the card's title, the fixed content type "课评" and the card's id. A null card
 * leaves the view as it was.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryFallfeedItemAppraiseCourseBinding
import com.eltalix.yanxishe.modules.discovery.v2.entity.AppraiseCard

class DiscoveryFeedAppraiseViewHolder(view: View, adapter: BaseQuickAdapter<*, BaseViewHolder>?) :
        DiscoveryBaseHolder<AppraiseCard>(view, adapter) {

    private lateinit var mViewBinding: CourseDiscoveryFallfeedItemAppraiseCourseBinding
    private var mData: AppraiseCard? = null

    override fun initView() {
        mViewBinding = CourseDiscoveryFallfeedItemAppraiseCourseBinding.bind(mRootView)
    }

    override fun setData(data: AppraiseCard?) {
        super.setData(data)
        mData = data
        data?.let {
            mViewBinding.rallaLorView.setAppraise(it) {
                trackClickEvent(elementName = it.title, contentType = "课评", contentNo = it.id)
            }
        }
    }
}
