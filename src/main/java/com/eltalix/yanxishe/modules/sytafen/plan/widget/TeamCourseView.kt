/*
 * Custom ConstraintLayout card that shows one course from a SurfaceMeta: cover image, title,
 * teacher text, quality text and an optional watch icon. It implements AudioWidgetView, and init
 * calls that interface's inflateLayout. The lateinit child views are assigned only in initViews,
 * so setData needs initViews to have run first. A tap opens the page_url when it is not blank and
 * otherwise the course detail route with the course id. The attach and detach hooks do nothing
 * here.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.course.audio.widget.AudioWidgetView
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta

class TeamCourseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), AudioWidgetView {


    private lateinit var mRoundwebImage: RoundWebImageView
    private lateinit var mTvCourseName: TextView
    private lateinit var mTvTeacherInfo: TextView
    private lateinit var mTvCourseDec: TextView
    private lateinit var mWebImageUserLookIcon: WebImageView
    private lateinit var teamProgressInfo: TextView

    init {
        inflateLayout(context, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.matecicle_sytafen_course_view
    }

    override fun initViews(context: Context) {
        // Each !! throws if the inflated layout lacks that id, which fails right away instead of
        // at first use.
        mRoundwebImage = findViewById<RoundWebImageView>(R.id.rwimg_course_cover)!!
        mTvCourseName = findViewById<TextView>(R.id.tv_course_name)!!
        mTvTeacherInfo = findViewById<TextView>(R.id.tv_teacher_info)!!
        mTvCourseDec = findViewById<TextView>(R.id.tv_course_dec)!!
        mWebImageUserLookIcon = findViewById<WebImageView>(R.id.iv_look_user_num)!!
        teamProgressInfo = findViewById<TextView>(R.id.tv_team_progress_info)!!
    }

    /**
     * A null data leaves the current views as they are but still installs the click listener. With
     * no meta, that click takes the course detail route with a null course_id.
     */
    fun setData(data: SurfaceMeta?) {
        if (data != null) {
            mRoundwebImage.setImageUrl(data.cover_image_1x2)
            mTvCourseName.text = data.title
            mTvTeacherInfo.text = data.simpleTeacherInfo

            // The two blank checks are complementary: a non-blank watch_icon shows the icon and
            // loads it, and a blank one hides it with GONE.
            if (data.watch_icon.isNotBlank()) {
                mWebImageUserLookIcon.visibility = View.VISIBLE
                mWebImageUserLookIcon.setImageUrl(data.watch_icon)
            }
            if (data.watch_icon.isBlank()) {
                mWebImageUserLookIcon.visibility = View.GONE
            }
            mTvCourseDec.text = data.simpleCourseQualityInfo

        }
        setOnClickListener {
            onCourseClick(data, this, it)
        }
    }


    // Opens the page URL when one is set, otherwise the course detail route.
    private fun onCourseClick(meta: SurfaceMeta?, courseView: TeamCourseView, view: View) {
        // hasPageUrl is null when meta or page_url is null. For example, null meta gives null, a
        // page_url of spaces gives false, and "/x" gives true. Exactly one of the two branches
        // below runs.
        val hasPageUrl = meta?.page_url?.isNotBlank()
        if (hasPageUrl == true) {
            ARouter.getInstance().build(Uri.parse(meta?.page_url)).navigation(view.context)

        }
        if (hasPageUrl == null || !hasPageUrl) {
            ARouter.getInstance().build("/course/course").withString("course_id", meta?.course_id).navigation(courseView.context)
        }

    }

    /**
     * The empty attach and detach hooks satisfy AudioWidgetView. This card holds nothing that
     * needs starting or releasing.
     */
    override fun onDetach() {

    }

    override fun onAttach() {
    }


}
