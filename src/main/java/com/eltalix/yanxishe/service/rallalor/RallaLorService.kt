/*
 * ARouter provider contract: one method opens the appraisal for a course id, one returns a
 * nullable fragment.
 */
package com.eltalix.yanxishe.service.rallalor

import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider
import com.eltalix.template.AbsBaseFragment

/**
 * <p>展示课程评级页面
 */
interface RallaLorService : IProvider {

    fun openAppraise(courseId: String, activity: FragmentActivity?)
    fun getAppraiseFragment(): AbsBaseFragment?
}
