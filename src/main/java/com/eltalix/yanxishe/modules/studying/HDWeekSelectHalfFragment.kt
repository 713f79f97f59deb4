/*
 * Presents a bottom popup of seven days with check marks, so the user can toggle several days and
 * submit them as one string. The constructor inflates the view, builds the list and adapter, wires
 * the listeners and pre-checks the given days. show must be called afterwards to create the popup,
 * which cancel and submit then dismiss. The adapter and the listeners share the same WeekDay
 * objects, so a tap flips isSelected in place and then redraws that row.
 */
package com.eltalix.yanxishe.modules.studying

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.yanxishe.matecircle.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.example.zhouwei.library.CustomPopWindow

/**
 * 选星期
 */
class HDWeekSelectHalfFragment(private val context: Context, private val selectedDays : IntArray?) {

    companion object

    private var weekListener: OnWeekSelectedListener? = null

    private var popup: CustomPopWindow? = null
    private val contentView: View
    private val cancelView : TextView
    private val submitView : TextView
    private val weekDays: List<WeekDay>
    private val weekDayAdapter : BaseQuickAdapter<WeekDay, BaseViewHolder>
    private val daysRecyclerView : RecyclerView


    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.fragment_week_select, null)
        cancelView = contentView.findViewById(R.id.tv_cancel)
        submitView = contentView.findViewById(R.id.tv_submit)
        weekDays = listOf(
            WeekDay("周一", false),
            WeekDay("周二", false),
            WeekDay("周三", false),
            WeekDay("周四", false),
            WeekDay("周五", false),
            WeekDay("周六", false),
            WeekDay("周日", false)
        )
        weekDayAdapter = object : BaseQuickAdapter<WeekDay, BaseViewHolder>(R.layout.item_week_day, weekDays) {
            override fun convert(helper: BaseViewHolder, item: WeekDay?) {
                item?.let { day ->
                    helper.setText(R.id.tv_day, day.name)
                    helper.setImageResource(R.id.iv_check_status, if (day.isSelected) R.mipmap.icon_check else R.mipmap.icon_un_check)
                }
            }
        }
        daysRecyclerView = contentView.findViewById(R.id.rv_days)
        daysRecyclerView.adapter = weekDayAdapter
        daysRecyclerView.layoutManager = LinearLayoutManager(daysRecyclerView.context, LinearLayoutManager.VERTICAL, false)
        // The spacer is added only when the list has no decoration yet, so the 20 dp gap between
        // rows is never applied twice.
        if (daysRecyclerView.itemDecorationCount == 0) {
            daysRecyclerView.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(daysRecyclerView.context)
                    .size(ScreenUtils.getInstance().dp2px(20))
                    .color(Color.TRANSPARENT)
                    .build()
            )
        }
        bindListeners()
        applySelectedDays()
    }

    /**
     * selectedDays holds 1-based positions into weekDays, so [1, 3] checks the first and third
     * entries. getOrNull skips values outside 1..7, and a null array leaves every day unchecked.
     */
    private fun applySelectedDays() {
        selectedDays?.forEach { selectedDay ->
            weekDays.getOrNull(selectedDay - 1)?.let {
                it.isSelected = true
            }
        }
        weekDayAdapter.notifyDataSetChanged()
    }

    fun bindListeners() {
        weekDayAdapter.setOnItemClickListener { adapter, view, position ->
            weekDays.getOrNull(position)?.let {
                it.isSelected = !it.isSelected
            }
            weekDayAdapter.notifyItemChanged(position)
        }
        // popup is null until show has run, so cancel does nothing before then.
        cancelView.setOnClickListener {
            popup?.dissmiss()
        }

        // If nothing is checked, a toast is shown and the handler returns early, leaving the popup
        // open. Otherwise the checked names are joined in list order with the default ", "
        // separator (the first and third entries give "周一, 周三"), passed to the listener, and then
        // the popup is dismissed.
        submitView.setOnClickListener {
            weekDays.firstOrNull {
                it.isSelected
            } ?: run {
                ToastUtils.showLong("选择不可为空")
                return@setOnClickListener
            }

            weekListener?.onWeekSelected(weekDays.filter {
                it.isSelected
            }.map {
                it.name
            }.joinToString())
            popup?.dissmiss()
        }
    }

    data class WeekDay(val name:String, var isSelected:Boolean = false)

    fun setListener(listener: OnWeekSelectedListener?) {
        this.weekListener = listener
    }

    /**
     * Each call builds a new full-width, 400 dp tall popup that ignores outside touches. The
     * checks survive between calls because contentView and weekDays are reused.
     */
    fun show(view: View?) {
        popup = CustomPopWindow.PopupWindowBuilder(context)
            .setView(contentView)
            .size(ScreenUtils.getInstance().getScreenWidth(context), ScreenUtils.getInstance().dp2px(400f))
            .enableOutsideTouchableDissmiss(false)
            .create()

        popup?.showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }

    interface OnWeekSelectedListener {
        fun onWeekSelected(week : String)
    }
}
