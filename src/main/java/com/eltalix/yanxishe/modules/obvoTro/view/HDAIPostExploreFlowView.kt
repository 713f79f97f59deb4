/*
 * Binds one explore-flow card from a HDAISchoolDynamicExploreFlowInfo. setData hides the card for
 * null input. Otherwise it fills the title, cover and avatar row, and uses flow_state to choose
 * between a looping live animation and a subscribe button. A click on the card with a page_url
 * first records an element-click event and then routes to that URL. The subscribe button calls
 * order, which posts a subscription through ObvoTroApi on the main scope and relabels the button
 * when the call succeeds. Child views are looked up once in init, so setData can run many times on
 * the same instance.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import account.AccountManager
import analytics.ElementTrack
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.obvotro.api.ObvoTroApi
import com.airbnb.lottie.LottieAnimationView
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.HDAISchoolFragment
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolDynamicExploreFlowInfo
import com.eltalix.yanxishe.modules.obvoTro.bean.HDFlowOrderPostData
import com.eltalix.yanxishe.widget.SDAvatarListLayout
import app.http.HttpRestManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import router.Router

class HDAIPostExploreFlowView @JvmOverloads constructor(
    private val context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private lateinit var iconImage: RoundWebImageView
    private lateinit var titleView: TextView
    private lateinit var actorListLayout: SDAvatarListLayout
    private lateinit var actorCountView: TextView
    private lateinit var liveAnimationView: LottieAnimationView
    private lateinit var livingContentLayout: LinearLayout
    private lateinit var orderButton: TextView

    /**
     * The service is built on first access, so a card whose button is never tapped never creates
     * it.
     */
    private val obvoTroApiLazy: Lazy<ObvoTroApi> = lazy {
        HttpRestManager.getInstance().createService(ObvoTroApi::class.java)
    }
    private val obvoTroApi: ObvoTroApi
        get() = obvoTroApiLazy.value

    init {
        FrameLayout.inflate(context, R.layout.ai_post_explore_flow_view, this)

        iconImage = findViewById(R.id.iv_explore_flow_icon)
        titleView = findViewById(R.id.tv_explore_flow_title)
        actorListLayout = findViewById(R.id.av_explore_flow_actor_list)
        actorCountView = findViewById(R.id.tv_explore_flow_actor_count)
        liveAnimationView = findViewById(R.id.la_animal)
        livingContentLayout = findViewById(R.id.ll_living_content)
        orderButton = findViewById(R.id.btn_order)
    }

    fun setData(info: HDAISchoolDynamicExploreFlowInfo?) {
        if (info == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        titleView.text = info.title

        actorListLayout.setAvatarListUrl(info.head_imgs)
        iconImage.setImageUrl(info.cover_img)

        // All three optional parts are reset before the branch so a repeat setData call cannot
        // keep views shown by earlier data; e.g. a flow going from state 1 to any other state
        // loses its live row.
        orderButton.visibility = View.GONE
        livingContentLayout.visibility = View.GONE
        actorCountView.visibility = View.GONE

        // flow_state 1 shows only the live row. Any other value, null included, shows the button
        // only when is_support_subscribe is 1, and otherwise none of the three.
        when (info.flow_state) {
            1 -> {
                livingContentLayout.visibility = View.VISIBLE
                liveAnimationView.setAnimation("lottis_res_live_playing2.json")
                // A repeat count of Int.MAX_VALUE keeps the live animation looping while the card
                // is shown.
                liveAnimationView.repeatCount = Int.MAX_VALUE
                liveAnimationView.playAnimation()
            }
            else -> {
                if (info.is_support_subscribe == 1) {
                    orderButton.visibility = View.VISIBLE
                    // Label and alpha both follow is_subscribe, and the click listener is attached
                    // in either case.
                    orderButton.text = if (info.is_subscribe == 1) "已预约" else "预约"
                    orderButton.alpha = if (info.is_subscribe == 1) 0.6f else 1.0f
                    orderButton.setOnClickListener { order(info.flow_id) }
                }
            }
        }

        setOnClickListener {
            // With a null or empty page_url a click does nothing: neither the tracking event nor
            // navigation runs.
            if (info.page_url.isNullOrEmpty()) return@setOnClickListener
            ElementTrack.trackElementClick(EventProperties().apply {
                // page_id falls back to an empty string when the host context is not an
                // AbsBaseActivity.
                put("page_id", (context as? AbsBaseActivity)?.routerPath ?: "")
                put("view_tab", info.view_tab)
                put("element_name", info.title)
                put("access_level", HDAISchoolFragment.sharedAccessLevel.toString())
                put("content_type", "探索流")
                put("content_no", info.flow_id.toString())
                put("card_type", "ai_yxs_dynamics_flow")
                put("module", info.card_id)
            })
            Router.getInstance()
                .build(Uri.parse(info.page_url))
                .navigation(this@HDAIPostExploreFlowView.context)
        }
    }

    // Subscribes the current user to the flow and marks the button as booked on success
    private fun order(flowId: Long?) {
        MainScope().launch {
            // A null flowId skips the request entirely. Only an ApiResponse.Success changes the
            // button text; any other result leaves it as it was.
            flowId?.let {
                val response = apiCall {
                    obvoTroApi.subscribeFlowOrder(
                        HDFlowOrderPostData(AccountManager.getInstance().getUid2(), it)
                    )
                }
                if (response is ApiResponse.Success) {
                    orderButton.text = "已预约"
                }
            }
        }
    }

}
