/*
 * Binds a full-width discovery card that shows a title above a teacher list and opens the card's
 * page link when tapped. initView binds the layout and installs the click listener once. setData
 * stores the card and fills the views, and it needs initView to have run first because the binding
 * is lateinit. The listener reads the stored card at click time, so it acts on whichever card was
 * bound last.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import android.view.View
import androidx.core.net.toUri
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryItemTeacherCardBinding
import com.eltalix.yanxishe.modules.discovery.v2.entity.TeacherCard
import router.Router

class DiscoveryTeacherCardViewHolder(
    view: View,
    adapter: BaseQuickAdapter<*, BaseViewHolder>?
) : DiscoveryBaseHolder<TeacherCard>(view, adapter) {
    /*--------------------------------------View---------------------------------------*/

    private lateinit var mViewBinding: CourseDiscoveryItemTeacherCardBinding

    /*--------------------------------------Data---------------------------------------*/

    private var mData: TeacherCard? = null

    /*--------------------------------------Override---------------------------------------*/

    override fun initView() {
        mViewBinding = CourseDiscoveryItemTeacherCardBinding.bind(mRootView)
        mViewBinding.vClick.setOnClickListener {
            mData?.page_url?.let {
                // An empty link skips navigation but still sends the click event, while a null
                // link skips both.
                if (it.isNotEmpty()) {
                    Router.getInstance().build(it.toUri())
                        .navigation(mContext)
                }
                trackClickEvent(mData?.title, "", "")
            }
        }
    }

    override fun setData(data: TeacherCard?) {
        super.setData(data)
        mData = data
        mViewBinding.let {
            it.recycleList.setData(data?.teacher_list)
            // A missing title falls back to empty text, so a reused holder never keeps the
            // previous card's title.
            it.tvTitle.text = data?.title ?: ""
        }
    }

    override fun isLayoutFullSpan(): Boolean = true

    override fun shouldChangeItemTopMargin() = true

}
