/*
 * Binds one course task of a study plan into a row of a multi-item quick adapter. The constructor
 * looks up the child views and then attaches the adapter, which dispatches the child click ids
 * registered in setData. setData hands the task to TeamCourseView. It also switches the exercise
 * area between a bind prompt and an edit group whose title carries a rounded "练习" tag built by
 * createRichText. The remove, create-exercise and bind-exercise clicks are not handled here; they
 * reach the adapter as child clicks.
 */
package com.eltalix.yanxishe.modules.sytafen.holder

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.weight.TeamCourseView
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.PlanCourseTask
import app.spans.RoundedTagSpan
import callback.DataCallback
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.PlanTaskLocal

/**
 * 计划课程item holder
 */
class SytafenPlanCourseHodler(view: View, adapter: BaseMultiItemQuickAdapter<PlanTaskLocal, BaseViewHolder>) :
        BaseViewHolder(view), DataCallback<PlanCourseTask?> {
    private lateinit var rootView: View
    private lateinit var mBtnCourseRemove: ImageButton
    private lateinit var mBtnExeciseRemove: ImageButton
    private lateinit var mTeamCourseView: TeamCourseView
    private lateinit var mTvExeciseSetByCustom: TextView
    private lateinit var mTvExeciseTitle: TextView
    private lateinit var mTvExeciseSetBySelect: TextView
    private lateinit var mGroupExeciseEdit: Group

    private var mPlanCourse: PlanCourseTask? = null
    private lateinit var context: Context


    /**
     * All lateinit views are bound here from the row's root view, so setData can rely on them
     * being set.
     */
    init {
        rootView = view
        context = view.context
        initView()
        setAdapter(adapter)
    }

    /**
     * Puts a rounded orange "练习" tag in front of the title. For example, "Intro" becomes
     * [练习]Intro. The default applies only when the argument is omitted; an explicit null appends
     * nothing after the tag.
     */
    private fun createRichText(execiseTitle: String? = "练习XXX"): SpannableStringBuilder {
        // The span covers exactly the two tag characters, and SPAN_EXCLUSIVE_EXCLUSIVE keeps the
        // title appended after it from taking on the tag styling.
        val spanString = SpannableString("练习")
        spanString.let {
            it.setSpan(RoundedTagSpan.Builder()
                    .setUseFullMetrics(false)
                    .setFillColor(Color.parseColor("#fffff1e5"))
                    .setLeftInset(3)
                    .setVerticalPadding(2)
                    .setPadding(4)
                    .setBorderWidth(3)
                    .setStyle(Paint.Style.FILL)
                    .setBackgroundColor(Color.parseColor("#ffff7801"))
                    .setTextSize(12.toFloat())
                            .build(), 0, it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val cRichText = SpannableStringBuilder()
        // A null title falls back to an empty string, leaving only the tag.
        cRichText.append(spanString).append(execiseTitle ?: "")
        return cRichText
    }

    fun initView() {
        mBtnCourseRemove = rootView.findViewById(R.id.imb_remove)
        mBtnExeciseRemove = rootView.findViewById(R.id.imb_exercise_remove)
        mTeamCourseView = rootView.findViewById(R.id.view_teamcourseview)
        mTvExeciseSetByCustom = rootView.findViewById(R.id.tv_create_exercise)
        mTvExeciseTitle = rootView.findViewById(R.id.tv_exercise_title)
        mTvExeciseSetBySelect = rootView.findViewById(R.id.tv_bind_exercise)
        mGroupExeciseEdit = rootView.findViewById<Group>(R.id.group_edit)

    }

    /**
     * A null task changes no view, so a recycled row keeps its previous contents; only the click
     * ids are registered.
     */
    override fun setData(planCourse: PlanCourseTask?) {
        if (planCourse != null) {
            mPlanCourse = planCourse
            mTeamCourseView.setData(planCourse)
            // Only the first bound exercise counts. A null or empty list, or a first entry whose
            // execiseId is 0, shows the bind prompt. For example, [{execiseId=0,
            // execiseTitle="A"}] still hides the edit group.
            if (planCourse.bindedExecises.isNullOrEmpty() || planCourse.bindedExecises!![0].execiseId == 0L) {
                mGroupExeciseEdit.visibility = View.GONE
                mTvExeciseSetBySelect.visibility = View.VISIBLE
            } else {
                mGroupExeciseEdit.visibility = View.VISIBLE
                mTvExeciseSetBySelect.visibility = View.GONE
                mTvExeciseTitle.text = createRichText(planCourse.bindedExecises!![0].execiseTitle)
                // Both branches register the same four ids; returning here keeps the shared call
                // below from running a second time.
                addOnClickListener(R.id.imb_exercise_remove, R.id.imb_remove, R.id.tv_create_exercise, R.id.tv_bind_exercise);
                return
            }

        }

        addOnClickListener(R.id.imb_exercise_remove, R.id.imb_remove, R.id.tv_create_exercise, R.id.tv_bind_exercise);

    }
}
