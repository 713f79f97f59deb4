/*
 * Turns the receive-course route into a network request instead of a page. process reads course_id
 * and pid from the postcard extras. It starts requestReceiveCourse only when the context is a
 * FragmentActivity and the id is non-empty, but it interrupts navigation on that path in every
 * case. The request runs in the activity's lifecycleScope, so it is cancelled if the activity is
 * destroyed. On success it shows the result dialog and posts an event on RxBus.
 */
package com.eltalix.yanxishe.arouter.interceptor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.exception.HandlerException
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.course.entity.post.ReceiveCoursePost
import com.eltalix.yanxishe.modules.course.replay.ReceiveCourseFragmentDialog
import app.course.api.CourseApi
import app.http.HttpRestManager
import app.event.RxBus
import kotlinx.coroutines.launch

@Interceptor(priority = 59, name = "CourseInterceptor 课程拦截器")
class ReceiveCourseInterceptor : IInterceptor {

    override fun init(context: Context?) {
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        if (postcard != null && TextUtils.equals("/course/receive_course", postcard.path)) {
            val courseId = postcard.extras?.getString("course_id")
            val pid = postcard.extras?.getString("pid")
            val context = postcard.context
            if (context is FragmentActivity) {
                // isEmpty is true for null as well as for an empty string, so the non-null
                // assertion below cannot throw.
                if (!TextUtils.isEmpty(courseId)) {
                    requestReceiveCourse(context, courseId!!, pid)
                }
            }
            callback?.onInterrupt(HandlerException("执行领取课程网络请求"))
        } else {
            //其它路由直接继续
            callback?.onContinue(postcard)
        }
    }

    private fun requestReceiveCourse(
            activity: FragmentActivity,
            courseId: String,
            pid: String?
    ) {
        activity.lifecycleScope.launch {
            val courseDetail = apiCall(showError = true) {
                val api = HttpRestManager.getInstance().createService(CourseApi::class.java)
                api.receiveCourse(ReceiveCoursePost(courseId, pid))
            }
            // Any result other than ApiResponse.Success ends the coroutine with no dialog and no
            // event.
            if (courseDetail is ApiResponse.Success) {
                val dialog = ReceiveCourseFragmentDialog()
                val bundle = Bundle()
                bundle.putSerializable("receive_course", courseDetail.data)
                dialog.arguments = bundle
                dialog.show(activity.supportFragmentManager, "ReceiveCourseFragmentDialog")
                // The event carries only the RESULT_PAY_SUCCESS action with no extras, and it is
                // posted after the dialog is shown.
                val eventData = Intent("RESULT_PAY_SUCCESS")
                RxBus.getInstance().post(eventData)
            }
        }
    }
}
