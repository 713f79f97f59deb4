/*
 * Drives the alert that follows opening a course. It fetches the course's alert settings and
 * records whether a first automatic add applies and whether alerts stay enabled. Then it shows a
 * dialog or a toast, or closes the host activity. The activity is held only weakly, so each path
 * re-reads it and skips work once it is gone, finishing or destroyed. shouldProceed starts a load
 * with display on, while loadAlert(false) only updates the two flags. Dismissing the dialog either
 * files the course into the study folder or refreshes the studying list, then finishes the
 * activity.
 */
package com.eltalix.yanxishe.modules.course.replay

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi
import app.http.HttpRestManager
import app.http.HttpResultMerger
import app.settings2.AppPrefs
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.modules.course.audio.utils.StudyingContentViewModel
import com.eltalix.yanxishe.modules.course.entity.CourseAlert
import com.eltalix.yanxishe.modules.course.entity.StudyCourseAdd
import com.eltalix.yanxishe.widget.CourseFolderSetter
import callback.HttpCallback
import java.lang.ref.WeakReference

class CourseAlertController(courseId: String?, activity: Activity) {
    /**
     * Set from each successful response; it is true only when first_auto_add_alert is 1.
     */
    private var firstAutoAdd = false
    private val courseId: String?

    private val courseAlertApi: CourseRequestApi =
        HttpRestManager.getInstance().createService(CourseRequestApi::class.java)

    /**
     * Starts true; a response with first_auto_add_alert of 2 turns it off, after which
     * shouldProceed stops requesting alerts and just returns true.
     */
    private var alertEnabled = true

    private val activityRef: WeakReference<Activity> = WeakReference(activity)

    init {
        this.courseId = courseId
    }

    private fun finishActivity() {
        var activity = activityRef.get()

        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            activity.finish()
        }
    }

    /**
     * Falls back to a null router path when the context is not an AbsBaseActivity.
     */
    private fun addCourseToFolder(context: Context) {
        CourseFolderSetter.setStudyFolder(
            StudyCourseAdd(
                2,
                courseId,
                2,
                (context as? AbsBaseActivity)?.routerPath
            )
        )
    }

    private class DismissListener(
        private val activity: AbsBaseActivity,
        private val controller: CourseAlertController
    ) : HDCourseAlertDialog.DismissListener {
        override fun onDismiss() {
            // With auto-add-play off, the course is added to the folder here; with it on, only the
            // studying list is refreshed. The activity closes in both cases.
            if (!AppPrefs.getInstance().isAutoAddPlay(activity)) {
                controller.addCourseToFolder(activity)
            } else {
                StudyingContentViewModel.instance.refreshStudyingList(true, null)
            }
            activity.finish()
        }
    }

    private fun showAlertDialog(alert: CourseAlert) {
        val activity = activityRef.get()

        val baseActivity = activity as? AbsBaseActivity
        // A null activity compares unequal to false, so non-AbsBaseActivity hosts and collected
        // references also skip the dialog.
        if (baseActivity?.isFinishing == false && !baseActivity.isDestroyed) {
            HDCourseAlertDialog.showDialog(
                baseActivity.supportFragmentManager,
                alert,
                DismissListener(baseActivity, this)
            )
        }
    }

    fun loadAlert(showAlert: Boolean) {
        HttpResultMerger.execute(
            courseAlertApi.getCourseAlert(courseId),
            object : HttpCallback<CourseAlert>() {
                override fun onSuccess(requestId: Int, alert: CourseAlert?) {
                    setFirstAutoAdd(alert?.first_auto_add_alert == 1)
                    if (alert!!.first_auto_add_alert == 2) {
                        setAlertEnabled(false)
                    }
                    if (!showAlert) {
                        return
                    }
                    // A title takes priority over toast content; with neither, the activity is
                    // closed.
                    if (!TextUtils.isEmpty(alert.alert_title)) {
                        showAlertDialog(alert)
                    } else if (!TextUtils.isEmpty(alert.toast_content)) {
                        ToastUtils.showLong(alert.toast_content)
                        StudyingContentViewModel.instance.refreshStudyingList(true, null)
                    } else {
                        finishActivity()
                    }
                }

                override fun onFail(requestId: Int, e: Throwable?) {
                    // A failed request closes the activity only when the caller asked for display.
                    if (showAlert) {
                        finishActivity()
                    }
                }
            })
    }



    /**
     * 返回自动弹窗结果
     * @return true 继续新页面
     *         false 代表结束页面
     */
    fun shouldProceed(): Boolean {
        // firstAutoAdd is read just after the request is started, so it holds whatever the most
        // recently run success callback set, such as one from an earlier loadAlert(false).
        if (alertEnabled) {
            loadAlert(true)
            if (firstAutoAdd) {
                return false
            }
        }
        return true
    }

    fun setAlertEnabled(alertEnabled: Boolean) {
        this.alertEnabled = alertEnabled
    }

    fun setFirstAutoAdd(firstAutoAdd: Boolean) {
        this.firstAutoAdd = firstAutoAdd
    }
}
