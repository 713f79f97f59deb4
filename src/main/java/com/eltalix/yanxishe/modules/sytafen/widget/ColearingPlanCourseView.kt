/*
 * Renders one replay-course card in a study plan and routes taps on it. bind stores the course,
 * source id and callback, then fills the bound layout. The two click listeners set in initView
 * read those stored values when tapped, so a tap before bind neither navigates nor reports. A card
 * tap opens page_url and reports a content click. A tap on the finish description opens
 * learn_page_url and reports an element click. Both reports reach the callback only when it
 * implements IOnSquareItemClick.
 */
package com.eltalix.yanxishe.modules.sytafen.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.permission.ImageLoader2
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.matecircle.databinding.MatecircleWidgetSytafenCourseViewBinding
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamWeekPlanInfo
import com.eltalix.yanxishe.square.subjecthall.IOnSquareItemClick
import router.Router

/**
 * 学习组回访课程组件
 */
class ColearingPlanCourseView : FrameLayout {
    private var sourceId: String? = null
    private var planCourseInfo: TeamWeekPlanInfo.PlanCourseInfo? = null
    /**
     * Set only through bind and read when a click is reported.
     */
    protected var mIBaseItemCallBack: IBaseMultiCallBack? = null
    private lateinit var mContext: Context

    private lateinit var viewBinding: MatecircleWidgetSytafenCourseViewBinding

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun onContentClick(contentTitle: String, contentType: String, contentId: String) {
        // The source label is fixed to 学习计划, and the forwarded sourceId may be null.
        if (mIBaseItemCallBack is IOnSquareItemClick) {
            (mIBaseItemCallBack as? IOnSquareItemClick)?.onCommonContentClick(
                contentTitle,
                "学习计划",
                sourceId,
                contentType,
                contentId
            )
        }
    }

    private fun onElementClick(elementTitle: String) {
        if (mIBaseItemCallBack is IOnSquareItemClick) {
            (mIBaseItemCallBack as IOnSquareItemClick).onCommonElementClick(elementTitle, "学习计划", sourceId)
        }
    }


    private fun initView(context: Context) {
        this.mContext = context
        // attachToParent is true, so the inflated layout becomes this FrameLayout's child. The
        // listeners are attached once here and pick up whatever a later bind stored.
        viewBinding = MatecircleWidgetSytafenCourseViewBinding.inflate(LayoutInflater.from(context), this, true)
        viewBinding.finishDesc.setOnClickListener {
            onDescClick(it)
        }
        viewBinding.root.setOnClickListener {
            onCardClick(it)
        }
    }

    private fun onDescClick(view: View) {
        // Navigates only when learn_page_url is non-null, but the element click below is reported
        // either way.
        planCourseInfo?.learn_page_url?.let {
            Router.getInstance().build(Uri.parse(it)).navigation(mContext)
        }
        onElementClick("组内学习情况-回放课")
    }

    private fun onCardClick(view: View) {
        // With no page_url the tap neither navigates nor reports. A null course_id is reported as
        // an empty string.
        planCourseInfo?.page_url?.let {
            Router.getInstance().build(Uri.parse(it)).navigation(mContext)
            onContentClick("回放课", "课程", planCourseInfo?.course_id ?: "")
        }
    }

    fun bind(
        courseInfo: TeamWeekPlanInfo.PlanCourseInfo,
        sourceId: String?,
        iBaseItemCallBack: IBaseMultiCallBack
    ) {
        planCourseInfo = courseInfo
        this.sourceId = sourceId
        mIBaseItemCallBack = iBaseItemCallBack
        ImageLoader2.loadImage(mContext, courseInfo.cover_image_1x2, viewBinding.cover)
        viewBinding.title.text = courseInfo.title
        // A null name or position becomes empty, so a course with only a name shows that name
        // followed by a trailing space.
        viewBinding.teacherName.text = ((courseInfo.teacher.name ?: "") + " " + (courseInfo.teacher.position ?: ""))
        ImageLoader2.loadImage(mContext, courseInfo.watch_icon, viewBinding.watchIcon)
        viewBinding.statusDesc.text = courseInfo.course_state_desc
        viewBinding.studyProgress.text = courseInfo.study_progress


        // 完成学习人数和头像

        viewBinding.finishAvatarList.visibility=View.GONE
        viewBinding.finishDesc.visibility=View.GONE
        // Both rows are hidden just above and re-shown only when learn_obj has data, so rebinding
        // with less data leaves no stale avatars or text. A null learn_obj keeps both rows hidden.
        courseInfo.learn_obj?.let {
            if (!it.finish_member_list.isNullOrEmpty()) {
                viewBinding.finishAvatarList.visibility=View.VISIBLE
                viewBinding.finishAvatarList.setAvatarListUrl(it.getFinishUserImgHeads())
            }
            // A null or blank learn_desc keeps the description hidden, which also makes it
            // untappable.
            if (!it.learn_desc.isNullOrBlank()){
                viewBinding.finishDesc.visibility=View.VISIBLE
                viewBinding.finishDesc.text=it.learn_desc
            }
        }
    }


}
