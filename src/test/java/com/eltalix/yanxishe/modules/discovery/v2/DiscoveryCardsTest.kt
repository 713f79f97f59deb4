/*
 * Reads the discovery home data through the app's HTTP service against a local backend. It checks
 * that the cards become display models of the expected types and courses, and how a goods card
 * with no amount fills its value text. setUp points the application and device at the backend
 * before the service is created.
 */
package com.eltalix.yanxishe.modules.discovery.v2

import android.view.LayoutInflater
import android.widget.TextView
import app.http.HttpRestManager
import backend.BackendServer
import host.Device
import com.eltalix.astonmartin.ApplicationContextHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.discovery.v2.api.DiscoveryApi
import com.eltalix.yanxishe.modules.discovery.v2.entity.GoodsCard
import com.eltalix.yanxishe.modules.discovery.v2.entity.LiveCard
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryFeedGoodsViewHolder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The discovery page's cards, as the server sends them and the entities read them (the feed's paging: HomeTabFragmentTest). */
@RunWith(RobolectricTestRunner::class)
class DiscoveryCardsTest {

    private lateinit var backend: BackendServer
    private lateinit var api: DiscoveryApi

    @Before
    fun setUp() {
        backend = BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        ApplicationContextHolder.getInstance().setApplication(app)
        Device.connect(backend)
        api = HttpRestManager.getInstance().createService(DiscoveryApi::class.java)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun homeCardsBecomeTheirModels() {
        // runBlocking waits for the suspend call. Each card's display data is taken with !!, so a
        // card with none fails the test.
        val cards = runBlocking { api.getHomePageData() }.data.homeCardList!!.map { it.getDisplayData()!! }
        // The two cards map to item types 1015 and 1013 in the server's order; the second is then
        // read as a live card, whose course titles come from each course's first multi_titles
        // entry.
        assertEquals(listOf(1015, 1013), cards.map { it.itemType })
        assertEquals(listOf("从零开始的产品思维", "管理者的第一堂课", "直播：增长实验复盘", "直播预告：用户访谈方法", "直播回看：定价策略", "直播：留存分析实战"),
            (cards[1] as LiveCard).courseList!!.map { it.multi_titles!![0] })
    }

    @Test
    fun goodsCardWithoutAmountShowsItsCount() {
        val view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.course_discovery_fallfeed_item_goods, null)
        DiscoveryFeedGoodsViewHolder(view, null).setData(GoodsCard("g1", "研值周边", null, null, "120人已兑换", null))
        // The expected text starts with a space before the count, so with a null amount the holder
        // shows the count text behind that space.
        assertEquals(" 120人已兑换", view.findViewById<TextView>(R.id.tv_value).text.toString())
    }
}
