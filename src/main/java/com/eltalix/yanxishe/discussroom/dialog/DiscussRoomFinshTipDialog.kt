/*
 * Shows a notice that a group discussion is ending, with a countdown line and two buttons. show
 * puts the room id and countdown seconds into the arguments and shows the dialog under a fixed
 * tag; initData reads them back, draws the countdown once and logs an exposure event with the room
 * id. The returned instance lets the caller call updateCountdown again later. 知道了 only dismisses;
 * 回主课堂 first asks the operate listener, taken by the base class from a host implementing
 * DiscussRoomOperateListener, to go to the main room, then dismisses; both log a click.
 */
package com.eltalix.yanxishe.discussroom.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.eltalix.analytics.model.EventProperties
import com.eltalix.yanxishe.tracker.EventTracker
import com.eltalix.yanxishe.discussroom.R

class DiscussRoomFinshTipDialog : DiscussRoomBasePromptDialog() {

    companion object launcher {

        fun show(manager: FragmentManager?, roomId: String, countDownSecond: Long): DiscussRoomFinshTipDialog {
            val tag = "DiscussRoomFinshTipDialog"
            var instance = DiscussRoomFinshTipDialog()
            instance.arguments = Bundle().apply {
                putLong("arg_count_down_second", countDownSecond)
                putString("arg_room_id", roomId)
            }
            // The manager must not be null, or the !! throws NullPointerException.
            instance.show(manager!!, tag)

            return instance
        }
    }

    /**
     * Becomes null when the dialog has no arguments, and initData then skips drawing the
     * countdown.
     */
    private var countDownSecond: Long? = 0
    private var roomId: String? = null
    private lateinit var  knowButton: Button
    private lateinit var  goMainRoomButton: Button
    private lateinit var  countdownView: TextView

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.discuss_dialog_finish_tip, container, false)
    }

    override fun initView(view: View) {
        countdownView = view.findViewById(R.id.tv_countdown)
        goMainRoomButton = view.findViewById(R.id.btn_go_main_room)
        knowButton = view.findViewById(R.id.btn_know)
    }

    /**
     * Pads to at least two digits and styles only the number: for second = 5 the text is 倒计时05秒,
     * the number spans indexes 3 to 5 and gets dark grey, 36dp and bold; 120 shows as 120. Calling
     * it before initView has set countdownView throws UninitializedPropertyAccessException.
     */
    fun updateCountdown(second: Long) {
        val time = "%1$02d".format(second)
        val totalText = "倒计时${time}秒"
        val content = SpannableString(totalText)
        // The prefix holds no digits, so the first match is the number itself.
        val start = totalText.indexOf(time)
        val end = start + time.length
        val color = Color.parseColor("#333333")
        content.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        content.setSpan(AbsoluteSizeSpan(36, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        content.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        countdownView.text = content
    }

    override fun initData() {
        // getLong falls back to 0 when the key is missing, but the whole expression is null when
        // arguments is null.
        countDownSecond = arguments?.getLong("arg_count_down_second", 0)
        roomId = arguments?.getString("arg_room_id")
        countDownSecond?.let {
            updateCountdown(it)
        }
        // 分组讨论结束提示弹窗曝光
        val properties = EventProperties()
        properties.put("page_id", getRouterPath())
        properties.put("pop_name", "分组讨论结束提示弹窗")
        properties.put("discuss_room_id", roomId)
        EventTracker.trackExposure(properties)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun initListener() {
        knowButton.setOnClickListener {

            this.dismissAllowingStateLoss()

            // 分组讨论结束提示弹窗点击
            val properties = EventProperties()
            properties.put("page_id", getRouterPath())
            properties.put("pop_name", "分组讨论结束提示弹窗")
            properties.put("element_name", "知道了")
            properties.put("discuss_room_id", roomId)
            EventTracker.trackClick(properties)
        }

        goMainRoomButton.setOnClickListener {

            // 回到主讨论引导跳转
            getOperateListener()?.onGoMainRoomOperate()
            this.dismissAllowingStateLoss()

            // 分组讨论结束提示弹窗点击
            val properties = EventProperties()
            properties.put("page_id", getRouterPath())
            properties.put("pop_name", "分组讨论结束提示弹窗")
            properties.put("element_name", "回主课堂")
            properties.put("discuss_room_id", roomId)
            EventTracker.trackClick(properties)
        }
    }

    override fun initExtra() {

    }
}
