/*
 * Binds a live-session card of a study plan into a quick-adapter row. TeamLiveView renders the
 * entity, and tapping the card routes to its page_url. The remove button is reported to the
 * adapter as a child click. The constructor binds the views before attaching the adapter that
 * dispatches that click.
 */
package com.eltalix.yanxishe.modules.sytafen.holder

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.plan.widget.TeamLiveView
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveCardEntity
import callback.DataCallback
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.PlanTaskLocal
import router.Router

/**
 * 计划直播 item holder
 */
class SytafenPlanLiveHodler(view: View, adapter: BaseMultiItemQuickAdapter<PlanTaskLocal, BaseViewHolder>) :
        BaseViewHolder(view), DataCallback<P2PLiveCardEntity?> {
    private lateinit var rootView: View
    private lateinit var mBtnLiveRemove: ImageButton
    private lateinit var mTeamLiveView: TeamLiveView

    private lateinit var context: Context


    init {
        rootView = view
        context = view.context
        initView()
        setAdapter(adapter)
    }


    fun initView() {
        mBtnLiveRemove = rootView.findViewById(R.id.imb_remove)
        mTeamLiveView = rootView.findViewById(R.id.view_teamliveview)

    }

    override fun setData(entity: P2PLiveCardEntity?) {
        entity?.let {
            mTeamLiveView.setData(it)
        }
        // The card listener is replaced on every bind so that it captures the current entity. With
        // a null entity or page_url the tap does nothing, and a null entity also leaves the
        // previous card rendering in place.
        mTeamLiveView.setOnClickListener {
            entity?.apply {
                page_url?.run {
                    val postcard = Router.getInstance().build(Uri.parse(this))
                    postcard.navigation(context)
                }
            }
        }

        addOnClickListener(R.id.imb_remove);
    }
}
