/*
 * Decides what happens when the user leaves a course screen. It fetches the course's alert data
 * and, depending on the response, shows an add-to-study dialog, shows a toast, or finishes the
 * activity. requestCourseAlert also records two flags from the response, and checkAndRequestAlert
 * reads them, so a call with showAlert false can set them up before exit. The activity is held
 * weakly and checked before each finish or dialog.
 */
package com.eltalix.yanxishe.modules.course.replay

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.HttpRestManager
import com.eltalix.connect.HttpRxCom
import com.eltalix.connect.uicallback.CallBackBinder
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.config.EltaLixSP
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi
import com.eltalix.yanxishe.modules.course.audio.utils.StudyingContentViewModel
import com.eltalix.yanxishe.modules.course.entity.CourseAlert
import com.eltalix.yanxishe.modules.course.entity.StudyCourseAdd
import com.eltalix.yanxishe.widget.CourseFolderSetter
import java.lang.ref.WeakReference

class CourseAlertAssistant(private val courseId: String?, activity: Activity) {

    private val courseRequestApi: CourseRequestApi =
        HttpRestManager.getInstance().createService(CourseRequestApi::class.java)

    /**
     * 为true时退出前请求弹框信息
     */
    private var alertEnabled = true

    /**
     * Set from each successful response: true only when first_auto_add_alert is 1.
     */
    private var firstAutoAdd: Boolean = false

    /**
     * Held weakly so a pending request doesn't keep the activity alive; each use re-reads it and
     * allows for null.
     */
    private var weakReference = WeakReference<Activity>(activity)

    /**
     * Skips finish when the activity is already finishing or destroyed; if the reference was
     * cleared, the ?. call at the end does nothing.
     */
    private fun finishActivity() {
        if (weakReference.get() != null && weakReference.get()!!.isFinishing) {
            return
        }
        if (weakReference.get() != null && weakReference.get()!!.isDestroyed) {
            return
        }

        weakReference.get()?.finish()
    }

    private fun addCourseToFolder(context: Context) {
        val courseFolderAdd = StudyCourseAdd(
            sub_folder_id = 2,
            subject_id = courseId,
            subject_type = 2,
            refer = ((context as? AbsBaseActivity)?.routerPath)
        )
        CourseFolderSetter.addToFolder(courseFolderAdd)
    }

    private fun showAddStudyDialog(courseAlert: CourseAlert) {
        if (weakReference.get() != null && weakReference.get()!!.isFinishing) {
            return
        }
        if (weakReference.get() != null && weakReference.get()!!.isDestroyed) {
            return
        }
        // Only an AbsBaseActivity can host the dialog, because its supportFragmentManager is
        // needed.
        val activity = weakReference.get() as? AbsBaseActivity ?: return
        HDCourseAlertDialog.show(activity.supportFragmentManager, courseAlert, object : HDCourseAlertDialog.onDismissListener{
            override fun onDismiss() {
                // With auto-add off, the course is added to the folder here; with it on, only the
                // studying content is refreshed. Either way the activity finishes once the dialog
                // is dismissed.
                if (!EltaLixSP.getInstance().isAutoAddEnabled(activity)) {
                    addCourseToFolder(activity)
                } else {
                    StudyingContentViewModel.getInstance().refreshStudyingContent(true, null)
                }

                activity.finish()
            }

        })


    }

    /**
     * 获取弹框信息
     */
    fun requestCourseAlert(showAlert: Boolean) {
        HttpRxCom.subscribeWithCallback(courseRequestApi.getCourseAlert(courseId), object : CallBackBinder<CourseAlert>() {
            override fun onSuccess(code: Int, t: CourseAlert?) {
                setFirstAutoAdd(t?.first_auto_add_alert == 1)
                // A value of 2 turns off later requests from checkAndRequestAlert; both flags are
                // updated even when showAlert is false.
                if (t!!.first_auto_add_alert == 2) {
                    setAlertEnabled(false)
                }

                if (!showAlert) {
                    return
                }

                when {
                    // 有alert_title.
                    !TextUtils.isEmpty(t.alert_title) -> {
                        showAddStudyDialog(t)
                    }

                    //无alert_title，有toast
                    !TextUtils.isEmpty(t.toast_content) -> {
                        ToastUtils.show(t.toast_content)
                        StudyingContentViewModel.getInstance().refreshStudyingContent(true, null)
                    }

                    else -> {
                        finishActivity()
                    }
                }
            }

            override fun onFail(code: Int, t: Throwable?) {
                if (showAlert) {
                    finishActivity()
                }
            }

        })
    }

    /**
     * Returns false only when alerts are enabled and firstAutoAdd is already true from an earlier
     * response; otherwise returns true, and makes no request when alerts are disabled.
     */
    fun checkAndRequestAlert(): Boolean {
        if (alertEnabled) {
            requestCourseAlert(true)

            if (firstAutoAdd) {
                return false
            }
        }

        return true
    }

    fun setAlertEnabled(enabled: Boolean) {
        alertEnabled = enabled
    }

    fun setFirstAutoAdd(autoAdd: Boolean) {
        firstAutoAdd = autoAdd
    }

}
