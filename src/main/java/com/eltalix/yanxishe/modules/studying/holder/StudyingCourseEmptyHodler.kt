/*
 * Binds the empty-state row. setData only stores the item. The select-course button, wired once in
 * initView, opens the item's start_learning_jump_url.
 */
package com.eltalix.yanxishe.modules.studying.holder

import android.net.Uri
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.studying.entity.item.MyStudyingCourseEmptyItem

class StudyingCourseEmptyHodler(view: View?, mIBaseItemCallBack: IBaseMultiCallBack?) :
        AbsBaseMultiViewHolder<MyStudyingCourseEmptyItem>(view, mIBaseItemCallBack) {
    private lateinit var mTvSelectCourse: TextView
    private var mCourseEmptyItem: MyStudyingCourseEmptyItem? = null

    override fun initView() {
        mTvSelectCourse = getView(R.id.tv_select_course) as TextView
        mTvSelectCourse.setOnClickListener {
            // Does nothing before the first bind or when the URL is null.
            mCourseEmptyItem?.start_learning_jump_url?.let {
                ARouter.getInstance().build(Uri.parse(it)).navigation(mContext)
            }
        }
    }

    override fun setData(courseEmptyItem: MyStudyingCourseEmptyItem?) {
        mCourseEmptyItem = courseEmptyItem
    }
}
