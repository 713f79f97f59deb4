/*
 * Maps must-see list items of two view types onto their holders. Type 1 becomes a title holder and
 * type 3 a course holder. Each holder inflates its own layout with parent set but not attached,
 * and receives the shared callback.
 */
package com.eltalix.yanxishe.modules.sytafen.mustsee.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.mustsee.holder.MustSeeCourseHolder
import com.eltalix.yanxishe.modules.sytafen.mustsee.holder.MustSeeTitleHolder
import com.eltalix.yanxishe.modules.sytafen.mustsee.model.TeamMustSeeModel

class SytafenMustSeeListAdapter : AbsBaseMultiAdapter<TeamMustSeeModel>() {

    /**
     * Only types 1 and 3 get a layout here; no other type number is registered.
     */
    override fun registerItemTypes() {
        addItemType(1, R.layout.matecircle_sytafen_plan_list_item_week_title)
        addItemType(3, R.layout.matecircle_sytafen_list_item_mustsee_course)
    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int, back: IBaseMultiCallBack?): BaseViewHolder? {
        when (viewType) {
            1 -> return MustSeeTitleHolder(LayoutInflater.from(parent.context).inflate(R.layout.matecircle_sytafen_must_see_item_title, parent, false), back)
            3 -> return MustSeeCourseHolder(LayoutInflater.from(parent.context).inflate(R.layout.matecircle_sytafen_list_item_mustsee_course, parent, false), back)
            else -> {
            }
        }


        // Any view type other than 1 or 3 falls through the empty else branch and gets null
        // instead of a holder.
        return null
    }
}
