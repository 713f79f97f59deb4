/*
 * A bottom popup time picker with an hour wheel and a minute wheel. The constructor inflates the
 * layout, fills both wheels and wires the cancel and submit buttons. show() wraps the same content
 * view in a new CustomPopWindow that is full screen width and 400dp high, anchored at the bottom
 * of the parent. Submit passes the selected "HH:mm" text to the listener and then closes the
 * popup.
 */
package com.eltalix.yanxishe.modules.studying

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.eltalix.astonmartin.DisplayUtil
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.widget.WheelView
import popup.CustomPopWindow

/**
 * 时间选择弹窗（底部弹出，小时 + 分钟）
 */
class HDTimeSelectHalfFragment {

    private var popWindow: CustomPopWindow? = null
    private val context: Context
    private var contentView: View
    private var cancelView: TextView
    private var submitView: TextView
    private var hourWheel: WheelView
    private var minuteWheel: WheelView
    private var timeCheckListener: OnTimeCheckListener? = null

    constructor(context: Context) {
        this.context = context
        this.contentView = LayoutInflater.from(context).inflate(R.layout.fragment_half_time_select, null)

        cancelView = contentView.findViewById(R.id.tv_cancel)
        submitView = contentView.findViewById(R.id.tv_submit)
        hourWheel = contentView.findViewById<WheelView>(R.id.wv_hour).apply {
            setData(getHourData2())
        }
        minuteWheel = contentView.findViewById<WheelView>(R.id.wv_minute).apply {
            setData(getMinuteData2(59))
        }

        // This call comes last because the click handlers need cancelView and submitView to be
        // assigned already.
        bindListener()
    }

    private fun onCancelClick(v: View) {
        // Before show() has been called popWindow is null, so this does nothing.
        popWindow?.dismiss()
    }

    private fun onSubmitClick(v: View) {
        // Joins the two selected labels, for example hour "09" and minute "45" give "09:45". The
        // popup closes even if no listener is set.
        timeCheckListener?.onTimeChecked(hourWheel.getSelectedText() + ":" + minuteWheel.getSelectedText())
        popWindow?.dismiss()
    }

    private fun getHourData2(): ArrayList<String> {
        var datas: ArrayList<String> = arrayListOf()
        // Produces 24 zero-padded labels, for example 5 becomes "05" and 23 stays "23".
        for (i in 0..23) {
            datas.add(
                if (i < 10) {
                    "0$i"
                } else {
                    "$i"
                }
            )
        }
        return datas
    }

    // 分钟以 15 为步长
    private fun getMinuteData2(end: Int): ArrayList<String> {
        var datas: ArrayList<String> = arrayListOf()
        var i = 0
        // With end = 59 the loop yields 0, 15, 30 and 45, giving "00", "15", "30" and "45". It
        // then stops because 60 exceeds 59.
        while (i <= end) {
            datas.add(
                if (i < 10) {
                    "0$i"
                } else {
                    "$i"
                }
            )
            i += 15
        }
        return datas
    }

    fun bindListener() {
        cancelView.setOnClickListener(this::onCancelClick)
        submitView.setOnClickListener(this::onSubmitClick)
    }

    fun setTimeCheckListener(timeCheckListener: OnTimeCheckListener?) {
        this.timeCheckListener = timeCheckListener
    }

    fun show(parent: View?) {
        // Each call builds a fresh popup and replaces the reference, so the cancel and submit
        // handlers dismiss the most recently shown one. Touches outside do not close it.
        popWindow = CustomPopWindow.Builder(context)
            .contentView(contentView)
            .size(DisplayUtil.getInstance().getScreenWidth(context), DisplayUtil.getInstance().dpToPx(400f))
            .outsideTouchable(false)
            .create()

        popWindow?.show(parent, Gravity.BOTTOM, 0, 0)
    }

    interface OnTimeCheckListener {
        fun onTimeChecked(time: String)
    }

}
