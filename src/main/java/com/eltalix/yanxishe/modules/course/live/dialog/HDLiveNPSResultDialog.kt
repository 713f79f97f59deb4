/*
 * Shows the result of a live course rating: the course header, the course score as a number and as
 * stars, the vote count, and a button that starts course sharing and then closes. create stores a
 * ChooseResult and a CourseBase in the arguments. initData reads them back and logs a view event,
 * onContentInflated finds the views and gives the score a bundled font, bindData fills them, and
 * bindListener hooks up the button. Because the views are lateinit, onContentInflated must run
 * before bindData and bindListener.
 */
package com.eltalix.yanxishe.modules.course.live.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import analytics.CueTrack
import app.course.detail.CourseDetailHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.entity.CourseBase
import com.eltalix.yanxishe.entity.local.ChooseResult
import com.eltalix.yanxishe.modules.course.replay.widget.FloatRatingBar
import com.eltalix.yanxishe.modules.course.share.CourseShareManager

/**
 * desc: Live NPS result dialog
 */

class HDLiveNPSResultDialog : HDBaseCourseInfoDialog() {

    companion object {

        /**
         * The arguments are read in initData under the same keys. The dialog cannot be cancelled,
         * so the button is its only way to close.
         */
        fun create(chooseResult: ChooseResult, courseBase: CourseBase): HDLiveNPSResultDialog {
            val dialog = HDLiveNPSResultDialog()
            val bundle = Bundle()
            bundle.putSerializable("BUNDLE_KEY_CHOOSE_RESULT", chooseResult)
            bundle.putSerializable("BUNDLE_KEY_COURSE", courseBase)
            dialog.arguments = bundle
            dialog.isCancelable = false

            return dialog
        }

        /**
         * Logs the click with the button's current text first, then hands the course id to the
         * share manager. That id is null if no CourseBase was passed, and the dialog dismisses
         * without waiting for sharing.
         */
        private fun onCommitClicked(dialog: HDLiveNPSResultDialog, v: View) {

            val eventProperties = EventProperties()
            eventProperties.put("page_id", "/course/live")
            eventProperties.put("course_id", CourseDetailHolder.getInstance().getCourseId())
            eventProperties.put("element_name", dialog.mTvCommit.text.toString())
            eventProperties.put("pop_name", "NPS弹窗-结果")

            CueTrack.trackPopClick(eventProperties)

            CourseShareManager.getInstance().fetchAndShareWayInfo(dialog.context, dialog.courseBase?.course_id, null)
            dialog.dismiss()
        }
    }

    override fun getContentLayoutRes(): Int = R.layout.view_nps_result

    // data
    private var chooseResult: ChooseResult? = null
    private var courseBase: CourseBase? = null


    private lateinit var mTvScore: TextView
    private lateinit var mFbScoreAngle: FloatRatingBar
    private lateinit var mTvEvaluateCount: TextView
    private lateinit var mTvCommit: TextView

    override fun bindData() {
        super.bindData()
        courseBase?.run {
            setCourseInfo(cover_image_2x1, title, "$teacher_name $teacher_position")
        }
        // The same course_score feeds both the text and the star bar, so the two always agree. If
        // the result is null, both views keep their layout defaults.
        chooseResult?.run {
            mTvScore.text = course_score.toString()
            mFbScoreAngle.setRate(course_score)
        }
        chooseResult?.run {
            // Shows the vote count followed by a fixed suffix, for example 12 votes becomes
            // "12人打分".
            mTvEvaluateCount.text = "${vote_num}人打分"
        }
    }

    override fun bindListener() {
        super.bindListener()

        mTvCommit.setOnClickListener { onCommitClicked(this@HDLiveNPSResultDialog, it) }
    }

    override fun onContentInflated(view: View) {
        mTvScore = view.findViewById(R.id.tv_score)
        mFbScoreAngle = view.findViewById(R.id.fb_score_angle)
        mTvEvaluateCount = view.findViewById(R.id.tv_evaluate_count)
        mTvCommit = view.findViewById(R.id.tv_commit)

        // The font is loaded from app assets each time the content is inflated, and it is applied
        // only to the score text.
        val typeFace = Typeface.createFromAsset(requireContext().assets, "fonts/DINArabic-Bold.ttf")
        mTvScore.typeface = typeFace
    }

    override fun initData() {
        super.initData()
        // Fills the fields that bindData and onCommitClicked use. A missing argument leaves the
        // field null.
        chooseResult = arguments?.getSerializable("BUNDLE_KEY_CHOOSE_RESULT") as ChooseResult?
        courseBase = arguments?.getSerializable("BUNDLE_KEY_COURSE") as CourseBase?

        val eventProperties = EventProperties()
        eventProperties.put("page_id", "/course/live")
        eventProperties.put("course_id", CourseDetailHolder.getInstance().getCourseId())
        eventProperties.put("pop_name", "NPS弹窗-结果")

        CueTrack.trackPopView(eventProperties)
    }
}
