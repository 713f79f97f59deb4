/*
 * Binds each TeamObj row to the ColearingRecommentTeamView in its item layout and passes along a
 * page id and pop name that are shared by all rows.
 */
package com.eltalix.yanxishe.modules.sytafen.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamObj
import com.eltalix.yanxishe.modules.sytafen.widget.ColearingRecommentTeamView

class RecommentTeamAdapter : BaseQuickAdapter<TeamObj, BaseViewHolder>(R.layout.matecircle_sytafen_recomment_team_item_view) {


    private var pageId: String? = ""

    private var popName: String? = ""

    override fun convert(helper: BaseViewHolder, obj: TeamObj?) {
        val view: View = helper.getView(R.id.colearingRecommentTeamView)
        (view as ColearingRecommentTeamView).let {
            it.bind(pageId, popName, obj)
        }
    }

    /**
     * Only later binds read these values, so rows already on screen keep the old values until they
     * are bound again.
     */
    fun setPageInfo(pageId: String?, popName: String?) {
        this.pageId = pageId
        this.popName = popName
    }

}
