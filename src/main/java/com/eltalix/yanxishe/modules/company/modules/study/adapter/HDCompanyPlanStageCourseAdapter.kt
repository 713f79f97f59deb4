/*
 * Binds each plan-stage course row: cover image, title, teacher info formatted through
 * RichTextUtils, and a status line colored by study status. A tap on the content area routes to
 * the course's page_url through ARouter. When the entry has topics, a nested RecyclerView in the
 * same row is shown and filled by a new practice adapter; otherwise that list is hidden. Items
 * come in as Any and are cast to the course info type, so a non-null item of another type throws
 * ClassCastException.
 */
package com.eltalix.yanxishe.modules.company.modules.study.adapter

import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.astonmartin.DensityHelper
import com.eltalix.astonmartin.ListUtils
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.modules.study.HDCompanyPlanStageCourseInfo
import com.eltalix.yanxishe.tools.RichTextUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class HDCompanyPlanStageCourseAdapter : BaseQuickAdapter<Any, BaseViewHolder> {

    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder?, item: Any?) {
        bindCourseInfo(helper, item as HDCompanyPlanStageCourseInfo?)
    }

    /**
     * Returns without touching the row when the entry is null. Otherwise it fills the views and
     * then sets up or hides the nested topic list.
     */
    protected fun bindCourseInfo(helper: BaseViewHolder?, learningCourse: HDCompanyPlanStageCourseInfo?) {
        if (learningCourse == null) {
            return
        }

        // A new practice adapter is built on every bind, so each bound row gets its own adapter
        // and no topic list is shared between rows.
        var mPracticeAdapter: HDCompanyPlanStagePracticeAdapter = HDCompanyPlanStagePracticeAdapter(R.layout.item_company_plan_stage_practise)

        var ivCourseCnover = helper?.getView<RoundWebImageView>(R.id.iv_course_cover)
        ivCourseCnover?.setImageUrl(learningCourse?.course_node?.cover_image)
        helper?.setText(R.id.tv_course_title, learningCourse?.course_node?.course_title)

        // Both color arguments given to formatColoredText are the same blueGrey_100 resource.
        helper?.setText(R.id.tv_teacher_info, RichTextUtils.formatColoredText(learningCourse?.course_node?.teacher_info, R.color.blueGrey_100, R.color.blueGrey_100, mContext))

        // Status 1 gives blue. Any other value, including a null status or a missing course_node,
        // gives grey. The initial value is always overwritten by one of the two branches.
        var course_status_color = "#4287FB";
        if (learningCourse?.course_node?.study_status == 1) {
            course_status_color = "#4287FB";
        } else {
            course_status_color = "#888D98"
        }

        helper?.setText(R.id.tv_course_state_desc, RichTextUtils.toRichText(learningCourse?.course_node?.left_words + " >"))


        helper?.setTextColor(R.id.tv_course_state_desc, Color.parseColor(course_status_color))

        // Only the v_course_content view gets the click handler, not the whole item view.
        var vCourseContent = helper?.getView<View>(R.id.v_course_content)
        vCourseContent?.setOnClickListener { view ->
            openCoursePage(learningCourse, view)
        }

        // The nested list is shown only for a non-empty topic_list. In the else branch it is set
        // to GONE, so a recycled row does not keep showing the previous row's topics.
        if (!ListUtils.isEmpty(learningCourse?.topic_list)) {

            var rvStagePractice = helper?.getView<RecyclerView>(R.id.rv_stage_practice)
            rvStagePractice?.setVisibility(View.VISIBLE)
            rvStagePractice?.setLayoutManager(LinearLayoutManager(rvStagePractice!!.getContext()))
            // A recycled row keeps its decorations across binds. Without this count check, a new
            // 13dp spacer would be added on every rebind and the gaps would grow.
            if (rvStagePractice!!.getItemDecorationCount() <= 0) {
                var dividerlineDecoration = HorizontalDividerItemDecoration.Builder(rvStagePractice!!.getContext())
                        .size(DensityHelper.getInstance().dp2px(13f))
                        .color(Color.alpha(0))
                        .build()
                rvStagePractice?.addItemDecoration(dividerlineDecoration)
            }
            rvStagePractice?.setAdapter(mPracticeAdapter)


            // The cast widens the topic list to the List<Any>? that the practice adapter's element
            // type expects.
            mPracticeAdapter?.setNewData(learningCourse?.topic_list as List<Any>?)


        } else {
            helper?.getView<RecyclerView>(R.id.rv_stage_practice)?.setVisibility(View.GONE)
        }


    }

    private fun openCoursePage(learningCourse: HDCompanyPlanStageCourseInfo, view: View) {
        var page_url = learningCourse?.course_node?.page_url
        ARouter.getInstance().build(Uri.parse(page_url)).navigation(this.mContext)

    }


}
