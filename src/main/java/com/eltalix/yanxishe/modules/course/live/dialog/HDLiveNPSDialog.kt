/*
 * Shows a two-step star rating dialog for a live course: first one overall score, then, if the
 * question has sub-valuations, a score for each listed item. One adapter serves both steps.
 * bindData loads a single blank row, and the commit handler first posts that row's score, then
 * swaps in valuation_list and sets the state field; a second commit posts every row and closes.
 * The star listeners write each score into the shared CourseSubComment items, which is where the
 * handler reads them. onContentInflated must fill the lateinit views before bindData and
 * bindListener use them.
 */
package com.eltalix.yanxishe.modules.course.live.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.CueTrack
import app.common.ResourceUtils
import app.course.detail.CourseDetailHolder
import app.http.HttpResultMerger
import app.http.HttpRestManager
import app.live.LiveCourseApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.entity.CourseBase
import com.eltalix.yanxishe.entity.Question
import com.eltalix.yanxishe.modules.course.live.entity.post.NPSPost
import com.eltalix.yanxishe.modules.course.live.entity.post.NPSReasonPost
import com.eltalix.yanxishe.modules.course.live.widget.StarScoreView
import com.eltalix.yanxishe.modules.discuss.entity.CourseSubComment

/**
 * desc: Live NPS Dialog
 */

class HDLiveNPSDialog : HDBaseCourseInfoDialog() {

    companion object {

        /**
         * Stores both objects in the arguments under the keys that initData reads back, so the
         * keys must match exactly.
         */
        fun create(question: Question, courseBase: CourseBase): HDLiveNPSDialog {

            val dialog = HDLiveNPSDialog()
            val bundle = Bundle()
            bundle.putSerializable("BUNDLE_KEY_QUEStION", question)
            bundle.putSerializable("BUNDLE_KEY_COURSE", courseBase)
            dialog.arguments = bundle
            // The dialog cannot be cancelled, so it closes only through the dismiss calls in
            // onCommitClicked.
            dialog.isCancelable = false

            return dialog
        }

        /**
         * Lives in the companion and takes the dialog as a parameter; Kotlin lets companion code
         * reach the dialog's private fields and submitScore this way.
         */
        private fun onCommitClicked(dialog: HDLiveNPSDialog, v: View) {

            val data = dialog.mQuestionAdapter.data

            // every item needs a score before submitting
            val hasUnscored = data?.any { it.score == 0f } ?: false
            // A row still at 0 stars blocks the commit. If the adapter data is null, the check
            // yields false and submission goes ahead.
            if (hasUnscored) {
                ToastUtils.showShort("请打分后提交")
                return
            }

            // In the score step, the overall score is posted before the list changes. This order
            // matters because submitScore reads row 0, which setNewData is about to replace.
            if (dialog.state == dialog.STATE_SCORE) {
                dialog.submitScore()
                // reason
                val valuationList = dialog.question?.sub_valuations?.valuation_list
                // With no sub-valuations the flow ends after the overall score. With some, the
                // same adapter and title are reused for the second step, and the state change
                // sends the next click to the else branch.
                if (valuationList?.isNotEmpty() == true) {
                    dialog.state = dialog.STATE_REASON
                    dialog.mTvScoreTitle.text = dialog.question?.sub_valuations?.top_hint
                    dialog.mQuestionAdapter.setNewData(dialog.question?.sub_valuations?.valuation_list)
                    // track
                    var eventProperties = EventProperties()
                    eventProperties.put("page_id", "/course/live")
                    eventProperties.put("course_id", CourseDetailHolder.getInstance().getCourseId())
                    eventProperties.put("element_name", dialog.mTvCommit.text.toString())
                    eventProperties.put("pop_name", "NPS弹窗-打分")

                    CueTrack.trackPopClick(eventProperties)

                    // track
                    eventProperties = EventProperties()
                    eventProperties.put("page_id", "/course/live")
                    eventProperties.put("course_id", CourseDetailHolder.getInstance().getCourseId())
                    eventProperties.put("pop_name", "多维度评分弹窗")

                    CueTrack.trackPopView(eventProperties)
                } else {
                    ToastUtils.showShort(ResourceUtils.getString2(R.string.live_nps_star_success))
                    dialog.dismiss()
                }
            } else {
                // track
                val eventProperties = EventProperties()
                eventProperties.put("page_id", "/course/live")
                eventProperties.put("course_id", CourseDetailHolder.getInstance().getCourseId())
                eventProperties.put("element_name", dialog.mTvCommit.text.toString())
                eventProperties.put("pop_name", "多维度评分弹窗")

                CueTrack.trackPopClick(eventProperties)

                // Each sub-item's value is set in place from its star score before posting, so a
                // 4-star row sends "4.0". No callback is passed, and the dialog dismisses right
                // away without waiting for the response.
                HttpResultMerger.subscribeWithCallback(
                    HttpRestManager.getInstance().createService(LiveCourseApi::class.java).submitNpsReason(NPSReasonPost().apply {
                        course_id = dialog.question!!.course_id
                        valuations = dialog.mQuestionAdapter.data?.map { it.apply { value = score.toString() } }
                    }),
                    null
                )
                ToastUtils.showShort(ResourceUtils.getString2(R.string.live_nps_star_success))
                dialog.dismiss()
            }
        }
    }

    override fun getContentLayoutRes(): Int = R.layout.view_nps

    private lateinit var questionList: RecyclerView

    private lateinit var mTvCommit: TextView
    private lateinit var mTvScoreTitle: TextView

    // data
    private var question: Question? = null
    private var courseBase: CourseBase? = null

    /**
     * State is 1 while the single overall score is shown and 2 while the sub-valuation list is
     * shown; only onCommitClicked changes it.
     */
    private val STATE_SCORE = 1
    private val STATE_REASON = 2
    private var state = STATE_SCORE

    /**
     * Rows come from bindData (one empty item) or from valuation_list. Each bound row's stars
     * write straight into its item, so the data list holds the current answers.
     */
    private val mQuestionAdapter = object : BaseQuickAdapter<CourseSubComment, BaseViewHolder>(R.layout.item_live_nps_score) {
        override fun convert(helper: BaseViewHolder, item: CourseSubComment?) {
            helper.run {
                if (item == null) return@run

                val scoreAngle = getView<StarScoreView>(R.id.fb_score_angle)
                val scoreView = getView<TextView>(R.id.tv_score)
                val questionTitleView = getView<TextView>(R.id.tv_question_content)

                questionTitleView.apply {
                    this.text = item.title
                    visibility = if (item.title.isNullOrEmpty()) View.GONE else View.VISIBLE
                }

                // Every bind starts the stars at zero. The listener is attached after this, and
                // from then on each star change updates item.score and the label.
                scoreAngle.setStarMark(0f)
                scoreAngle.setOnStarChangeListener { updateScore(item, scoreView, it) }
            }
        }

        private fun updateScore(item: CourseSubComment, scoreView: TextView, score: Float) {
            item.score = score
            val scoreText = score.toInt()
            // The label shows the truncated whole number, so 3.5 stars reads as 3. The label is
            // hidden at 0 but keeps its space, since it uses INVISIBLE rather than GONE.
            scoreView.visibility = if (scoreText == 0) View.INVISIBLE else View.VISIBLE
            scoreView.text = "${scoreText}分"
        }

    }

    override fun onContentInflated(view: View) {
        mTvScoreTitle = view.findViewById(R.id.tv_score_title)
        mTvCommit = view.findViewById(R.id.tv_commit)

        val rvQuestion = view.findViewById<RecyclerView>(R.id.rv_question).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = mQuestionAdapter
        }

        questionList = rvQuestion
    }

    /**
     * Only row 0 is read; in the score step that row is the overall rating. The posted answer is 5
     * minus the star count, so 4 stars sends "1" and 5 stars sends "0". If there are no rows or no
     * question, nothing is posted.
     */
    private fun submitScore() {
        question?.run {
            var point = mQuestionAdapter.data?.getOrNull(0)?.score?.toInt() ?: return@run
            point = 5 - point
            var postPointStr = point.toString()

            val nPSPost = NPSPost().apply {
                this.question_id = this@run.question_id
                this.answer = postPointStr
            }

            HttpResultMerger.subscribeWithCallback(
                    HttpRestManager.getInstance().createService(LiveCourseApi::class.java).submitNps(nPSPost),
                    null
            )
        }
    }

    override fun bindData() {
        super.bindData()
        courseBase?.run {
            setCourseInfo(cover_image_2x1, title, "$teacher_name $teacher_position")
        }

        mTvScoreTitle.text = "给老师的课程打个分吧"

        // One blank item gives the overall rating the same row layout as the later sub-valuations.
        // Its score starts at 0, as the blocking check in onCommitClicked relies on.
        mQuestionAdapter.setNewData(listOf(CourseSubComment()))
    }

    override fun bindListener() {
        super.bindListener()

        mTvCommit.setOnClickListener { onCommitClicked(this@HDLiveNPSDialog, it) }
    }

    override fun initData() {
        super.initData()

        // Fills the fields that bindData and onCommitClicked use. A missing argument leaves the
        // field null.
        question = arguments?.getSerializable("BUNDLE_KEY_QUEStION") as Question?
        courseBase = arguments?.getSerializable("BUNDLE_KEY_COURSE") as CourseBase?

        // track
        val eventProperties = EventProperties()
        eventProperties.put("page_id", "/course/live")
        eventProperties.put("course_id", CourseDetailHolder.getInstance().getCourseId())
        eventProperties.put("pop_name", "NPS弹窗-打分")

        CueTrack.trackPopView(eventProperties)
    }
}
