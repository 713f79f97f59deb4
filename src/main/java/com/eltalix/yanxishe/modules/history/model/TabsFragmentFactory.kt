/*
 * Turns the user's purchased cards into tab fragments, in the input's order. Three services are
 * first looked up through ARouter, and if any of them is missing an empty list is returned. Each
 * card is matched by card_id to a fragment from one of the services, titled with card_name; cards
 * whose id matches no branch are skipped.
 */
package com.eltalix.yanxishe.modules.history.model

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.modules.history.entity.net.BoughtCard
import com.eltalix.yanxishe.service.matecircle.MateCircleService
import com.eltalix.yanxishe.service.other.PurchasedHelpService
import com.eltalix.yanxishe.service.p2plive.P2pLiveService

class TabsFragmentFactory {

    private val cardIdKey = "card_id"

    fun createFragments(boughtCardList: List<BoughtCard>): ArrayList<AbsBaseFragment> {
        val service = ARouter.getInstance().navigation(PurchasedHelpService::class.java)
        val serviceLive = ARouter.getInstance().navigation(P2pLiveService::class.java)
        val serviceCircle = ARouter.getInstance().navigation(MateCircleService::class.java)
        val list = arrayListOf<AbsBaseFragment>()
        // All three services must resolve, even when the cards would only use one of them.
        if (service == null || serviceLive == null || serviceCircle == null) {
            return list
        }
        for (card in boughtCardList) {
            // A card id outside these branches adds nothing, so the result can be shorter than the
            // input list.
            when (card.card_id) {
                "FXK",
                "XLY",
                "ZXK" -> {
                    // FXK, XLY and ZXK share this fragment kind and are told apart only by the
                    // card_id argument set below.
                    val zskFragment = service.minorFragment
                    val bundle = Bundle().apply {
                        putString(cardIdKey, card.card_id)
                    }
                    zskFragment.arguments = bundle
                    zskFragment.title = card.card_name
                    list.add(zskFragment)
                }
                "SSLIVE" -> {
                    val liveFragment = serviceLive.p2PLiveListFragment
                    val bundle = Bundle().apply {
                        putInt("page_type", 1)
                    }
                    liveFragment.arguments = bundle
                    liveFragment.title = card.card_name
                    list.add(liveFragment)
                }
                "TOPIC" -> {
                    // The topic fragment gets a title but no arguments bundle.
                    val topicFragment = serviceCircle.topicListFragment
                    topicFragment.title = card.card_name
                    list.add(topicFragment)
                }
                "DK_TYK" -> {
                    val dkFragment = service.courseBoughtFragment
                    dkFragment.title = card.card_name
                    list.add(dkFragment)
                }
            }
        }
        return list
    }

}
