/*
 * Shows the online college tab: binding requests a schedule URL from the HTTP service and, on
 * success, embeds a web page for it in a child fragment and sets the title bar from the response.
 * A receiver on the event bus repeats the same request when a payment-success intent arrives,
 * which rebuilds the embedded page. The title bar's top padding follows the status bar height from
 * the activity-scoped view model. The lateinit views are assigned in initView, so initView must
 * run before the callback touches them.
 */
package com.eltalix.yanxishe.modules.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import callback.HttpCallback
import app.common.ResourceUtils
import app.event.EventReceiver
import app.event.RxBus
import app.http.HttpResultMerger
import app.http.HttpRestManager
import app.http.UriUtils2
import router.Router
import analytics.HomeTrack
import com.eltalix.analytics.model.EventProperties
import com.eltalix.yanxishe.base.BaseSensorDataFragment
import com.eltalix.yanxishe.modules.main.api.OnlineCollegeApi
import com.eltalix.yanxishe.modules.main.entity.OnLineScheduleUrl
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import com.eltalix.yanxishe.web.R
import kotlinx.coroutines.launch

class OnlineCollegeFragment : BaseSensorDataFragment() {

    private lateinit var searchButton: ImageButton
    private lateinit var titleView: TextView
    private lateinit var titleBarView: View

    /**
     * Created lazily, so the service is built on the first loadScheduleUrl call.
     */
    private val homeApi by lazy { HttpRestManager.getInstance().createService(OnlineCollegeApi::class.java) }
    val systemBarsViewModel by activityViewModels<SystemBarsViewModel>()

    override fun onInflaterRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return layoutInflater.inflate(R.layout.fragment_home_online_college, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initData() {
        RxBus.getInstance().subscribeIntent(PaySuccessReceiver().bindComponent(this))
    }

    override fun initView(view: View) {
        searchButton = view.findViewById(R.id.imb_search)
        titleView = view.findViewById(R.id.tv_title)
        titleBarView = view.findViewById(R.id.cl_title)

        // The collection is bound to the view lifecycle, so it stops when the view is destroyed.
        // Each emission re-applies the top padding.
        viewLifecycleOwner.lifecycleScope.launch {
            systemBarsViewModel.statusFlow.collect {
                titleBarView.setPadding(0, it.statusBarsHeight, 0, 0)
            }
        }
    }

    override fun bindData() {
        loadScheduleUrl()
    }

    override fun bindListener() {
        searchButton.setOnClickListener { onSearchClick(it) }
    }

    private fun onSearchClick(view: View) {
        Router.getInstance().build("/course/search").navigation(mContext)

        val properties = EventProperties()
        properties.put("page_id", routerPath)

        HomeTrack.trackSearchBoxClick(properties)
    }

    override fun getPageTitle(): String {
        return ResourceUtils.getString2(R.string.page_title_main_course_fragment)
    }

    override fun getRouterPath(): String = "/home/course"

    private inner class PaySuccessReceiver : EventReceiver<Intent>() {
        override fun onReceive(model: Intent?) {
            // A null intent, or an intent with any other action, is ignored.
            if (model != null && "RESULT_PAY_SUCCESS" == model.action) {
                loadScheduleUrl()
            }
        }
    }

    /**
     * 获取 tab 标题
     */
    fun loadScheduleUrl() {
        // bindLifeCycle ties delivery of the result to this fragment's lifecycle.
        HttpResultMerger.subscribeWithCallback(homeApi.getOnlineScheduleUrl(), ScheduleCallback().bindLifeCycle(this))
    }

    private inner class ScheduleCallback : HttpCallback<OnLineScheduleUrl>() {
        override fun onSuccess(code: Int, data: OnLineScheduleUrl?) {
            data?.tab_info?.let {
                val webFragment = CourseSortWebFragment.newInstance(it.h5_url).apply {
                    this.title = it.title
                }
                // Each successful response replaces the previous web fragment in the container.
                // commitAllowingStateLoss lets the commit go through even after the state has been
                // saved.
                childFragmentManager.beginTransaction().replace(R.id.online_fragment, webFragment).commitAllowingStateLoss()

                val uri = Uri.parse(it.h5_url)
                val hideNbar = UriUtils2.getQueryParam(uri, "hide_nbar")
                titleView.text = it.title
                // The title and the search button are shown only for a non-empty title. A null or
                // "" title hides both.
                titleView.isVisible = it.title?.isNotEmpty() == true
                searchButton.isVisible = it.title?.isNotEmpty() == true

                // For example, an h5_url ending in "?hide_nbar=1" hides the title bar. Any other
                // value, or no such parameter, shows it.
                titleBarView.isVisible = hideNbar != "1"
            } ?: apply {
                titleView.isVisible = false
                searchButton.isVisible = false
            }
        }

        override fun onFail(code: Int, throwable: Throwable) {
        }
    }

    companion object {
        private val COURSE_URI = Uri.parse("yanxishe://home/course")
        fun getCourseUri(): Uri {
            return COURSE_URI
        }
    }
}
