/*
 * Shows a bottom-anchored dialog listing the courses in a Notice's new_user_course_list, with one
 * button that routes to a URL carried in the same data. Callers use showSafely, which hands the
 * Notice to newInstance and commits the dialog, deferring the commit for AbsBaseActivity hosts.
 * initView binds the views and attaches the adapter. initData, which needs those views bound,
 * unpacks the Notice, refills the shared courseList and wires the button. View and click events go
 * to PopEventTracker under the same page_id and pop_name.
 */
package com.eltalix.yanxishe.modules.main

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.entity.Notice
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.course.analytics.PopEventTracker
import router.Router
import app.common.ScreenUtils

class HDNewUserXFormDialog2 : AbsBaseDialogFragment() {

    companion object {
        /**
         * Entry point: an AbsBaseActivity host has the commit deferred through its lifecycle
         * scope, while any other context commits at once.
         */
        fun showSafely(context: Context, xFormData: Notice) {
            if (context is AbsBaseActivity) {
                // Wait until the activity is resumed before committing the dialog
                context.lifecycleScope.launchWhenResumed {
                    commitFragment(context, xFormData)
                }
            } else {
                commitFragment(context, xFormData)
            }
        }

        private fun commitFragment(context: Context, notice: Notice) {
            // A context that is not a FragmentActivity makes this return silently, so nothing is
            // shown.
            val ft = (context as? FragmentActivity ?: return).supportFragmentManager.beginTransaction()
            // The arguments are enter, exit, pop-enter and pop-exit, and the same pair of
            // resources serves both the show and the back-stack pop directions.
            ft.setCustomAnimations(
                R.anim.fragment_bottom_in,
                R.anim.fragment_bottom_out,
                R.anim.fragment_bottom_in,
                R.anim.fragment_bottom_out
            )
            // show commits the transaction itself under this tag, so no separate commit call is
            // needed.
            newInstance(notice).show(ft, "HDNewUserXFormDialog2")
        }

        fun newInstance(xFormData: Notice): HDNewUserXFormDialog2 {
            val fragment = HDNewUserXFormDialog2()
            val args = Bundle()
            // This key must match the one initData reads back; the Notice travels as a
            // Serializable in the fragment arguments.
            args.putSerializable("BUNDLE_KEY_COURSE_RES_DATA", xFormData)
            fragment.arguments = args
            return fragment
        }
    }

    private var notice: Notice? = null
    /**
     * Declared before mCourseAdapter so it is already initialized when the adapter is built with
     * it. initData refills it in place and never reassigns it.
     */
    private val courseList = arrayListOf<SurfaceMeta>()

    private lateinit var mIvClose: ImageView
    private lateinit var ivBg: ImageView
    private lateinit var mTvGo: TextView
    private lateinit var mRvCourse: RecyclerView

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater!!.inflate(R.layout.fragment_new_user_xtrom_2, container, false)
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isWrapHeight(): Boolean {
        return true
    }

    override fun isWrapWidth(): Boolean {
        return false
    }

    /**
     * Together with the wrap-height and non-wrap-width flags above, this anchors the dialog to the
     * bottom edge.
     */
    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun initView(view: View) {
        mIvClose = view.findViewById(R.id.iv_close)
        ivBg = view.findViewById(R.id.iv_bg)
        mRvCourse = view.findViewById(R.id.rv_course)
        mTvGo = view.findViewById(R.id.tv_go)

        // The transparent 12dp divider only adds vertical spacing between course rows.
        val spaceDecoration = HorizontalDividerItemDecoration.Builder(context)
            .size(ScreenUtils.getInstance().dpToPx(12f))
            .color(Color.TRANSPARENT)
            .build()
        mRvCourse.addItemDecoration(spaceDecoration)
        mRvCourse.adapter = mCourseAdapter
        mRvCourse.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * This fires a pop-view event on every resume, so a dialog that is paused and resumed again
     * reports more than once.
     */
    override fun onResume() {
        super.onResume()
        PopEventTracker.trackPopView(EventProperties().apply {
            put("page_id", "/home/home")
            put("pop_name", "\u770b\u8bfe\u5f15\u5bfc\u5f39\u7a97_2405")
        })
    }

    override fun bindListener() {
        mIvClose.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onCloseClick(view: View?) {
        dismiss()
    }

    override fun bindData() {
    }

    /**
     * initView must have run first, since mTvGo is lateinit and reading it unassigned throws.
     */
    override fun initData() {
        notice = arguments?.getSerializable("BUNDLE_KEY_COURSE_RES_DATA") as Notice
        courseList.clear()
        // A missing new_user_course_list or course_list yields an empty list rather than an error.
        val courseData = notice?.new_user_course_list?.course_list ?: emptyList()
        courseList.addAll(courseData)
        mCourseAdapter.notifyDataSetChanged()


        // Without new_user_course_list, the button keeps its layout text and gets no click
        // listener.
        notice?.new_user_course_list?.let {
            mTvGo.text = it.bottom_btn_text
            mTvGo.setOnClickListener { view ->
                onGoClick(view)
            }
        }
    }

    private fun onGoClick(view: View?) {
        val bottomBtnPageUrl = notice?.new_user_course_list?.bottom_btn_page_url
        // A null or empty URL leaves the dialog open, with no navigation and no click event.
        if (bottomBtnPageUrl.isNullOrEmpty()) {
            return
        }
        // The steps run in order: navigate, then record the click, then dismiss the dialog.
        Router.getInstance().build(Uri.parse(bottomBtnPageUrl)).navigation(context)
        PopEventTracker.trackPopClick(EventProperties().apply {
            put("page_id", "/home/home")
            put("pop_name", "\u770b\u8bfe\u5f15\u5bfc\u5f39\u7a97_2405")
            put("element_name", "\u524d\u5f80\u6211\u7684-\u8d2d\u4e70\u8bb0\u5f55\u5b66\u4e60")
        })
        dismiss()
    }


    private val mCourseAdapter =
        object :
            BaseQuickAdapter<SurfaceMeta, BaseViewHolder>(R.layout.item_new_user_course, courseList) {
            override fun convert(holder: BaseViewHolder, item: SurfaceMeta) {
                holder.getView<RoundWebImageView>(R.id.iv_course_cover)
                    .setImageUrlRes(item.cover_image_1x2, R.mipmap.ic_course_main_default_121)
                holder.setText(R.id.tv_course_name, item.title)
                // iv_watch_num is hidden when is_series is 0 and shown for any other value.
                holder.setGone(R.id.iv_watch_num, item.is_series == 0)
                val spannableStringBuilder = SpannableStringBuilder()
                val color1 = Color.parseColor("#333333")
                // Each segment's start offset is taken before its append, so each span covers only
                // its own text. For example, a 4-char name gets [0,4), and " | " plus a 5-char
                // position then gets [4,12).
                var length = spannableStringBuilder.length
                spannableStringBuilder.append(item.teacher?.name.toString())
                // With INCLUSIVE_EXCLUSIVE, text inserted at a span's start takes its color and
                // text inserted at its end does not.
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(color1),
                    length,
                    spannableStringBuilder.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                val color2 = Color.parseColor("#666666")
                length = spannableStringBuilder.length
                spannableStringBuilder.append(" | " + item.teacher?.position)
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(color2),
                    length,
                    spannableStringBuilder.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                holder.setText(R.id.tv_course_desc, spannableStringBuilder)
                // Null or empty state text hides tv_watch_num; otherwise the view shows that text.
                if (item.course_state_desc.isNullOrEmpty()) {
                    holder.setVisible(R.id.tv_watch_num, false)
                } else {
                    holder.setVisible(R.id.tv_watch_num, true)
                    holder.setText(R.id.tv_watch_num, item.course_state_desc)
                }
            }

        }
}
