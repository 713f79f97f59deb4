/*
 * Shows a course's language-switch row and opens the other language's page when tapped. setData
 * saves switch_course from the intro entity and fills in the current and target titles. The click
 * listener, set once in initView, reads that saved value at tap time.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder

import android.net.Uri
import android.view.View
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.databinding.ReplayIntroItemLanguageSwitchBinding
import com.eltalix.yanxishe.entity.CourseDetail
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayIntroEntity
import router.Router

class ReplayCourseLanguageSwitchHolder constructor(view: View?) : AbsBaseMultiViewHolder<ReplayIntroEntity?>(view, null) {

    private var mSwitchCourse: CourseDetail.SwitchCourse? = null

    private lateinit var viewBinding: ReplayIntroItemLanguageSwitchBinding

    override fun initView() {
        viewBinding = ReplayIntroItemLanguageSwitchBinding.bind(itemView)

        viewBinding.tvChangeLanguage.setOnClickListener {
            // A tap does nothing when no switch info or page_url is saved; otherwise page_url is
            // parsed as a Uri and routed with this holder's context.
            mSwitchCourse?.let {
                val url = it.page_url
                url?.let {
                    Router.getInstance().build(Uri.parse(it)).navigation(mContext)
                }
            }
        }
    }

    override fun setData(t: ReplayIntroEntity?) {
        mSwitchCourse = t?.courseDetail?.switch_course
        // Without switch info, both texts are left as the previous bind set them.
        mSwitchCourse?.let {
            viewBinding.tvChangeLanguage.text = it.title
            viewBinding.tvCurrentLanguage.text = it.current_title
        }
    }
}
