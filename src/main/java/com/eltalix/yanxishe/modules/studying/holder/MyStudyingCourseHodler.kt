/*
 * Binds one course row of the studying list. initView runs once per holder: it binds the layout
 * and attaches the click listeners. setData runs on each bind: it stores the item in mCourseItem
 * and fills the views. The listeners read mCourseItem when clicked, so they act on whichever item
 * was bound last. A row click routes to the course page and logs an analytics event. The remove
 * button asks for confirmation before it tells the adapter's listener.
 */
package com.eltalix.yanxishe.modules.studying.holder

import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.DisplayUtil
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.MatecircleStudyingMyStudyingCourseItemBinding
import analytics.ElementTrack
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder
import com.eltalix.yanxishe.modules.studying.CommonConfirmDialog
import com.eltalix.yanxishe.modules.studying.adapter.MyStudyingAdapter
import com.eltalix.yanxishe.modules.studying.entity.item.MyStudyingCourseItem
import app.view.ViewHelper

class MyStudyingCourseHodler(view: View?, mIBaseItemCallBack: IBaseMultiCallBack?) :
        AbsBaseMultiViewHolder<MyStudyingCourseItem>(view, mIBaseItemCallBack) {

    private lateinit var viewBinding: MatecircleStudyingMyStudyingCourseItemBinding
    /**
     * Holds the most recently bound item; it stays null until setData runs, and until then every
     * click handler does nothing.
     */
    private var mCourseItem: MyStudyingCourseItem? = null

    override fun initView() {
        viewBinding = MatecircleStudyingMyStudyingCourseItemBinding.bind(itemView)
        itemView.setOnClickListener {
            // Navigation is skipped when page_url is null, but the click is still tracked below as
            // long as course is present.
            mCourseItem?.course?.page_url?.let {
                ARouter.getInstance().build(Uri.parse(it)).navigation(mContext)
            }
            mCourseItem?.course?.let {
                onCourseClickTrack(it.course_id, it.title)
            }
        }
        viewBinding.removeItem.setOnClickListener {
            // The dialog needs a FragmentActivity's fragment manager; if the context does not
            // resolve to one, the tap does nothing.
            val activity = WidgetBinder.findActivity(mContext)
            (activity as? FragmentActivity)?.let { it2 ->
                CommonConfirmDialog.show("确认隐藏此课程？", it2.supportFragmentManager) {
                    // Runs only after the user confirms. The item and bindingAdapterPosition are
                    // read at that moment, not when the button was tapped.
                    mCourseItem?.course?.let {
                        (mIBaseItemCallBack as? MyStudyingAdapter.OnStudyItemListener)?.onCourseItemRemove(it.course_id, bindingAdapterPosition)
                    }
                }
            }
        }
    }

    /**
     * 课程点击跳转统计
     */
    fun onCourseClickTrack(courseId: String?, courseTitle: String?) {
        val properties = EventProperties()
        // page_id is the fixed route string from getRouterPath, so every click from this row
        // reports the same page.
        properties.put("page_id", getRouterPath())
        properties.put("module", "正在学习")
        properties.put("content_type", "课程")
        properties.put("element_name", courseTitle)
        properties.put("content_no", courseId)
        ElementTrack.trackElementClick(properties)
    }

    override fun setData(courseItem: MyStudyingCourseItem?) {
        mCourseItem = courseItem
        courseItem?.course?.let {
            viewBinding.courseCover.setImageUrlRes(it.cover_image, R.mipmap.ic_course_main_default_121)
            viewBinding.courseTitleText.text = it.title
            viewBinding.teacherInfoText.text = it.simpleTeacherInfo
            viewBinding.watchProgressText.text = it.study_progress
        }
        // Widens the small remove button's hit area using two 15 dp values converted to pixels;
        // this repeats on every bind.
        ViewHelper.expandTouchArea(viewBinding.removeItem, DisplayUtil.getInstance().dpToPx(15f), DisplayUtil.getInstance().dpToPx(15f))
    }

    private fun getRouterPath(): String {
        return "/home/study"
    }


}
