/*
 * Binds one explore-feed card to a FlowHouseData item and navigates when it is tapped. setData
 * fills the image, time, title, avatar strip, watch count and status view, stores the item and
 * installs the click handler, so taps do nothing until setData has run. A tap routes straight to
 * the item's page_url; when that is empty, the view asks FlowhouseApi for a URL by room id inside
 * the view tree's lifecycle scope, then routes to the returned URL. A missing value or failed
 * request ends silently.
 */
package com.eltalix.yanxishe.exploreflowpage.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.common.ClickGuard
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.discussroom.R
import com.eltalix.yanxishe.exploreflowpage.entity.FlowHouseData
import com.eltalix.yanxishe.exploreflowpage.entity.FlowhousePersonPageUrlNetData
import com.eltalix.yanxishe.widget.SDAvatarListLayout
import explore.network.FlowhouseApi
import app.http.HttpRestManager
import router.Router
import kotlinx.coroutines.launch

class ExploreFlowItemView @JvmOverloads constructor(
    private val context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val backgroundImage: RoundWebImageView
    private val timeView: TextView
    private val titleView: TextView

    private val avatarList: SDAvatarListLayout
    private val watchCountView: TextView

    private val statusView: HDExploreStatusView

    /**
     * Kept so the click handler reads whichever item the latest setData call bound.
     */
    private var flowHouseData: FlowHouseData? = null


    /**
     * The service is created on first use, which happens only on the fallback path where page_url
     * is empty.
     */
    private val apiLazy = lazy { HttpRestManager.getInstance().createService(FlowhouseApi::class.java) }
    private val api by apiLazy

    init {
        inflate(context, R.layout.discuss_view_explore_flow_item, this)
        backgroundImage = findViewById(R.id.rv_explore_bg)
        timeView = findViewById(R.id.tv_explore_desc)
        titleView = findViewById(R.id.tv_explore_title)
        avatarList = findViewById(R.id.av_explore_avatar_list)
        watchCountView = findViewById(R.id.tv_explore_avatar_count)
        statusView = findViewById(R.id.cv_explore_status)
        statusView.setJumpToTargetPage {
        }
    }

    fun setData(item: FlowHouseData) {
        flowHouseData = item
        backgroundImage.setImageUrlRes(item.background_img, 0)
        timeView.text = item.time_desc
        titleView.text = item.name
        // A null or empty list hides the strip rather than showing an empty one.
        if (item.head_imgs.isNullOrEmpty()) {
            avatarList.visibility = View.GONE
        } else {
            avatarList.visibility = View.VISIBLE
            avatarList.setAvatarListUrl(item.head_imgs)
        }
        watchCountView.text = item.watch_num_desc
        statusView.setData(item)

        // Replaced on every call, so reused cards never stack handlers.
        setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            jumpToTargetPage()
        }

    }

    /**
     * 跳转
     */
    private fun jumpToTargetPage() {
        val pageUrl = flowHouseData?.page_url
        if (!pageUrl.isNullOrEmpty()) {
            Router.getInstance().build(Uri.parse(pageUrl)).navigation(context)
            return
        }
        // With no lifecycle owner, for example when the view is detached, the fallback does
        // nothing.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            val flowHouseData = flowHouseData ?: return@launch
            val roomId = flowHouseData.room_id ?: return@launch
            (context as? AbsBaseActivity)?.showLoading()

            // Errors are not shown to the user; if the request fails, the loading indicator is
            // hidden and navigation is skipped.
            val apiResponse: ApiResponse<FlowhousePersonPageUrlNetData?> = apiCall(showError = false) {
                api.getFlowhousePersonPageUrl(roomId)
            }

            (context as? AbsBaseActivity)?.hideLoadingProgress()
            if (apiResponse !is ApiResponse.Success) {
                return@launch
            }
            // A success with null data or a null page_url also ends without navigating.
            val pageUrl = apiResponse.data?.page_url ?: return@launch
            Router.getInstance().build(Uri.parse(pageUrl)).navigation(context)
            return@launch
        }
    }

}
