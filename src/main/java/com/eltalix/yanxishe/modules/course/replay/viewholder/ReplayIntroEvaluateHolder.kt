/*
 * Binds a course's review summary into a list row: the score and rating bar, the rater count, a
 * vertically auto-playing banner of comments, and two action labels. initView wires the click
 * handlers and banner settings. setData caches the entity's course detail and comment data in
 * fields that those handlers read later, so a click does nothing until the needed field is
 * non-null. The write label either shares the course link or opens the review submission route,
 * depending on whether the user has already commented. The total label opens the full review list
 * in a bottom slide and records a click event.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import analytics.ElementTrack
import androidx.viewpager2.widget.ViewPager2
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.databinding.ReplayIntroItemEvaluateBinding
import com.eltalix.yanxishe.entity.CourseComment
import com.eltalix.yanxishe.entity.CourseDetail
import com.eltalix.yanxishe.modules.course.replay.ReplayIntroEvaluateFragment
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayIntroEntity
import com.eltalix.yanxishe.modules.course.share.CourseShareManager
import router.Router
import org.json.JSONException
import org.json.JSONObject

class ReplayIntroEvaluateHolder : AbsBaseMultiViewHolder<ReplayIntroEntity> {

    /**
     * Assigned in initView; setData writes through it, so setData must not run before initView.
     */
    private lateinit var viewBinding : ReplayIntroItemEvaluateBinding
    //课程评价
    private var mCourseComment: CourseComment? = null
    private var mReplayIntroEntity : ReplayIntroEntity? = null
    private var mCourseDetail: CourseDetail? = null

    constructor(itemView: View?) : super(itemView, null)

    override fun initView() {
        viewBinding = ReplayIntroItemEvaluateBinding.bind(itemView)
        // The font is loaded from assets on every initView call and applied only to the score
        // text.
        val typeface = Typeface.createFromAsset(mContext.assets, "fonts/DINArabic-Bold.ttf");
        viewBinding.tvCourseEvaluateScore.setTypeface(typeface)
        viewBinding.tvWriteEvaluate.setOnClickListener {
            if (mCourseComment != null) {
                // Only the exact value 1 leads to sharing; any other value opens the submission
                // page.
                if (mCourseComment!!.already_comment == 1) {
                    CourseShareManager.getInstance().shareCourseLink(mContext, mCourseDetail?.courseId, getShareActionEventJsonObject())
                } else {
                    val bundle = Bundle()
                    // The course id is null when no detail has been bound yet.
                    bundle.putInt("share", 1)
                    bundle.putString("id", mCourseDetail?.courseId)
                    Router.getInstance().build("/comment/submit/evaluate").with(bundle).navigation(mContext)
                }
            }
        }
        viewBinding.tvTotalEvaluate.setOnClickListener {
            if(mCourseDetail != null){
                ReplayIntroEvaluateFragment.showInBottomSlide(mContext, mCourseDetail!!, 1, mReplayIntroEntity?.sceneId, null)
                val properties: EventProperties = EventProperties()
                properties.put("page_id", routerPath)
                // The clicked label's text is used, or an empty string when the view is not a
                // TextView.
                properties.put("element_name", (it as? TextView)?.text?.toString()?:"")
                properties.put("content_type", "全部评价")
                properties.put("course_id", mCourseDetail!!.courseId)
                ElementTrack.trackElementClick(properties)
            }
        }
        viewBinding.bannerEvaluate.setOrientation(ViewPager2.ORIENTATION_VERTICAL)
        viewBinding.bannerEvaluate.setLoopTime(6000)
        // With touch input disabled, the banner moves only by autoplay.
        viewBinding.bannerEvaluate.setUserInputEnabled(false)
        viewBinding.bannerEvaluate.setAutoPlay(true, 1000)
    }

    private val routerPath: String
        get() = if (mContext is AbsBaseActivity) (mContext as AbsBaseActivity).getRouterPath() else ""

    /**
     * Builds the share event payload: page_id and content_type are always set, while course_id and
     * content_no both get course_meta.course_id only when the detail, its meta and that id are all
     * non-null. A JSONException is printed, and the object filled so far is returned.
     */
    private fun getShareActionEventJsonObject(): JSONObject {
        val json = JSONObject()
        try {
            json.put("page_id", (mContext as? AbsBaseActivity)?.getRouterPath() ?: "")
            if (mCourseDetail != null && mCourseDetail!!.course_meta != null) {
                val courseId = mCourseDetail!!.course_meta.course_id
                if (courseId != null) {
                    json.put("course_id", courseId)
                    json.put("content_no", courseId)
                }
            }
            json.put("content_type", "课程")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    override fun setData(mData: ReplayIntroEntity?) {
        mReplayIntroEntity = mData
        mCourseDetail = mData?.courseDetail
        mCourseComment = mData?.courseComment
        if (mCourseComment != null) {
            // For example, comment_cnt 12 gives "共12个评价". With no comment data, this label and the
            // labels below keep whatever text they already had.
            viewBinding.tvTotalEvaluate.text = "共" + mCourseComment!!.comment_cnt + "个评价"
        }
        if (mCourseComment != null) {
            if (mCourseComment!!.already_comment == 1) {
                viewBinding.tvWriteEvaluate.text = "我的评价"
            } else {
                viewBinding.tvWriteEvaluate.text = "写评价"
            }
        }

        // The adapter is replaced on every bind, even when the list is null.
        viewBinding.bannerEvaluate.setAdapter(CommentAdapter(mCourseComment?.comment_list))

        // The comment section is hidden for a null or empty list.
        if (mCourseComment?.comment_list == null || mCourseComment!!.comment_list.isEmpty()) {
            viewBinding.layoutCourseEvaluate.visibility = View.GONE
        } else {
            viewBinding.layoutCourseEvaluate.visibility = View.VISIBLE
        }

        mCourseComment?.run {
            // A score of zero or less shows placeholder text at 14sp. A positive score is shown as
            // a number at 34sp.
            if (this.score <= 0) {
                viewBinding.tvCourseEvaluateScore.text = "暂无评分"
                viewBinding.tvCourseEvaluateScore.setTextSize(14F)
                viewBinding.ratingBarCourse.setRate(score)
                viewBinding.tvScoreCnt.text = "评分人数不足"
            } else {
                viewBinding.tvCourseEvaluateScore.text = this.score.toString()
                viewBinding.tvCourseEvaluateScore.setTextSize(34F)
                viewBinding.ratingBarCourse.setRate(score)
                // For example, a score_cnt of 35 gives "35人打分"; with 0, a generic label is shown
                // instead.
                if (this.score_cnt > 0) {
                    viewBinding.tvScoreCnt.text = this.score_cnt.toString() + "人打分"
                } else {
                    viewBinding.tvScoreCnt.text = "课程评分"
                }

            }
        }
    }
}
