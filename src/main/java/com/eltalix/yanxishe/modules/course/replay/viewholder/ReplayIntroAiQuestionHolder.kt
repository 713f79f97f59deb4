/*
 * Shows the course's AI follow-up questions in a vertical banner that plays by itself and cannot
 * be swiped, and opens the question on screen when the cover view is tapped. setData copies the
 * course detail's follow_up_list into mQuestionList and notifies the adapter. The click listener
 * turns the banner's current item into a list index through the adapter's getRealPosition.
 * QuestionAdapter inflates one QuestionHolder per page and calls its initView before any bind.
 * Taps are refused with a toast when the course's video isn't allowed to play.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.ItemAiQuestionBinding
import com.eltalix.yanxishe.course.databinding.ReplayIntroItemAiQuestionBinding
import com.eltalix.yanxishe.entity.CourseAiQuestion
import com.eltalix.yanxishe.entity.CourseDetail
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayIntroEntity
import com.eltalix.yanxishe.widget.banner.adapter.BannerAdapter
import analytics.ElementTrack

class ReplayIntroAiQuestionHolder(view: View, back: IBaseMultiCallBack?) :
    AbsBaseMultiViewHolder<ReplayIntroEntity>(view, back) {
    private lateinit var mViewBinding: ReplayIntroItemAiQuestionBinding
    /**
     * The adapter is built on this same instance, so setData changes the list in place rather than
     * assigning a new one, then calls notifyDataSetChanged.
     */
    private lateinit var mQuestionList: MutableList<CourseAiQuestion>
    private lateinit var mQuestionAdapter: QuestionAdapter
    private var mCourseDetail: CourseDetail? = null
    override fun initView() {
        mQuestionList = ArrayList()
        mQuestionAdapter = QuestionAdapter(mQuestionList)
        mViewBinding = ReplayIntroItemAiQuestionBinding.bind(itemView)
        mViewBinding.bannerQuestion.setAdapter(mQuestionAdapter)
        // vertical scrolling
        mViewBinding.bannerQuestion.setOrientation(ViewPager2.ORIENTATION_VERTICAL)
        mViewBinding.bannerQuestion.setLoopTime(6000)
        // With input disabled, the shown question changes only through auto-play, and taps are
        // handled by vCover.
        mViewBinding.bannerQuestion.setUserInputEnabled(false)
        mViewBinding.bannerQuestion.setAutoPlay(true, 1000)
        // Does nothing until setData has stored a course detail.
        mViewBinding.vCover.setOnClickListener {
            mCourseDetail?.let { course ->
                if (!course.videoIsAllowPlay()) {
                    ToastUtils.showShort("试看暂不支持该功能")
                    return@setOnClickListener
                }
                // getOrNull turns an empty list or an out-of-range index into a no-op instead of a
                // crash.
                mQuestionList.getOrNull(mQuestionAdapter.getRealPosition(mViewBinding.bannerQuestion.currentItem))
                    ?.let { question ->
                        sendQuestionClickEvent(
                            mCourseDetail?.courseId,
                            question.title
                        )
                        ARouter.getInstance().build(Uri.parse(question.page_url)).navigation(mContext)
                    }
            }
        }
    }


    /**
     * Sends the question title as both element_name and content_no, along with the course id.
     */
    private fun sendQuestionClickEvent(courseId: String?, questionTitle:String?) {
        EventProperties().also {
            it.put("page_id", "/course/replay")
            it.put("element_name", questionTitle)
            it.put("module", "课程信息区")
            it.put("content_type", "推荐问题")
            it.put("content_no",questionTitle)
            it.put("course_id",courseId)
        }.also {
            ElementTrack.trackElementClick(it)
        }
    }

    override fun setData(data: ReplayIntroEntity?) {
        data?.let { replayIntroEntity ->


            replayIntroEntity.courseDetail?.ai_single_course_qa_obj?.follow_up_list?.let { questions ->
                if (questions == mQuestionList) {
                    return@setData
                }
                mCourseDetail = replayIntroEntity.courseDetail
                mQuestionList.clear()
                mQuestionList.addAll(questions)
                // Rebinds every page, because the whole list was replaced.
                mQuestionAdapter.notifyDataSetChanged()
            }
        }
    }

    inner class QuestionAdapter(private val questions: List<CourseAiQuestion>?) :
        BannerAdapter<CourseAiQuestion, QuestionHolder>(questions) {
        override fun onBindView(
            holder: QuestionHolder?,
            courseAiQuestion: CourseAiQuestion?,
            position: Int,
            size: Int
        ) {
            // A null holder is skipped.
            holder?.bindQuestion(courseAiQuestion)
        }

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): QuestionHolder {
            val questionView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ai_question, parent, false)
            val questionHolder = QuestionHolder(questionView)
            // Must run here: itemBinding is lateinit, so calling bindQuestion before initView
            // would throw.
            questionHolder.initView()
            return questionHolder
        }

    }

    inner class QuestionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private lateinit var itemBinding: ItemAiQuestionBinding
        public fun bindQuestion(question: CourseAiQuestion?) {
            // A null question leaves the earlier title on a reused holder.
            question?.let {
                itemBinding.questionTitle.text = it.title
            }
        }

        public fun initView() {
            itemBinding = ItemAiQuestionBinding.bind(itemView)
        }
    }
}
