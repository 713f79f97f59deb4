/*
 * Binds the empty-state cell of the studying group. setData stores the item and attaches a fresh
 * click listener to the select button on every bind. On a click, a null or blank pageUrl does
 * nothing. Otherwise the router opens that URL and a click event is reported, carrying the hosting
 * activity's routerPath and fixed element and module labels.
 */
package com.eltalix.yanxishe.modules.course.audio.holder

import android.content.Context
import android.net.Uri
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.databinding.CourseCellStudyingGroupEmptyBinding
import com.eltalix.yanxishe.modules.course.audio.entity.GroupEmpty
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder
import analytics.ElementTrack
import callback.DataCallback
import router.Router

class StudyingGroupEmptyHolder(view: View) : BaseViewHolder(view), DataCallback<GroupEmpty> {
    var view: View = view

    private var mData: GroupEmpty? = null
    private lateinit var mContext: Context
    private lateinit var mViewBinding: CourseCellStudyingGroupEmptyBinding

    init {
        initView()
    }

    fun initView() {
        mContext = itemView.context
        mViewBinding = CourseCellStudyingGroupEmptyBinding.bind(itemView)
    }

    override fun setData(mData: GroupEmpty?) {
        this.mData = mData
        mViewBinding.btnGotoSelect.setOnClickListener {
            // Reads the holder's field when clicked, not the parameter, so the latest bound item's
            // URL is used.
            if (!this@StudyingGroupEmptyHolder.mData?.pageUrl.isNullOrBlank()) {
                Router.getInstance().build(Uri.parse(this@StudyingGroupEmptyHolder.mData?.pageUrl)).navigation(mContext)

                val properties = EventProperties()
                // as? yields null rather than throwing when the found activity is not an
                // AbsBaseActivity, so page_id is then null.
                val activity = WidgetBinder.findActivity(mContext) as? AbsBaseActivity
                properties.put("page_id", activity?.routerPath)
                properties.put("element_name", "去加入更多课程")
                properties.put("module", "正在学习")
                ElementTrack.trackElementClick(properties)
            }
        }
    }
}
