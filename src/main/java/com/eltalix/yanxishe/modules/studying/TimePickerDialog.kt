/*
 * Lets the user pick a time of day from an hour wheel and a quarter-hour minute wheel in a bottom
 * popup, and reports the choice as an "HH:MM" string. The constructor fills both wheels and wires
 * the buttons. show creates the popup that the buttons dismiss, and setListener sets who receives
 * the result.
 */
package com.eltalix.yanxishe.modules.studying

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.common.ScreenUtils
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.widget.WheelView
import popup.CustomPopWindow

class TimePickerDialog(private val context: Context) {

    private var listener: OnTimeSelectedListener? = null

    private var popup: CustomPopWindow? = null
    private val contentView: View
    private val cancelView : TextView
    private val submitView : TextView
    private val hourWheel : WheelView
    private val minuteWheel : WheelView


    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.fragment_half_time_select, null)
        cancelView = contentView.findViewById(R.id.tv_cancel)
        submitView = contentView.findViewById(R.id.tv_submit)
        hourWheel = contentView.findViewById(R.id.wv_hour)
        hourWheel.setData(buildHourList())
        minuteWheel = contentView.findViewById(R.id.wv_minute)
        minuteWheel.setData(buildMinuteList(59))
        bindListeners()
    }

    /**
     * Produces 24 zero-padded labels, "00" through "23".
     */
    private fun buildHourList(): ArrayList<String> {
        val hourList = arrayListOf<String>()
        for (hour in 0..23) {
            hourList.add(if (hour < 10) "0$hour" else hour.toString())
        }
        return hourList
    }

    /**
     * Counts from 0 to maxTime in steps of 15 and zero-pads single digits, so 59 gives "00", "15",
     * "30" and "45".
     */
    private fun buildMinuteList(maxTime:Int): ArrayList<String> {
        val minuteList = arrayListOf<String>()
        (0..maxTime step 15).forEach {
            minuteList.add(if (it < 10) "0$it" else it.toString())
        }
        return minuteList
    }

    fun bindListeners() {
        cancelView.setOnClickListener {
            popup?.dismiss()
        }

        // Joins the two selected wheel texts with a colon, so hour "08" and minute "30" become
        // "08:30". Before show has run, popup is null and only the listener call takes effect.
        submitView.setOnClickListener {
            listener?.onTimeSelected(hourWheel.getSelectedText() + ":" + minuteWheel.getSelectedText())
            popup?.dismiss()
        }
    }

    fun setListener(listener: OnTimeSelectedListener?) {
        this.listener = listener
    }

    /**
     * Each call builds a fresh full-width, 400 dp popup with outside touches disabled and shows it
     * at the bottom, relative to the given view.
     */
    fun show(view: View?) {
        popup = CustomPopWindow.Builder(context)
            .contentView(contentView)
            .size(ScreenUtils.getInstance().getScreenWidth(context), ScreenUtils.getInstance().dp2px(400f))
            .outsideTouchable(false)
            .create()

        popup?.show(view, Gravity.BOTTOM, 0, 0)
    }

    interface OnTimeSelectedListener {
        fun onTimeSelected(time : String)
    }

}
