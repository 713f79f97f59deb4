/*
 * Shows a team's must-see list for the team and entry ids passed in through the route. The list
 * loads once from initData and again on each later resume while no load is running. refreshData
 * fetches through ColearingTeamApi in the lifecycle scope and keeps the raw response in netData.
 * It turns the response into list models for the adapter, then shows or hides the share bar and
 * the edit menu item from what came back. The share and edit handlers read netData, so they act
 * only after a successful load.
 */
package com.eltalix.yanxishe.modules.sytafen.mustsee

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.ArrayUtils
import com.eltalix.astonmartin.DisplayUtil
import app.http.HttpRestManager
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.HDExceptionViewManager
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.MatecircleActivitySytafenMustSeeListBinding
import analytics.ElementTrack
import com.eltalix.yanxishe.modules.sytafen.api.ColearingTeamApi
import com.eltalix.yanxishe.modules.sytafen.mustsee.adapter.SytafenMustSeeListAdapter
import com.eltalix.yanxishe.modules.sytafen.mustsee.entity.net.TeamMustSeeListNetData
import com.eltalix.yanxishe.modules.sytafen.mustsee.model.TeamMustSeeModel
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder
import com.eltalix.yanxishe.modules.course.share.CourseShareManager
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.coroutines.launch
import org.json.JSONObject

@Route(path = SytafenMustSeeListActivity.ROUTER_PATH)
class SytafenMustSeeListActivity : AbsBaseActivity(), Toolbar.OnMenuItemClickListener {
    companion object {
        const val ROUTER_PATH = "/learnplan/mustseelist"

        const val PARAM_TEAM_ID = "team_id"
        const val PARAM_SEE_ID = "see_id"
    }

    /**
     * Stays false until the first onResume finishes, so that first resume, which follows the load
     * started in initData, does not start a second load.
     */
    private var resumed = false
    /**
     * True while refreshData's coroutine is between its start and its end; onResume checks it so
     * that loads do not overlap.
     */
    private var loading = false

    private lateinit var viewBinding: MatecircleActivitySytafenMustSeeListBinding
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: SytafenMustSeeListAdapter

    private var editMenuItem: MenuItem? = null
    /**
     * Replaced only by a successful response; the share and edit clicks read it.
     */
    private var netData: TeamMustSeeListNetData? = null

    private val sytafenApi: ColearingTeamApi by lazy {
        HttpRestManager.getInstance().createService(ColearingTeamApi::class.java)
    }

    /**
     * Filled from the route extra named PARAM_TEAM_ID; the 0 default stays if nothing is injected.
     * onNewIntent compares it with the incoming intent.
     */
    @JvmField
    @Autowired(name = PARAM_TEAM_ID)
    var mTeamId: Long? = 0L

    @JvmField
    @Autowired(name = PARAM_SEE_ID)
    var mSeeId: Long? = 0L

    /**
     * The toolbar's own title is blanked so that only the custom toolbar_title view shows the
     * heading.
     */
    override fun setContentView() {
        viewBinding = MatecircleActivitySytafenMustSeeListBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)

        setSupportActionBar(actionBarToolbar)
        actionBarToolbar.setOnMenuItemClickListener(this)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBarToolbar.setNavigationIcon(R.mipmap.ic_back_normal)
        actionBarToolbar.title = ""
        findViewById<TextView>(R.id.toolbar_title).text = "进组必看"
        actionBarToolbar.setNavigationOnClickListener {
            onBackClick(it)
        }
    }

    override fun bindListener() {
        viewBinding.shareButton.setOnClickListener {
            onShareClick(it)
        }
    }

    private fun refreshData() {
        lifecycleScope.launch {
            loading = true
            showLoading()
            // With showError set, apiCall handles the error display; here only the Success and
            // Failure results change the screen, and any other ApiResponse leaves it as it was.
            val response = apiCall(showError = true) {
                sytafenApi.fetchTeamMustSeeDetail(mTeamId, mSeeId)
            }
            hideLoadingProgress()
            when (response) {
                is ApiResponse.Success -> {
                    netData = response.data
                    val dataList = TeamMustSeeModel.fromNetData(response.data)
                    // A null or empty model list clears the adapter, shows the empty view and
                    // hides the share bar, since there is nothing to share.
                    if (dataList.isNullOrEmpty()) {
                        adapter.setNewData(null)
                        showEmptyView()
                        viewBinding.shareBar.visibility = View.GONE
                    } else {
                        adapter.setNewData(dataList)
                        viewBinding.shareBar.visibility = View.VISIBLE
                    }
                    // editMenuItem is still null if the menu has not been created yet;
                    // onCreateOptionsMenu then sets the visibility from netData instead.
                    editMenuItem?.isVisible = !response.data?.edit_jump_url.isNullOrEmpty()
                }
                is ApiResponse.Failure -> {
                    viewBinding.shareBar.visibility = View.GONE
                    editMenuItem?.isVisible = false
                    showEmptyView()
                }
                else -> {}
            }
            loading = false
        }
    }

    /**
     * Builds a new empty-state view on each call and places it in the adapter's empty-view slot.
     */
    private fun showEmptyView() {
        val errorData = ErrorData(
            "暂无进组必看",
            "",
            R.mipmap.template_ic_page_empty
        )
        val view = HDExceptionViewManager.getInstance().createErrorView(mContext, errorData)
        adapter.emptyView = view
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The Success and Failure branches use adapter, so initView must have built it before the
        // response is handled.
        refreshData()
    }

    override fun initView() {
        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        viewBinding.recyclerView.layoutManager = linearLayoutManager

        adapter = SytafenMustSeeListAdapter()
        // The divider under a type 1 item has size 0 and is transparent; every other divider is
        // 6dp of #f8f8f8, inset by 16dp. For types [0, 1, 0], a divider follows position 0, and
        // none follows position 1.
        viewBinding.recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(mContext)
            .sizeProvider(object : FlexibleDividerDecoration.SizeProvider {
            override fun dividerSize(position: Int, parent: RecyclerView?): Int {
                // A position outside adapter.data, for example while the data is empty, gets the
                // default divider rather than being looked up.
                if (ArrayUtils.isValidIndex(adapter.data, position)) {
                    val item = adapter.getItem(position)
                    if (item?.type == 1) {
                        return 0
                    }
                }
                return DisplayUtil.getInstance().dpToPx(6f)
            }
        }).colorProvider(object : FlexibleDividerDecoration.ColorProvider {
            override fun dividerColor(position: Int, parent: RecyclerView?): Int {
                if (ArrayUtils.isValidIndex(adapter.data, position)) {
                    val item = adapter.getItem(position)
                    if (item?.type == 1) {
                        return Color.TRANSPARENT
                    }
                }
                return Color.parseColor("#f8f8f8")
            }
        }).margin(DisplayUtil.getInstance().dpToPx(16f)).build())

        viewBinding.recyclerView.adapter = adapter
    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    /**
     * Sharing happens only when the last successful response carried share_param; routerPath is
     * passed as page_id in the extras.
     */
    private fun onShareClick(v: View) {
        netData?.share_param?.let {
            val extras = JSONObject()
            extras.put("page_id", routerPath)
            CourseShareManager.getInstance().shareCourseBasic(WidgetBinder.findActivity(mContext),
                null, null, null, it, extras)
        }

        // The click is logged even when no share was started.
        val analyticsProperty = EventProperties()
        analyticsProperty.put("page_id", routerPath)
        analyticsProperty.put("element_name", "分享")
        ElementTrack.trackElementClick(analyticsProperty)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.matecircle_common_toolbar_menu, menu)
        editMenuItem = menu.findItem(R.id.action)
        // Hidden until refreshData knows whether an edit URL exists (it may have answered already).
        editMenuItem?.isVisible = !netData?.edit_jump_url.isNullOrEmpty()
        // Replaces the item title with "编辑", coloured #4287fb across its whole length by one span.
        editMenuItem?.let { item ->
            val spannableStringBuilder = SpannableStringBuilder()
            val editColor = Color.parseColor("#4287fb")
            ForegroundColorSpan(editColor).let {
                val startPos = spannableStringBuilder.length
                spannableStringBuilder.append("编辑")
                spannableStringBuilder.setSpan(it, startPos, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            item.title = spannableStringBuilder
        }
        return true
    }

    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        // The edit page opens only when netData holds an edit_jump_url; the URL is parsed and
        // routed through ARouter, and the click is logged only in that case.
        if (menuItem?.itemId == R.id.action) {
            netData?.edit_jump_url?.let {
                ARouter.getInstance().build(Uri.parse(it)).navigation(mContext)

                val analyticsProperty = EventProperties()
                analyticsProperty.put("page_id", routerPath)
                analyticsProperty.put("element_name", "编辑")
                ElementTrack.trackElementClick(analyticsProperty)
            }
        }
        return false
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // getLong gives 0 for a missing team_id, and a null extras bundle gives null. A different
        // team restarts the screen with the new intent: with team 5 shown, an intent for team 7
        // relaunches, and one for team 5 leaves the screen as it is.
        val oldTeamId = mTeamId
        val newTeamId = intent?.extras?.getLong(PARAM_TEAM_ID)
        if (newTeamId != oldTeamId) {
            finish()
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Later resumes, for example after coming back from the edit page, reload the list so that
        // changes show.
        if (resumed && !loading) {
            refreshData()
        }
        resumed = true
    }
}
