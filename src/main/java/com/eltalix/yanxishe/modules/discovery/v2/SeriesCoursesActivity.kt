/*
 * Shows the series course list by placing a new SeriesCoursesFragment into fl_container under a
 * toolbar with a fixed title. Once the fragment's first data arrives, it calls setTitle to show
 * the page title from the response in bold.
 */
package com.eltalix.yanxishe.modules.discovery.v2

import android.graphics.Typeface
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.template.AbsBaseToolbarActivity
import com.eltalix.yanxishe.course.R

import kotlin.jvm.JvmField

@Route(path = SeriesCoursesActivity.ROUTER_PATH)
class SeriesCoursesActivity : AbsBaseToolbarActivity() {

    companion object {

        const val ROUTER_PATH = "/course/allseries"
    }

    private var fragment: SeriesCoursesFragment? = null

    /**
     * ARouter fills this from the "scene_id" extra when injection runs; if the extra is absent, it
     * stays empty.
     */
    @JvmField
    @Autowired(name = "scene_id")
    var mSenceId: String = ""

    @JvmField
    @Autowired(name = "sku_mode")
    var mSkuMode: String = ""

    override fun bindListener() {}

    override fun getContentLayoutId(): Int {
        return R.layout.course_activity_teacher_course_list
    }

    /**
     * Each call builds a new fragment and replaces whatever fl_container holds.
     * commitAllowingStateLoss avoids an exception when state is already saved, but the change can
     * then be lost on restore.
     */
    override fun initView() {
        val transaction = mFragmentManager.beginTransaction()
        fragment = SeriesCoursesFragment()
        fragment?.setTitle("系列课专区")
        val args = Bundle()
        fragment?.arguments = args
        fragment?.let {
            transaction.replace(R.id.fl_container, it)
        }
        transaction.commitAllowingStateLoss()
        setToolbarCustomTitle("系列课专区")
    }

    fun setTitle(title: String? = "") {
        setToolbarCustomTitle(title)
        toolbarTitle.setTypeface(Typeface.DEFAULT_BOLD)
    }

}
