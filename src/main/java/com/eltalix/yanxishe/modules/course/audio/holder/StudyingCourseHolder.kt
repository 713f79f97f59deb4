/*
 * Binds one course cell in the studying list. The constructor binds the cell's layout right away.
 * setData then stores the item, hides the add-to-study button, and fills the cover, title, teacher
 * text and progress from the item's course. The title turns yellow only when playing is true.
 * Subclasses read the protected mViewBinding and mData.
 */
package com.eltalix.yanxishe.modules.course.audio.holder

import android.content.Context
import android.view.View
import app.common.ResourceUtils
import callback.DataCallback
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseCellStudyingListBinding
import com.eltalix.yanxishe.modules.course.audio.entity.StudyingCourse
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta

open class StudyingCourseHolder(view: View) : BaseViewHolder(view), DataCallback<StudyingCourse> {

    protected var mData: StudyingCourse? = null
    var view: View = view

    protected lateinit var mViewBinding: CourseCellStudyingListBinding
    private lateinit var mContext: Context

    /**
     * Binding in init makes mViewBinding and mContext ready before any setData call; a lateinit
     * read before that throws.
     */
    init {
        initView()
    }

    private fun setCourseData(meta: SurfaceMeta?) {
        // Highlight the title of the course that is currently playing
        mData?.let {
            // playing is nullable, and null is treated as not playing, so the title stays white.
            if (it.playing == true) {
                this.mViewBinding.tvTitle.setTextColor(ResourceUtils.getColor(R.color.yellow_100))
            } else {
                this.mViewBinding.tvTitle.setTextColor(ResourceUtils.getColor(R.color.white))
            }
        }
        // When meta is null, the image and texts keep whatever the view already shows.
        meta?.let {
            this.mViewBinding.rwebimgAvatar.setImageUrl(it.cover_image_2x1)
            this.mViewBinding.tvTitle.text = it.title
            this.mViewBinding.tvAuthorDesc.text = it.simpleTeacherInfo
            this.mViewBinding.tvStudyProgress.text = it.study_progress
        }

    }

    fun initView() {
        mContext = itemView.context
        mViewBinding = CourseCellStudyingListBinding.bind(itemView)
    }

    override fun setData(mData: StudyingCourse?) {
        this.mData = mData
        // Hidden by default here; a subclass that wants the button shows it after calling super.
        mViewBinding.btnAddToStudy.visibility = View.GONE
        this.mData?.let {
            setCourseData(it.course)
        }
    }
}
