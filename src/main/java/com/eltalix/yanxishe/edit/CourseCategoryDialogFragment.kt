/*
 * Shows a bottom-anchored dialog with a non-cyclic wheel that lists course category names taken
 * from the "category_list" argument. initView reads that list and sizes the wheel, and initData
 * then attaches an adapter that reads categoryList on every call. So initView must run before
 * initData, or the wheel shows no items. The wheel starts on the first entry.
 */
package com.eltalix.yanxishe.edit

import com.contrarywind.adapter.WheelAdapter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.rallalor.R
import com.eltalix.yanxishe.rallalor.databinding.RallalorDialogCategoryListBinding
import com.eltalix.yanxishe.edit.entity.CourseCategory
import app.common.ScreenUtils

class CourseCategoryDialogFragment : AbsBaseDialogFragment() {
    private var categoryList: ArrayList<CourseCategory>? = null

    private lateinit var mViewBinding: RallalorDialogCategoryListBinding

    override fun getAnimStyle(): Int = R.style.HDDialogBottom

    override fun isWrapHeight(): Boolean = true

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun onInflaterRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is not attached here (attachToRoot false); initView binds the binding again to
        // the view it is handed.
        mViewBinding = RallalorDialogCategoryListBinding.inflate(inflater!!, container, false)
        return mViewBinding.root
    }

    override fun initView(view: View?) {
        categoryList = arguments?.getSerializable("category_list") as? ArrayList<CourseCategory>
        mViewBinding = RallalorDialogCategoryListBinding.bind(view!!)

        // The wheel takes half of the screen height
        val wheel = mViewBinding.wheel
        val layoutParams = wheel.layoutParams as ViewGroup.LayoutParams
        // Half the screen height, truncated; for example, a 1920 px screen gives a 960 px wheel.
        layoutParams.height = ((ScreenUtils.getInstance().getScreenHeight(context)) * 0.5f).toInt()
        wheel.layoutParams = layoutParams
    }

    override fun initData() {
        mViewBinding.wheel.setCyclic(false)
        mViewBinding.wheel.setAdapter(object : WheelAdapter<String> {
            override fun getItem(index: Int): String {
                // A null list or null name shows "NULL"; an index outside the list throws from
                // get.
                return categoryList?.get(index)?.name ?: "NULL"
            }

            override fun getItemsCount(): Int {
                // A missing argument yields zero items, so the wheel is empty.
                return categoryList?.size ?: 0
            }

            override fun indexOf(o: String?): Int {
                // Searches by displayed name, returning the first match for duplicate names and -1
                // when none matches.
                return (0 until itemsCount).indexOfFirst { getItem(it) == o }
            }
        })
        mViewBinding.wheel.setCurrentItem(0)
    }

    override fun bindData() {
    }

    override fun bindListener() {
    }

    companion object
}
