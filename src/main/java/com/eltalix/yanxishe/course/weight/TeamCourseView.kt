/*
 * Shows one course card with cover, title, teacher line, quality line, an optional watch icon and
 * an optional team-progress line, and turns taps into router navigation plus an analytics click
 * event. Construction calls initLayout, which hands the view to ViewHelper.attachView. bindContext
 * must run before either setter, because the setters read the lateinit child views it fills.
 * setData and setTeamProgress each install their own click listener: one for the whole card and
 * one for the progress line.
 */
package com.eltalix.yanxishe.course.weight

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.courseappraiselib.R
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout
import com.eltalix.yanxishe.modules.course.audio.widget.ViewHelper
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta

import router.Router

import analytics.ElementTrack

import kotlin.jvm.JvmOverloads

class TeamCourseView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ComponentLayout {

    init {
        initLayout(context, this)
    }

    //region Views

    private lateinit var mRoundwebImage: RoundWebImageView
    /**
     * Like the other view fields, reading this before bindContext has assigned it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTvCourseName: TextView
    private lateinit var mTvTeacherInfo: TextView
    private lateinit var mTvCourseDec: TextView
    private lateinit var mWebImageUserLookIcon: WebImageView
    private lateinit var mTvTeamProgress: TextView

    //endregion Views

    //region Binding

    override fun bindContext(context: Context?) {
        // Child lookups by id, done once per bind. Each id must exist in the inflated layout for
        // the setters to work.
        mRoundwebImage = findViewById(R.id.rwimg_course_cover)
        mTvCourseName = findViewById(R.id.tv_course_name)
        mTvTeacherInfo = findViewById(R.id.tv_teacher_info)
        mTvCourseDec = findViewById(R.id.tv_course_dec)
        mWebImageUserLookIcon = findViewById(R.id.iv_look_user_num)
        mTvTeamProgress = findViewById(R.id.tv_team_progress_info)
    }

    override fun getLayoutResId() = R.layout.rallalor_course_view

    override fun initWithAttributes(context: Context, attrs: AttributeSet?, rootView: ViewGroup) {
        ViewHelper.initView(this, context, attrs, rootView)
    }

    override fun inflateLayout(context: Context?, rootView: ViewGroup?) {
        ViewHelper.inflateLayout(this, context, rootView)
    }

    override fun setupViews() {
    }

    override fun setupListeners() {
    }

    override fun readAttributes(context: Context, attrs: AttributeSet?) {
        ViewHelper.ignoreAttributes(this, context, attrs)
    }


    override fun initLayout(context: Context, parent: ViewGroup) {
        ViewHelper.attachView(this, context, parent)
    }

    //endregion Binding

    //region Setter

    fun setTeamProgress(teamProgress: String, pageUrl: String?) {
        // This method makes the progress line visible, and nothing in this class hides it again.
        // Each call replaces the previous click listener, so the latest pageUrl wins.
        mTvTeamProgress.text = teamProgress
        mTvTeamProgress.visibility = View.VISIBLE
        mTvTeamProgress.setOnClickListener {
            onTeamReplayClick(pageUrl, this@TeamCourseView, it)
        }
    }

    /**
     * With a null surfaceMeta the views keep their old content, but a card listener is still
     * installed. A tap then goes to the generic course route with a null course_id and records no
     * event.
     */
    fun setData(surfaceMeta: SurfaceMeta?) {
        surfaceMeta?.let {
            mRoundwebImage.setImageUrl(surfaceMeta.cover_image_1x2)
            mTvCourseName.text = surfaceMeta.title
            mTvTeacherInfo.text = surfaceMeta.simpleTeacherInfo

            // Blank counts as absent, e.g. "  ". GONE rather than INVISIBLE lets the icon's space
            // collapse.
            val hasWatch = surfaceMeta.watch_icon.isNotBlank()
            if (hasWatch) {
                mWebImageUserLookIcon.visibility = View.VISIBLE
                mWebImageUserLookIcon.setImageUrl(surfaceMeta.watch_icon)
            }

            if (!hasWatch) {
                mWebImageUserLookIcon.visibility = View.GONE
            }
            mTvCourseDec.text = surfaceMeta.simpleCourseQualityInfo
        }

        this.setOnClickListener {
            onCourseClick(surfaceMeta, this@TeamCourseView, it)
        }
    }

    private fun onCourseClick(
            surfaceMeta: SurfaceMeta?, teamCourseView: TeamCourseView, it: View
    ) {
        // This is a nullable Boolean: null when surfaceMeta or page_url is null, and false for an
        // empty or blank URL. The two checks below cover true versus false or null, so each tap
        // navigates exactly once.
        val hasPageUrl = surfaceMeta?.page_url?.isNotBlank()
        if (hasPageUrl == true) {
            Router.getInstance()
                    .build(Uri.parse(surfaceMeta?.page_url))
                    .navigation(it.context)
        }

        if (hasPageUrl == false || hasPageUrl == null) {
            Router.getInstance()
                    .build("/course/course")
                    .withString("course_id", surfaceMeta?.course_id)
                    .navigation(teamCourseView.context)
        }

        // Tracking runs after navigation and only when meta exists, with course_id reported as
        // content_no.
        if (surfaceMeta != null) {
            val suffixString = "回放课程"
            val contentType = "课程"
            val elementCode: String = surfaceMeta.course_id
            teamCourseView.trackClick(suffixString, contentType, elementCode)
        }
    }

    /**
     * A null pageUrl makes the tap a no-op: no navigation and no event. The card view's context is
     * used, not the tapped view's.
     */
    private fun onTeamReplayClick(pageUrl: String?, teamCourseView: TeamCourseView, view: View) {
        teamCourseView.let {
            pageUrl?.let {
                Router.getInstance().build(Uri.parse(it)).navigation(teamCourseView.context)
                val event = "组内学习情况-回放课"
                teamCourseView.trackClick(event, "", "")
            }
        }
    }

    //endregion Setter

    private fun trackClick(event: String, contentType: String, elementCode: String) {
        // The event's page_id comes from routerPath, so its value depends on which context hosts
        // this view.
        EventProperties().run {
            put("page_id", routerPath)
            put("element_name", event)
            put("content_type", contentType)
            put("content_no", elementCode)
            ElementTrack.trackElementClick(this)
        }
    }

    /**
     * The value is empty unless the view's context is itself an AbsBaseActivity, for example when
     * it is wrapped in a ContextThemeWrapper.
     */
    private val routerPath: String
        get() {
            return if (context is AbsBaseActivity) {
                ((context)as AbsBaseActivity).routerPath
            } else {
                ""
            }
        }
}
