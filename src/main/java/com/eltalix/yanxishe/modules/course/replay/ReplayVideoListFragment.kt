/*
 * Shows the course catalogue as a list of video items in a panel that slides up from the bottom,
 * and switches playback when an item is picked. newInstance creates the fragment, hands it the
 * item list and course detail, and places it in the bottom slide container with slide animations.
 * The list comes from createAdapter, and picks are forwarded to the callback through
 * onItemSelected. When a newer course detail arrives through onCourseDetailLoaded, every row is
 * redrawn so that its playable state follows that detail.
 */
package com.eltalix.yanxishe.modules.course.replay

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.entity.CourseDetail
import com.eltalix.yanxishe.modules.course.replay.viewholder.ReplayIntroSelectionHolder
import com.eltalix.yanxishe.tools.GradientDrawableUtils
import app.common.ScreenUtils
import app.course.video.VideoListItem
import analytics.HomeTrack

/**
 * 课程目录页面
 */
class ReplayVideoListFragment : BaseReplayVideoListFragment() {

    /**
     * Set directly by newInstance before the transaction commits, replaced by
     * onCourseDetailLoaded, and read each time a row binds.
     */
    private var courseDetail: CourseDetail? = null
    private var selectItems: List<VideoListItem<*>>? = null

    companion object {

        /**
         * The context must be an AbsBaseActivity, otherwise the cast throws. Whatever fragment is
         * in layout_bottom_slide_content is replaced, with the same animations on enter, exit and
         * pop. The transaction is added to the back stack only when that is allowed.
         */
        fun newInstance(
                context: Context,
                courseDetail: CourseDetail,
                selectItemList: List<VideoListItem<*>>
            ): BaseReplayVideoListFragment? {
            val fragmentManager =
                    (context as AbsBaseActivity).supportFragmentManager
            val ft = fragmentManager.beginTransaction()
            val fragmentBottomIn = R.anim.fragment_bottom_in
            val fragmentBottomOut = R.anim.fragment_bottom_out
            ft.setCustomAnimations(
                    fragmentBottomIn, fragmentBottomOut, fragmentBottomIn, fragmentBottomOut)
            val fragment = ReplayVideoListFragment()
            fragment.setSelectItems(selectItemList)
            fragment.courseDetail = courseDetail
            ft.replace(R.id.layout_bottom_slide_content, fragment, "ReplayVideoListFragment")
            if (ft.isAddToBackStackAllowed) {
                ft.addToBackStack("BottomSlideFragment")
            }
            ft.commit()
            return fragment
        }

    }

    /**
     * selectItems is read only when the adapter is built, so setSelectItems must come first; later
     * calls do not reach an adapter that already exists.
     */
    override fun createAdapter(): BaseQuickAdapter<*, *> {
        return object : BaseQuickAdapter<VideoListItem<*>, ReplayIntroSelectionHolder>(
            R.layout.replay_intro_item_course_selection_item,
            selectItems
        ) {

            override fun convert(helper: ReplayIntroSelectionHolder, item: VideoListItem<*>?) {
                // Play permission is worked out again on every bind from the current detail, which
                // is why onCourseDetailLoaded refreshes all rows.
                helper.setAllowPlay(CourseDetail.videoIsAllowPlay(courseDetail))
                helper.itemView.setPadding(
                    0,
                    ScreenUtils.getInstance().dp2px(16f), 0, ScreenUtils.getInstance().dp2px(16f)
                )
                helper.tvCourseTitle.setLines(1)
                helper.tvCourseTitle.textSize = 16f
                // Forces wrap-content height and full width on whatever params the row layout
                // supplied.
                val level: ViewGroup.LayoutParams? = helper.itemView.layoutParams
                if (level != null) {
                    level.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    level.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                helper.setData(item, getCurrentIndex())
            }
        }
    }

    /**
     * Rebinds every row so that the allow-play state reflects the new detail.
     */
    override fun onCourseDetailLoaded(courseDetail: CourseDetail) {
        super.onCourseDetailLoaded(courseDetail)
        this.courseDetail = courseDetail
        getAdapter()?.let {
            it.notifyDataSetChanged()
        }
    }

    override fun onItemSelected(index: Int) {
        // Does nothing when no callback is set.
        getCallback()?.onCourseVideoSwitchByIndex(index)
    }

    fun setSelectItems(selectItems: List<VideoListItem<*>>?) {
        this.selectItems = selectItems
    }


    override fun initView(view: View) {
        super.initView(view)
        mTvInstructName?.setText("目录")
        //底部选中色条
        courseDetail?.let {
            // The bottom line is tinted only when the course carries a non-empty colour; a string
            // that Color.parseColor cannot read throws here.
            it.color_config?.let { it ->
                it.color?.let { color ->
                    if (color.isNotEmpty()) {
                        mVInstructBottomLine?.setBackground(
                            GradientDrawableUtils.createSolidDrawable(
                                Color.parseColor(color),
                                2f,
                                Color.TRANSPARENT,
                                0f
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports the fixed catalogue tab label as view_tab; the course id comes from a static
        // helper that takes a nullable detail.
        val properties = EventProperties().apply {
            put("page_id", routerPath)
            put("view_tab", "目录")
            put("course_id", CourseDetail.getCourseId(courseDetail))
        }
        HomeTrack.trackHomeViewExposure(properties)
    }
}
