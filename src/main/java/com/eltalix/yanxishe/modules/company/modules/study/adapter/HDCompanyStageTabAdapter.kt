/*
 * Renders plan stages as selectable tabs: each row shows a stage's title, date and a status icon.
 * The row whose position matches selectedPosition gets the highlight colors and background. Clicks
 * report the row's position to OnStageClickListener. The adapter itself never moves the selection,
 * so the click handler decides whether to call setSelectedPosition and refresh.
 */
package com.eltalix.yanxishe.modules.company.modules.study.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.modules.study.entity.HDCompanyPlanStageDetail

class HDCompanyStageTabAdapter : RecyclerView.Adapter<HDCompanyStageTabAdapter.StageTabViewHolder>() {

    private var stageList: List<HDCompanyPlanStageDetail>? = null

    /**
     * Index of the highlighted tab, starting at the first row; it is not checked against the list
     * size.
     */
    private var selectedPosition = 0
    private var listener: OnStageClickListener? = null

    interface OnStageClickListener {
        fun onStageClick(position: Int)
    }

    fun getListener(): OnStageClickListener? {
        return listener
    }

    fun setListener(listener: OnStageClickListener?) {
        this.listener = listener
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * Stores the index only; a row changes its highlight when it is next bound.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun setStageList(list: List<HDCompanyPlanStageDetail>?) {
        this.stageList = list
    }

    override fun getItemCount(): Int {
        return stageList?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StageTabViewHolder {

        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_plan_stage_tab, parent, false)
        return StageTabViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: StageTabViewHolder, position: Int) {
        stageList?.getOrNull(position)?.let { holder.bind(it) }
    }

    /**
     * Inner so that bind and the click handler read the adapter's current listener and
     * selectedPosition.
     */
    inner class StageTabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.tv_title)
        private val timeView: TextView = itemView.findViewById(R.id.tv_time)
        private val completeIcon: ImageView = itemView.findViewById(R.id.iv_complete_icon)
        private val contentLayout: ConstraintLayout = itemView.findViewById(R.id.cl_content)

        fun bind(detailData: HDCompanyPlanStageDetail) {

            // layoutPosition is read at click time, so the reported index follows the row's
            // current place rather than the position it was bound at.
            itemView.setOnClickListener {
                listener?.onStageClick(layoutPosition)
            }
            titleView.text = detailData.phase_title
            timeView.text = detailData.phase_date

            // An empty or null date hides the time line instead of leaving a blank gap.
            timeView.visibility = if (TextUtils.isEmpty(detailData.phase_date)) View.GONE else View.VISIBLE

            // Only status code 2 shows completeIcon; any other value hides it.
            if (detailData.phase_status_code == 2) {
                completeIcon.visibility = View.VISIBLE
            } else {
                completeIcon.visibility = View.GONE
            }

            // Both branches set text colors and background, so a recycled row never keeps the
            // previous row's highlight.
            if (layoutPosition == selectedPosition) {

                titleView.setTextColor(Color.parseColor("#ff7801"))
                timeView.setTextColor(Color.parseColor("#ff7801"))
                contentLayout.background = contentLayout.resources.getDrawable(R.drawable.shape_cr_19ff7801_r2_border_4cff7801_w1)
            } else {

                titleView.setTextColor(titleView.resources.getColor(R.color.HD_grey01))
                timeView.setTextColor(timeView.resources.getColor(R.color.HD_grey03))
                contentLayout.background = contentLayout.resources.getDrawable(R.drawable.shape_cr_hd_grey05_r2)
            }
        }
    }
}
