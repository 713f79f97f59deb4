/*
 * Activity at the /course/receive_course route that only holds the course_id and pid parameters,
 * both filled by its injector.
 */
package com.eltalix.yanxishe.modules.course.replay

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.template.AbsBaseActivity

@Route(path = "/course/receive_course")
class ReceiveCourseActivity : AbsBaseActivity() {

    @Autowired(name = "course_id")
    @JvmField var mCourseId: String? = null

    /**
     * PARAM_PID is the pid key that the injector reads from the intent extras.
     */
    @Autowired(name = PARAM_PID)
    @JvmField var mPid: String? = null

    override fun bindListener() {
    }

    override fun initView() {
    }

    override fun setContentView() {
    }

    companion object {
        const val PARAM_PID = "pid"
    }
}
