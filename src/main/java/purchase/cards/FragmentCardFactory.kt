/*
 * Turns a list of bought cards into titled fragments, one for each recognised card id, using
 * services looked up through Router. createCardFragments picks a helper by card_id, and each
 * helper asks its service for a fragment and sets the card name as the title. Unrecognised ids are
 * skipped, so the result can be shorter than the input.
 */
package purchase.cards

import android.os.Bundle
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.modules.history.entity.net.BoughtCard
import com.eltalix.yanxishe.service.matecircle.MateCircleService
import com.eltalix.yanxishe.service.other.PurchasedHelpService
import com.eltalix.yanxishe.service.p2plive.P2pLiveService
import router.Router

/**
 * 已购卡片 Fragment 创建工厂
 */
class FragmentCardFactory {

    /**
     * Argument key under which the shared list fragment receives the card id.
     */
    private val cardIdKey = "card_id"

    /**
     * 根据已购卡片列表创建对应的Fragment
     */
    fun createCardFragments(boughtCardList: List<BoughtCard>): ArrayList<AbsBaseFragment> {
        val purchasedHelpService = Router.getInstance().getService(PurchasedHelpService::class.java)
        val p2pLiveService = Router.getInstance().getService(P2pLiveService::class.java)
        val mateCircleService = Router.getInstance().getService(MateCircleService::class.java)
        val fragments = ArrayList<AbsBaseFragment>()
        // All three services are required: if any lookup returns null, no fragments are built,
        // even for cards whose own service exists.
        if (purchasedHelpService == null || p2pLiveService == null || mateCircleService == null) {
            return fragments
        }

        // Output keeps the input order, and duplicate ids give separate fragments; for example,
        // two TOPIC cards give two topic fragments.
        boughtCardList.forEach { card ->
            when (card.card_id) {
                "TOPIC" -> fragments.add(createTopicFragment(mateCircleService, card))
                "DK_TYK" -> fragments.add(createDkTykFragment(purchasedHelpService, card))
                "SSLIVE" -> fragments.add(createLiveFragment(p2pLiveService, card))
                "ZXK",
                "XLY",
                "FXK" -> fragments.add(createListFragment(purchasedHelpService, card))

                else -> {
                }
            }
        }
        return fragments
    }

    /**
     * 创建话题列表Fragment
     */
    private fun createTopicFragment(
        mateCircleService: MateCircleService,
        card: BoughtCard
    ): AbsBaseFragment {
        return mateCircleService.createTopicFragment(null).apply {
            setTitle(card.card_name)
        }
    }

    /**
     * 创建已购课程Fragment
     */
    private fun createDkTykFragment(
        purchasedHelpService: PurchasedHelpService,
        card: BoughtCard
    ): AbsBaseFragment {
        return purchasedHelpService.getCourseBoughtFragment().apply {
            setTitle(card.card_name)
        }
    }

    /**
     * 创建直播列表Fragment
     */
    private fun createLiveFragment(
        p2pLiveService: P2pLiveService,
        card: BoughtCard
    ): AbsBaseFragment {
        return p2pLiveService.getP2pLiveFragment().apply {
            val bundle = Bundle()
            bundle.putInt("page_type", 1)
            // Assigns a fresh bundle, so page_type is the only argument passed.
            arguments = bundle
            setTitle(card.card_name)
        }
    }

    /**
     * 创建 ZXK、XLY、FXK 卡片共用的Fragment，携带卡片 id
     */
    private fun createListFragment(
        purchasedHelpService: PurchasedHelpService,
        card: BoughtCard
    ): AbsBaseFragment {
        return purchasedHelpService.getMinorFragment().apply {
            // ZXK, XLY and FXK share this fragment type, and the card id in the bundle is what
            // tells them apart.
            arguments = Bundle().apply {
                putString(cardIdKey, card.card_id)
            }
            setTitle(card.card_name)
        }
    }
}
