/*
 * A centred dialog shows a CourseAlert's title and content, plus a switch for auto-adding courses
 * to studying, and can be closed only with its confirm button. showDialog puts the alert into the
 * fragment arguments. initData reads it back, and bindData fills the views found by initView, so
 * it needs both of those steps done first. Each change of the switch is saved to AppPrefs and then
 * sent to the server as a full PlaySettingBean.
 */
package com.eltalix.yanxishe.modules.course.replay

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.http.HttpRestManager
import account.AccountManager
import app.settings2.AppPrefs
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.entity.CourseAlert
import com.eltalix.yanxishe.modules.customer.bean.PlaySettingBean
import app.settings.net.PlaySettingApi

class HDCourseAlertDialog: AbsBaseDialogFragment() {

    companion object {

        /**
         * The alert goes into the arguments under "BUNDLE_KEY_INFOS", so it is restored with the
         * fragment. isCancelable false blocks dismissal by the back key.
         */
        fun showDialog(
                fragmentManager: FragmentManager,
                companyInfo: CourseAlert,
                dismissListener: DismissListener?
        ) {
            val dialog = HDCourseAlertDialog()
            val data = Bundle()
            data.putSerializable("BUNDLE_KEY_INFOS", companyInfo)
            dialog.arguments = data
            dialog.isCancelable = false
            // The optional listener is wrapped into the base class's destroy listener; a null
            // listener makes this a no-op.
            dialog.setDestroyListener { dismissListener?.onDismiss() }
            dialog.show(fragmentManager, "HDCompanyStayDialog")
        }
    }

    private var courseAlert: CourseAlert? = null
    private lateinit var mTvTitle: TextView
    private lateinit var mTvContent: TextView
    private lateinit var mTvKnow:TextView
    private lateinit var mSwAddStudy:Switch

    override fun onInflaterRootView(layoutInflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        return layoutInflater.inflate(R.layout.fragment_course_alert_dialog, null, false)
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun isWrapHeight(): Boolean {
        return true
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun initData() {
        // Cast to a nullable type, so missing arguments leave courseAlert null instead of
        // throwing.
        courseAlert = arguments?.getSerializable("BUNDLE_KEY_INFOS") as CourseAlert?
    }

    override fun initView(view: View) {
        mTvTitle = view.findViewById<TextView>(R.id.tv_title)!!
        mTvContent = view.findViewById<TextView>(R.id.tv_content)!!
        mTvKnow = view.findViewById<TextView>(R.id.tv_know)!!
        mSwAddStudy = view.findViewById<Switch>(R.id.switch_auto_add_study)!!
    }

    override fun bindListener() {
        mTvKnow.setOnClickListener { dismiss() }
    }

    /**
     * The request runs only while the lifecycle is at least resumed. It sends the uid, the switch
     * state, the stored continue-play flag and true.
     */
    private fun setPlaySetting(){
        lifecycleScope.launchWhenResumed {
            val replayRequestApi = HttpRestManager.getInstance().createService(PlaySettingApi::class.java)
            val playSetting = PlaySettingBean(AccountManager.getInstance().uid2,mSwAddStudy.isChecked,AppPrefs.getInstance().isContinuePlay(context),true)
            val setContinuePlay = apiCall(showError = true) { replayRequestApi.setPlaySetting(playSetting) } is ApiResponse.Success
        }
    }

    override fun bindData() {
        // This listener is attached before the switch's initial state is set below, so an alert
        // with auto_add_studying true also fires it. That saves the preference and sends the
        // request.
        mSwAddStudy.setOnCheckedChangeListener { buttonView, isChecked ->
            AppPrefs.getInstance().setSettingAutoAddPlay(isChecked,context)
            setPlaySetting()
        }
        mTvTitle.text = courseAlert?.alert_title
        mTvContent.text = courseAlert?.alert_content
        // A null alert or a null flag leaves the switch off.
        mSwAddStudy.isChecked = courseAlert?.auto_add_studying ?: false
    }

    /**
     * Called back by showDialog's destroy listener once the dialog is destroyed.
     */
    interface DismissListener {
        fun onDismiss()
    }
}
