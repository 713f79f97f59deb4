/*
 * Routed screen that receives a teacher id, scene id and sku mode as route extras and hosts a
 * TeacherCoursesFragment listing that teacher's courses.
 */
package com.eltalix.yanxishe.modules.course.replay

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.template.AbsBaseToolbarActivity
import com.eltalix.yanxishe.course.R

@Route(path = TeacherCoursesActivity.ROUTER_PATH)
class TeacherCoursesActivity : AbsBaseToolbarActivity() {

    companion object {
        const val ROUTER_PATH = "/course/teacher"
    }

    @Autowired(name = "teacher_id")
    @JvmField
    var mTeacherUserId = ""

    @Autowired(name = "scene_id")
    @JvmField
    var mSenceId = ""

    @Autowired(name = "sku_mode")
    @JvmField
    var mSkuMode = ""

    private var contentFragment: TeacherCoursesFragment? = null

    override fun getContentLayoutId() = R.layout.course_activity_teacher_course_list

    override fun bindListener() {
    }

    override fun initView() {
        // The fragment gets the three route values under the same keys it reads in initData, then
        // replaces fl_container; commitAllowingStateLoss lets the commit go through even after
        // state is saved.
        mFragmentManager.beginTransaction().apply {
            contentFragment = TeacherCoursesFragment().apply {
                this.setTitle("老师的所有课程")
            }

            val bundle = Bundle().apply {
                this.putString("teacher_id", mTeacherUserId)
                this.putString("scene_id", mSenceId)
                this.putString("sku_mode", mSkuMode)
            }
            contentFragment?.arguments = bundle

            contentFragment?.also {
                this.replace(R.id.fl_container, it)
            }
        }.commitAllowingStateLoss()
        setToolbarCustomTitle("老师的所有课程")
    }

    /**
     * Lets the fragment replace the default toolbar title with one from the server.
     */
    fun setTitle(str: String? = "") {
        setToolbarCustomTitle(str)
    }

}
