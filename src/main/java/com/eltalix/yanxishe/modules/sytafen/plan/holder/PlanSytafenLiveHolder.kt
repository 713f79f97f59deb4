/*
 * Binds one live-course row inside a plan's rounded card. initView looks up the card view and its
 * bottom divider. setData then passes the item's live data to the card, and it picks the row's
 * background and divider from the item's isCardFirst and isCardLast flags.
 * TeamPlanModel.createFromNetData sets those flags while building the list.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.holder

import android.view.View
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.PlanSytafenLiveItem
import com.eltalix.yanxishe.modules.p2plive.widget.P2PLiveItemCardView

/**
 * Description:主题清单-直播课
 */
class PlanSytafenLiveHolder(itemView: View?, iBaseCallBack: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<PlanSytafenLiveItem>(itemView, iBaseCallBack) {

    /**
     * Assigned only in initView, so setData depends on initView having run first; reading either
     * field before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mLiveCardView: P2PLiveItemCardView
    private lateinit var mBottomLine: View


    override fun initView() {

        mLiveCardView = getView(R.id.liveCardView)
        mBottomLine = getView(R.id.bottom_line)

    }

    override fun setData(copyItem: PlanSytafenLiveItem?) {
        // A null item leaves the row showing whatever it was last bound to.
        copyItem?.let {
            mLiveCardView.setData(it.getP2PLiveListItem())

            // Round the card corners and show the divider depending on the item's position in the card
            when{
                // This branch must come first because when takes the first match. A row that is
                // both first and last would otherwise get only half-rounded corners. Every branch
                // sets both background and divider, so a recycled row keeps nothing from its
                // previous item.
                it.isCardFirst && it.isCardLast ->{
                    itemView.setBackgroundResource(R.drawable.shape_cr_ffffff_r8)
                    mBottomLine.visibility = View.GONE
                }

                // The top row of a multi-row card gets rounded top corners and keeps its divider
                // to separate it from the row below.
                it.isCardFirst ->{
                    itemView.setBackgroundResource(R.drawable.shape_cr_ffffff_tr_r8_tl_r8)
                    mBottomLine.visibility = View.VISIBLE
                }

                // Nothing follows the last row in the card, so its divider is hidden.
                it.isCardLast ->{
                    itemView.setBackgroundResource(R.drawable.shape_cr_ffffff_br_r8_bl_r8)
                    mBottomLine.visibility = View.GONE
                }

                else ->{
                    // A middle row has square corners and a divider.
                    itemView.setBackgroundResource(R.drawable.shape_cr_ffffff)
                    mBottomLine.visibility = View.VISIBLE
                }
            }
        }
    }
}
