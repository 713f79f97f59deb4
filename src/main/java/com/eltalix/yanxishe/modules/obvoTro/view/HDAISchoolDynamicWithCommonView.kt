/*
 * Shows one school user's dynamic post: a header, the message body, a feedback status row, an
 * optional comment block and an optional more button. The constructor runs initLayout, which hands
 * attachment to ViewHelper. The binding is only created in bindContext, so setData works only
 * after that has run. Event properties are stored on their own and only handed to the child views
 * inside setData. That means setEventProperties must be called before setData for the properties
 * to reach the children.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.eltalix.analytics.model.EventProperties
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.ObvoTroDynamicWithcommonViewBinding
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolUserDynamicData
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout
import com.eltalix.yanxishe.modules.course.audio.widget.ViewHelper

class HDAISchoolDynamicWithCommonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ComponentLayout {

    /**
     * This is bound to this view itself in bindContext, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewBinding: ObvoTroDynamicWithcommonViewBinding

    private var data: HDAISchoolUserDynamicData? = null

    private var eventProperties: EventProperties? = null

    init {
        initLayout(context, this)
    }

    override fun bindContext(context: Context?) {
        mViewBinding = ObvoTroDynamicWithcommonViewBinding.bind(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.ai_school_dynamic_withcommon_view
    }

    fun setData(data: HDAISchoolUserDynamicData?) {
        this.data = data

        // Only the value 1 shows the button; 0, any other number, or a null dynamic hides it.
        mViewBinding.moreButton.visibility = if (data?.dynamic?.is_show_more == 1) View.VISIBLE else View.GONE
        mViewBinding.postHeaderView.setData(data?.head_base)
        mViewBinding.messageView.setEventProperties(eventProperties)
        mViewBinding.messageView.setData(data?.dynamic)
        mViewBinding.statusInfoView.setEventProperties(eventProperties)
        // Feedback is keyed by the dynamic id together with its metrics object, and either one can
        // be null here.
        mViewBinding.statusInfoView.bindFeedBack(data?.dynamic?.dynamic_id, data?.dynamic?.metrics_obj)
        val comment = data?.dynamic?.comment
        // When there is no comment, the comment view is only hidden. It keeps its earlier data and
        // does not receive the new event properties.
        if (comment != null) {
            mViewBinding.commonView.visibility = View.VISIBLE
            mViewBinding.commonView.setEventProperties(eventProperties)
            mViewBinding.commonView.setData(comment)
        } else {
            mViewBinding.commonView.visibility = View.GONE
        }
    }

    fun setEventProperties(eventProperties: EventProperties?) {
        this.eventProperties = eventProperties
    }

    override fun setupViews() {

    }

    override fun readAttributes(context: Context, attrs: AttributeSet?) {
        ViewHelper.ignoreAttributes(this, context, attrs)
    }

    override fun setupListeners() {

    }

    override fun initWithAttributes(context: Context, attrs: AttributeSet?, parent: ViewGroup?) {
        ViewHelper.initView(this, context, attrs, parent)
    }

    override fun inflateLayout(context: Context, parent: ViewGroup) {
        ViewHelper.inflateLayout(this, context, parent)
    }

    override fun initLayout(context: Context, parent: ViewGroup) {
        ViewHelper.attachView(this, context, parent)
    }
}
