/*
 * Shows the user's branch in two chained requests. Each refresh fetches class info, and if it
 * holds an sxy entry, sets the toolbar title and fetches that branch by community id to fill the
 * avatar, notice and name views. A refresh starts from a pull-down on the refresh layout, from
 * bindData and from every onResume. BranchInfoCallback shows the empty view and stops the spinner
 * when the entry is missing or the request fails. SxyBranchCallback is handed the refresh layout
 * through withRefresh. The toolbar menu opens a web page through the router.
 */
package com.eltalix.yanxishe.modules.branch

import android.os.Bundle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.appcompat.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import com.eltalix.bugatti.ImageLoader
import com.eltalix.connect.RequestExecutor
import com.eltalix.connect.ServiceFactory
import com.eltalix.connect.callback.BaseCallback
import com.eltalix.connect.callback.LoadingCallback
import com.eltalix.connect.old.ApiConfig
import com.eltalix.yanxishe.R
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.widget.XSwipeRefreshLayout
import com.eltalix.yanxishe.modules.branch.entity.net.MyBranchNet
import com.eltalix.yanxishe.modules.classs.api.ClassApi
import com.eltalix.yanxishe.modules.course.entity.SxyBranchBean
import com.eltalix.yanxishe.router.RouteConstants
import com.eltalix.yanxishe.router.RouteRequest
import com.eltalix.yanxishe.router.Router

class BranchSxyActivity : AbsBaseActivity(), SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener {
    override fun setContentView() {
        // Window features have to be requested before setContentView adds content, so this call
        // must stay first.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY)
        setContentView(R.layout.activity_branch_sxy)

        val mToolbar = actionBarToolbar
        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        mToolbar.setNavigationIcon(R.mipmap.ic_back_normal)
        mToolbar.setOnMenuItemClickListener(this)
        // The built-in title is blanked because the name goes into the separate toolbar_title
        // TextView in BranchInfoCallback.
        supportActionBar!!.title = ""
        mToolbar.setNavigationOnClickListener { onBackPressed() }
    }


    override fun initView() {

    }

    override fun bindListener() {
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the foreground, not only on first display.
        onRefresh()
    }

    override fun initData() {
        // Makes a pull-down on the refresh layout call onRefresh on this activity.
        findViewById<XSwipeRefreshLayout>(R.id.branch_refresh).setOnRefreshListener(this)
    }

    override fun bindData() {
        onRefresh()
    }

    override fun onRefresh() {
        val serviceApi = ServiceFactory.getInstance().create(ClassApi::class.java)
        // Only the first stage runs here; BranchInfoCallback starts the second request, so the
        // title and branch views fill in two steps.
        RequestExecutor.execute(serviceApi.classInfo, BranchInfoCallback().bind(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu_branch, menu)
        return true
    }

    /**
     * Returns true for every item, so ids other than action_change_community are also reported as
     * handled and do nothing.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val bundle = Bundle()
        when (item.itemId) {

            R.id.action_change_community -> {
                // The page address is ApiConfig.getHost() with a fixed path appended, read at
                // click time.
                bundle.putString("url", ApiConfig.getHost() + "/feedback/change_community.html")
                val routeRequest = RouteRequest.RouteRequestBuilder().setContext(mContext).setRoute(RouteConstants.WEB_PAGE)
                    .setBundle(bundle).build()
                Router.getInstance().route(routeRequest)
            }
        }
        return true
    }

    /**
     * This is the second stage; it is reached only from BranchInfoCallback after an sxy entry was
     * found.
     */
    private fun loadSxyBranch(communityId: String) {
        RequestExecutor.execute(ServiceFactory.getInstance().create(ClassApi::class.java).getSxyBranch(communityId),
                SxyBranchCallback().withRefresh(findViewById<XSwipeRefreshLayout>(R.id.branch_refresh)).bind(this))
    }

    inner class BranchInfoCallback : BaseCallback<MyBranchNet>() {

        override fun onSuccess(position: Int, net: MyBranchNet?) {
            // A null response and a response without sxy both go to the empty branch below.
            val myBranch = net?.sxy
            if (myBranch != null) {
                val communityId = myBranch.community_id
                val toolbarTitle = this@BranchSxyActivity.findViewById<TextView>(R.id.toolbar_title)
                toolbarTitle.text = myBranch.name
                loadSxyBranch(communityId)
            } else {
                val emptyView = this@BranchSxyActivity.findViewById<View>(R.id.iv_empty)
                emptyView.visibility = View.VISIBLE
                // The spinner is stopped here because no second request follows. On the success
                // path this is left to SxyBranchCallback.
                this@BranchSxyActivity.findViewById<XSwipeRefreshLayout>(R.id.branch_refresh).isRefreshing = false
            }

        }

        override fun onFailure(position: Int, e: Throwable?) {
            val emptyView = this@BranchSxyActivity.findViewById<View>(R.id.iv_empty)
            emptyView.visibility = View.VISIBLE
            this@BranchSxyActivity.findViewById<XSwipeRefreshLayout>(R.id.branch_refresh).isRefreshing = false
        }

    }

    inner class SxyBranchCallback : LoadingCallback<SxyBranchBean>() {

        /**
         * Hides the empty view left by an earlier failure. It puts notice into the count view and
         * name into the manager view, then loads image into the avatar.
         */
        override fun onSuccess(position: Int, data: SxyBranchBean) {
            val errorView = this@BranchSxyActivity.findViewById<View>(R.id.iv_empty)
            errorView.visibility = View.GONE

            val avatarView = this@BranchSxyActivity.findViewById<ImageView>(R.id.iv_sxy_avatar)
            avatarView.visibility = View.VISIBLE

            val countView = this@BranchSxyActivity.findViewById<TextView>(R.id.tv_sxy_count)
            countView.text = data.notice

            val managerView = this@BranchSxyActivity.findViewById<TextView>(R.id.tv_sxy_manager)
            managerView.text = data.name

            ImageLoader.load(this@BranchSxyActivity, data.image, this@BranchSxyActivity.findViewById<ImageView>(R.id.iv_sxy_avatar))
        }

        /**
         * Shows the empty view and prints the message, but does not change the spinner itself.
         */
        override fun onFailure(position: Int, throwable: Throwable) {
            val errorView = this@BranchSxyActivity.findViewById<View>(R.id.iv_empty)
            errorView.visibility = View.VISIBLE
            println(throwable.localizedMessage)
        }
    }

}
