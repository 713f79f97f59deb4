/*
 * A bottom-sheet dialog that loads one reminder setting from the server for a given mode, lets the
 * user edit its frequency, weekdays, time and the WeChat and app notification switches, and posts
 * the result back. show12 builds and shows the sheet. initView sizes it by mode, and bindData
 * starts fetchStudySetting. On success, applySettingRes fills the views, keeps the response in
 * settingRes, and only then attaches the listeners. settingRes is shared state that the submit,
 * guide and button-style code read later, so none of them act before the first fetch succeeds.
 * Weekdays travel as day numbers 1 to 7 on the wire and as joined labels in repeatDataView, and
 * they are converted both ways through weekList.
 */
package com.eltalix.yanxishe.modules.studying

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import app.common.ResourceUtils
import app.common.ScreenUtils
import app.http.HttpRestManager
import account.AccountManager
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.login.OnBindWxListener
import com.eltalix.yanxishe.modules.studying.entity.post.StudySetting
import com.eltalix.yanxishe.modules.studying.entity.post.StudySettingRes
import com.eltalix.yanxishe.modules.studying.entity.post.StudySettingSchedule
import com.eltalix.yanxishe.service.login.LoginService
import com.eltalix.yanxishe.tools.NotificationColorUtils
import com.eltalix.yanxishe.widget.controlView.SegmentedControlItem
import com.eltalix.yanxishe.widget.controlView.SegmentedControlView
import com.eltalix.yanxishe.wxshare.wxshare.openapi.WeChatApi
import com.eltalix.yanxishe.matecircle.R
import router.Router
import study.AccountStudyApi


class HDStudyingSettingHalfFragment(mode: Int? = null) : AbsBaseDialogFragment() {

    companion object {
        /**
         * Shows a new sheet for the given mode, tagged with the class's simple name. The context
         * must be an AbsBaseActivity, or the cast throws ClassCastException. The same bottom-in
         * and bottom-out animations are used for enter, exit, pop-enter and pop-exit.
         */
        fun show12(context: Context, mode: Int?) {
            val ct = context as AbsBaseActivity

            ct.supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.fragment_bottom_in,
                    R.anim.fragment_bottom_out,
                    R.anim.fragment_bottom_in,
                    R.anim.fragment_bottom_out
                )

            }.run {
                HDStudyingSettingHalfFragment(mode)
                    .show(this, HDStudyingSettingHalfFragment::class.java.simpleName)
            }
        }
    }

    // Kept in the arguments, so a sheet the system re-creates gets its mode back.
    val mode: Int?
        get() = arguments?.takeIf { it.containsKey("mode") }?.getInt("mode")

    init {
        // Inside init, mode is the constructor parameter, which shadows the property. A null mode
        // leaves the arguments unset, so the getter later also yields null.
        if (mode != null) arguments = Bundle().apply { putInt("mode", mode) }
    }

    private lateinit var settingTitle: TextView
    private lateinit var closeIcon: ImageView
    private lateinit var frequencyTitle: TextView
    private lateinit var frequencySelect: SegmentedControlView
    private lateinit var repeatDataHint: TextView
    private lateinit var repeatDataView: TextView
    private lateinit var repeatTimeHint: TextView
    private lateinit var repeatTimeView: TextView
    private lateinit var notifyWxTitle: TextView
    private lateinit var noWxNotifyView: TextView
    private lateinit var wxSwitch: Switch
    private lateinit var notifyAppTitle: TextView
    private lateinit var appSwitch: Switch
    private lateinit var submitButton: TextView
    private lateinit var weekGroup: Group
    private lateinit var frequencyGroup: Group
    private lateinit var timeGroup: Group
    private lateinit var contentView: View
    private lateinit var studyDescView: TextView
    private lateinit var divider: View

    private var settingRes: StudySettingRes? = null

    /**
     * Segment labels. Position 0 means the daily frequency and position 1 means the weekly
     * frequency, which is what frequencySelect.selectedItem is compared against when saving.
     */
    private val frequencyOptions = listOf<String>(
        "每天",
        "每周",
    )

    /**
     * Index i holds the label for day number i + 1. The same list converts server day numbers to
     * text and the displayed text back to numbers.
     */
    private val weekList = listOf<HDWeekSelectHalfFragment.WeekDay>(
        HDWeekSelectHalfFragment.WeekDay(
            "周一"
        ),
        HDWeekSelectHalfFragment.WeekDay(
            "周二"
        ),
        HDWeekSelectHalfFragment.WeekDay(
            "周三"
        ),
        HDWeekSelectHalfFragment.WeekDay(
            "周四"
        ),
        HDWeekSelectHalfFragment.WeekDay(
            "周五"
        ),
        HDWeekSelectHalfFragment.WeekDay(
            "周六"
        ),
        HDWeekSelectHalfFragment.WeekDay(
            "周日"
        )
    )


    /**
     * Created on first use, so no service is built until the first fetch runs.
     */
    private val studyApi: AccountStudyApi by lazy {
        HttpRestManager.getInstance().createService(AccountStudyApi::class.java)
    }

    private var loginService: LoginService? = Router.getInstance().getService(
        LoginService::class.java
    )


    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_half_studying, null)
        return view
    }

    override fun bindListener() {

    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isWrapHeight(): Boolean {
        return true

    }

    override fun isWrapWidth(): Boolean {
        return false
    }

    override fun initView(rootView: View) {
        settingTitle = rootView.findViewById(R.id.tv_setting)
        closeIcon = rootView.findViewById(R.id.iv_close)
        frequencyTitle = rootView.findViewById(R.id.tv_studying_frequency)
        frequencySelect = rootView.findViewById(R.id.cv_frequency_select)
        repeatDataHint = rootView.findViewById(R.id.tv_studying_repeat_data_hint)
        repeatDataView = rootView.findViewById(R.id.tv_repeat_data)
        repeatTimeHint = rootView.findViewById(R.id.tv_studying_repeat_time_hint)
        repeatTimeView = rootView.findViewById(R.id.tv_repeat_time)
        notifyWxTitle = rootView.findViewById(R.id.tv_studying_notify_wx)
        noWxNotifyView = rootView.findViewById(R.id.tv_no_wx_notify)
        wxSwitch = rootView.findViewById(R.id.sw_wx)
        notifyAppTitle = rootView.findViewById(R.id.tv_studying_notify_app)
        appSwitch = rootView.findViewById(R.id.sw_app)
        submitButton = rootView.findViewById(R.id.tv_submit)
        weekGroup = rootView.findViewById(R.id.gp_week)
        frequencyGroup = rootView.findViewById(R.id.gp_frequency)
        timeGroup = rootView.findViewById(R.id.gp_time)
        // All three option groups start hidden; applySettingRes reveals them once the server data
        // arrives, so no row shows before there is data for it.
        weekGroup.visibility = View.GONE
        frequencyGroup.visibility = View.GONE
        timeGroup.visibility = View.GONE
        contentView = rootView.findViewById(R.id.cl_content)
        studyDescView = rootView.findViewById(R.id.tv_study_desc)
        divider = rootView.findViewById(R.id.v_divider)
        // Mode 0 gets the taller 400dp content because only that mode shows the frequency and time
        // rows. Every other mode, null included, gets 285dp.
        contentView.layoutParams.height =
            if (mode == 0) ScreenUtils.getInstance().dp2px(400F) else ScreenUtils.getInstance().dp2px(285F)

        settingTitle.text = if (mode == 0) {
            "设置学习提醒"
        } else {
            "设置直播提醒"
        }
    }

    override fun initData() {

    }

    override fun bindData() {
        val wxInstalled = WeChatApi.isWeChatInstalled()
        // Without WeChat installed, the hint is shown and the WeChat switch stops taking clicks.
        // applySettingRes also forces it unchecked in that case.
        if (!wxInstalled) {
            noWxNotifyView.visibility = View.VISIBLE
            wxSwitch.isClickable = false
        } else {
            noWxNotifyView.visibility = View.GONE
            wxSwitch.isClickable = true
        }
        fetchStudySetting()
    }

    override fun onDestroy() {
        super.onDestroy()
        loginService = null
    }


    private fun fetchStudySetting() {
        // The block only runs while the sheet is resumed and suspends otherwise. Only a Success
        // result is applied; other results leave the sheet with its groups hidden.
        lifecycleScope.launchWhenResumed {
            val res = apiCall(showError = true) {
                studyApi.getStudyingReminder(mode)
            }
            if (res is ApiResponse.Success) {
                settingRes = res.data
                applySettingRes(settingRes)
            }
        }
    }

    private fun applySettingRes(settingRes: StudySettingRes?) {
        settingRes ?: return
        // Items are appended on each call, so calling this more than once would add the two
        // segments again.
        frequencyOptions.forEach { option ->
            frequencySelect.addItem(SegmentedControlItem(option))
        }
        // The description and the divider take turns: when the server sends text, it replaces the
        // divider, and when it sends none, the divider shows.
        if (settingRes.desc_text.isNullOrEmpty()) {
            studyDescView.visibility = View.GONE
            divider.visibility = View.VISIBLE
        } else {
            studyDescView.visibility = View.VISIBLE
            divider.visibility = View.GONE
            studyDescView.text = settingRes.desc_text
        }


        if (mode == 0) {
            frequencyGroup.visibility = View.VISIBLE
            timeGroup.visibility = View.VISIBLE
        } else {
            frequencyGroup.visibility = View.GONE
            timeGroup.visibility = View.GONE
        }


        // Weekly is chosen only when the schedule has at least one weekday and the mode is not 1,
        // so a null mode can also show weekly. Example: weekdays [1, 3] selects segment 1 and
        // shows the weekday row.
        if (settingRes.schedule != null && settingRes.schedule?.weekdays?.isNotEmpty() == true && mode != 1) {
            frequencySelect.setSelectedItem(1)
            weekGroup.visibility = View.VISIBLE


            // The text is written only when some day number is nonzero. With [1, 3] it becomes the
            // labels at indices 0 and 2, joined by joinToString's default ", ". An all-zero list
            // keeps the layout's own text.
            if (settingRes.schedule?.weekdays?.all { it == 0 } == false) {
                val content = settingRes.schedule?.weekdays?.map {
                    weekList.getOrNull(it - 1)?.name
                }?.joinToString()
                repeatDataView.text = content
            }

        } else {
            frequencySelect.setSelectedItem(0)
            weekGroup.visibility = View.GONE
        }

        if (!settingRes.schedule?.remind_time.isNullOrEmpty()) {
            repeatTimeView.text = settingRes.schedule?.remind_time
        }


        // Each switch reflects the server flag only when the device side allows it. WeChat needs
        // the app installed, followed and notify all true; the app switch needs system
        // notifications enabled as well as app_notify.
        wxSwitch.isChecked =
            WeChatApi.isWeChatInstalled() && settingRes.wechat_follow && settingRes.wechat_notify
        appSwitch.isChecked =
            NotificationColorUtils.areNotificationsEnabled2(requireContext()) && settingRes.app_notify

        // Listeners are attached only after the switches have been set above, so those
        // programmatic isChecked changes do not trigger the bind or notification-settings flows.
        bindListeners()
        handleButtonStatus(settingRes.button_status)
        updateSubmitStyle(settingRes.button_status)
    }

    fun bindListeners() {
        closeIcon.setOnClickListener { onCloseClick(it) }
        frequencySelect.setOnSegItemClickListener { item, position -> onFrequencyChanged(item, position) }
        repeatDataView.setOnClickListener { onRepeatDataClick(it) }
        repeatTimeView.setOnClickListener { onRepeatTimeClick(it) }
        submitButton.setOnClickListener { onSubmitClick(it) }
        wxSwitch.setOnCheckedChangeListener { button, isChecked -> onWxSwitchChanged(button, isChecked) }
        appSwitch.setOnCheckedChangeListener { button, isChecked -> onAppSwitchChanged(button, isChecked) }
    }

    private fun handleButtonStatus(buttonStatus: Int) {
        if (buttonStatus == 0) {
            if (mode != null) {

            }
        }
    }

    private fun fetchWxBindInfo() {
        lifecycleScope.launchWhenResumed {
            // If the account is already bound, the flow goes straight to the follow guide;
            // otherwise it starts binding. When the lookup fails, the switch is turned back off,
            // which calls onWxSwitchChanged again with false.
            when (val res = apiCall(showError = true) { studyApi.getBindStatus() }) {
                is ApiResponse.Success -> {
                    val bindStatus = res.data
                    if (bindStatus?.isBindWeiXin == true) {
                        showWechatGuide()
                    } else {
                        startWxBind()
                    }
                }

                else -> {
                    ToastUtils.showLong("获取微信绑定信息失败")
                    wxSwitch.isChecked = false
                }
            }
        }
    }

    private fun startWxBind() {
        // Returns silently when the host is not an AbsBaseActivity or when loginService is null,
        // which it is after onDestroy. In both cases the switch stays checked.
        val activity = activity as? AbsBaseActivity ?: return
        loginService?.bindWx(
            activity,
            object : OnBindWxListener {
                override fun onBindWxSuccess() {
                    showWechatGuide()
                }

                override fun onBindWxFail() {
                    wxSwitch.isChecked = false
                }
            }
        )
    }

    private fun showWechatGuide() {
        // Nothing is shown before settingRes is loaded or when the user already follows.
        val res = settingRes ?: return
        if (res.wechat_follow) return
        HDGuideXCXDialog.show(requireContext(), object : HDGuideXCXDialog.OnCommitClickListener {
            override fun onCommit() {
                // settingRes is read again when the button is pressed rather than captured, so the
                // jump URL comes from the latest response.
                val res = settingRes
                if (res != null) {
                    Router.getInstance().build(Uri.parse(res.wechat_jump_url)).navigation(requireContext())
                }
            }
        })
    }

    private fun onSubmitClick(view: View) {
        // Only while reminders are not yet on (status 0) must at least one channel be enabled
        // before saving. Statuses 1 and 2 save whatever the switches show.
        if (settingRes?.button_status == 0) {
            if (!wxSwitch.isChecked && !appSwitch.isChecked) {
                Toast.makeText(context, "请打开微信提醒或APP提醒后再开启", Toast.LENGTH_LONG).show()
                return
            }
        }
        saveStudySetting()
    }

    private fun saveStudySetting() {
        lifecycleScope.launchWhenResumed {
            // Weekdays are sent only for the weekly segment and are rebuilt from the displayed
            // labels. Example: "label0, label2" splits on commas, is trimmed, and gives indices 0
            // and 2, then [1, 3]. A label not in weekList gives -1 + 1 = 0, and an empty text
            // gives a single 0.
            val wd = if (frequencySelect.selectedItem == 1) {
                val dd = repeatDataView.text.toString().split(",")
                dd.map {
                    weekList.indexOfFirst { item ->
                        item.name == it.trim()
                    }.plus(1)
                }.toIntArray()
            } else {
                IntArray(0)
            }

            // The time is sent as whatever text repeatTimeView currently shows, whether it came
            // from the server or the picker.
            val schedule = StudySettingSchedule(
                repeatTimeView.text.toString(),
                weekdays = wd
            )
            val setting = StudySetting(
                AccountManager.getInstance().uid2,
                wxSwitch.isChecked,
                appSwitch.isChecked,
                schedule,
                mode
            )

            // Success closes the sheet. A Failure is only logged, so the sheet stays open with the
            // user's edits intact.
            when (apiCall(showError = true) { studyApi.setStudyingReminder(setting) }) {
                is ApiResponse.Success -> {
                    dismiss()
                }

                is ApiResponse.Failure -> {
                    Log.d("robin", "setStudySetting() called fail")
                }

                else -> {
                }
            }
        }
    }


    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onWxSwitchChanged(button: CompoundButton, isChecked: Boolean) {

        // Only turning the switch on starts the bind-and-follow flow; turning it off just
        // refreshes the button.
        if (isChecked) {
            fetchWxBindInfo()
        }

        updateSubmitButton()
    }

    private fun onAppSwitchChanged(button: CompoundButton, isChecked: Boolean) {

        if (isChecked) {
            // Checking the switch while system notifications are off sends the user to the system
            // settings. onResume then unchecks it if they come back without enabling them.
            if (!NotificationColorUtils.areNotificationsEnabled2(requireContext())) {
                NotificationColorUtils.openNotificationSettings(activity)
            }
        }

        updateSubmitButton()
    }

    private fun refreshAppSwitch() {
        if (!NotificationColorUtils.areNotificationsEnabled2(requireContext())) {
            appSwitch.isChecked = false
        }
    }

    private fun updateSubmitButton() {
        // For an existing setting (status 1 or 2), any edit turns the greyed, unclickable button
        // from updateSubmitStyle into an active save button. Status 0 keeps its own label and
        // style.
        if (settingRes?.button_status == 1 || settingRes?.button_status == 2) {
            submitButton.text = "保存修改"
            submitButton.isClickable = true
            submitButton.background = ResourceUtils.getDrawable(R.drawable.shape_gt_fdcd00_ffd800_r22)
        }
    }

    private fun onFrequencyChanged(item: SegmentedControlItem, position: Int) {
        // Position 0 is the daily segment, so the weekday row is hidden for it and shown for the
        // weekly one.
        weekGroup.visibility = if (position == 0) View.GONE else View.VISIBLE
        updateSubmitButton()
    }

    private fun onRepeatDataClick(v: View) {
        // Show week select dialog
        context ?: return
        // The current selection is passed as day numbers, converted from the displayed labels the
        // same way saveStudySetting does. The chosen text then replaces the row's text.
        val fragment = HDWeekSelectHalfFragment(
            requireContext(),
            repeatDataView.text.toString().split(",").map {
                weekList.indexOfFirst { item ->
                    item.name == it.trim()
                }.plus(1)
            }.toIntArray()
        )
        fragment.setListener(object : HDWeekSelectHalfFragment.OnWeekSelectedListener {
            override fun onWeekSelected(weekText: String) {
                repeatDataView.text = weekText
                updateSubmitButton()
            }
        })
        fragment.show(contentView)
    }

    private fun onRepeatTimeClick(v: View) {
        context ?: return
        // The picked time string replaces the displayed time as is, and saveStudySetting later
        // sends it unchanged.
        val fragment = TimePickerDialog(
            requireContext()
        )
        fragment.setListener(object : TimePickerDialog.OnTimeSelectedListener {
            override fun onTimeSelected(timeText: String) {
                repeatTimeView.text = timeText
                updateSubmitButton()
            }
        })
        fragment.show(contentView)
    }

    private fun updateSubmitStyle(buttonStatus: Int) {
        submitButton.text = when (buttonStatus) {
            0 -> "开启提醒"
            1 -> "已开启提醒"
            2 -> "已关闭提醒"
            else -> ""
        }
        submitButton.background = ResourceUtils.getDrawable(
            if (buttonStatus == 0)
                R.drawable.shape_gt_fdcd00_ffd800_r22
            else
                R.drawable.shape_cr_f5f5f5_r22
        )
        // Statuses 1 and 2 start greyed and unclickable until an edit calls updateSubmitButton.
        // Status 0, and any unknown status, stays clickable; an unknown status also gets empty
        // text and the grey background.
        submitButton.isClickable = !(buttonStatus == 1 || buttonStatus == 2)
        submitButton.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the return from system notification settings, so
        // the app switch never stays on while notifications are disabled.
        refreshAppSwitch()
    }

}
