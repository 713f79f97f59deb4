/*
 * Feeds a list of plan stage details to a RecyclerView, with one HDCompanyPlanStageDetailView per
 * stage. setStageList replaces the list and getItemCount sizes from it. Each bound row passes its
 * stage to that row's detail view.
 */
package com.eltalix.yanxishe.modules.company.modules.study.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.modules.study.entity.HDCompanyPlanStageDetail
import com.eltalix.yanxishe.modules.company.modules.study.widget.HDCompanyPlanStageDetailView

class HDCompanyPlanStageAdapter : RecyclerView.Adapter<HDCompanyPlanStageAdapter.StageViewHolder>() {

    private var stageList: List<HDCompanyPlanStageDetail>? = null

    /**
     * Only stores the list and does not notify the adapter, so rows change once the caller
     * triggers a refresh; a null list gives zero rows.
     */
    fun setStageList(list: List<HDCompanyPlanStageDetail>?) {
        this.stageList = list
    }

    override fun getItemCount(): Int {
        return stageList?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StageViewHolder {

        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_plan_stage, parent, false)
        return StageViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: StageViewHolder, position: Int) {
        // getOrNull skips binding when position is past the end of the list, so that row keeps its
        // old content.
        stageList?.getOrNull(position)?.let { holder.bind(it) }
    }

    class StageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val stageDetailView: HDCompanyPlanStageDetailView = itemView.findViewById(R.id.cv_stage_detail)

        fun bind(detailData: HDCompanyPlanStageDetail) {
            stageDetailView.setData(detailData)
        }

    }
}
