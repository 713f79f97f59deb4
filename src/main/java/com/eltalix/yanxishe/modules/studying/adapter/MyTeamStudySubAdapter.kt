/*
 * Supplies the pages of a banner carousel of team study sub-items, where each page uses either a
 * plan layout or a no-plan layout. getItemViewType reads each model's itemType, onCreateHolder
 * inflates the holder for type 10 or 11, and onBindView passes that holder its own payload from
 * the model.
 */
package com.eltalix.yanxishe.modules.studying.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.studying.holder.team.MyTeamStudyNoPlanSubHodler
import com.eltalix.yanxishe.modules.studying.holder.team.MyTeamStudyPlanSubHodler
import com.eltalix.yanxishe.modules.studying.model.MyTeamStudySubModel
import com.eltalix.yanxishe.widget.banner.adapter.BannerAdapter

class MyTeamStudySubAdapter(dataSet: MutableList<MyTeamStudySubModel>?) : BannerAdapter<MyTeamStudySubModel, RecyclerView.ViewHolder>(dataSet) {
    /**
     * Any view type other than 10 or 11 returns a null holder, and that includes the 0 that
     * getItemViewType falls back to.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        var holder: RecyclerView.ViewHolder? = null
        when (viewType) {
            // plan sub item
            10->{
                holder = MyTeamStudyPlanSubHodler(LayoutInflater.from(parent?.context).inflate(R.layout.matecircle_studying_my_team_study_item_team_plan_subitem, parent, false), null)
                // initView runs when the holder is created, so it has already run before any
                // setData call in onBindView.
                holder.initView()
            }
            // no-plan sub item
            11->{
                holder = MyTeamStudyNoPlanSubHodler(LayoutInflater.from(parent?.context).inflate(R.layout.matecircle_studying_my_team_study_item_team_noplan_subitem, parent, false), null)
                holder.initView()
            }
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // getRealPosition turns the banner position into an index into items; a null list or a
        // null entry yields type 0.
        items?.get(getRealPosition(position))?.let {
            return it.itemType
        }
        return 0
    }

    /**
     * Binding goes by holder class, not by data.itemType, and each holder receives only its own
     * field, which may be null.
     */
    override fun onBindView(holder: RecyclerView.ViewHolder?, data: MyTeamStudySubModel?, position: Int, size: Int) {
        if (holder is MyTeamStudyNoPlanSubHodler) {
            holder.setData(data?.myTeamStudyNoPlanSubItem)
        } else if (holder is MyTeamStudyPlanSubHodler) {
            holder.setData(data?.myTeamStudyPlanSubItem)
        }
    }
}
