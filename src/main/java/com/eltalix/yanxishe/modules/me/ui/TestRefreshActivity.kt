/*
 * Demo screen where pull-to-refresh drives a list of sample rows. initView hooks the refresh
 * listener, binds an adapter over the shared items list, shows the spinner and starts a first
 * load. loadViewData then waits inside a coroutine tied to the activity lifecycle, refills that
 * same list in place, notifies the adapter and hides the spinner. setContentView must run before
 * initView, because initView reads viewBinding.
 */
package com.eltalix.yanxishe.modules.me.ui

import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.person.R
import com.eltalix.yanxishe.person.databinding.TestRefreshLayoutBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TestRefreshActivity : AbsBaseActivity() {
    private lateinit var viewBinding: TestRefreshLayoutBinding
    /**
     * The adapter holds this same list, so loadViewData changes it in place and then has to notify
     * the adapter.
     */
    private val items = ArrayList<String>()
    private lateinit var mBaseQuickAdapter: BaseQuickAdapter<String, BaseViewHolder>

    override fun setContentView() {
        viewBinding = TestRefreshLayoutBinding.inflate(LayoutInflater.from(this))
        super.setContentView(viewBinding.root)
    }

    override fun initView() {
        viewBinding.recyclerView.isNestedScrollingEnabled = false
        viewBinding.refreshLayout.setOnRefreshListener {
            // Each pull waits 10000 ms (10 s) before the rows change.
            loadViewData(10000)
        }
        viewBinding.recyclerView.layoutManager =
            LinearLayoutManager(mContext)
        mBaseQuickAdapter =
            object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.test_refresh_layout_item, items) {
                override fun convert(holder: BaseViewHolder, item: String) {
                    holder.setText(R.id.tv_title,item)
                }
            }
        viewBinding.recyclerView.adapter = mBaseQuickAdapter
        // The first load does not come from a pull, so the spinner is shown here by hand.
        viewBinding.refreshLayout.showRefreshView()
        loadViewData(10000)
    }

    override fun bindListener() {

    }

    // Waits for the given delay, then fills the list with 20 sample rows and stops the refresh indicator
    private fun loadViewData(delay: Long) {
        lifecycleScope.launch {
            // The wait runs in lifecycleScope, so it is cancelled if the activity is destroyed and
            // nothing is touched afterwards.
            delay(delay)
            // Clearing first keeps each refresh at exactly 20 rows instead of adding 20 more every
            // time.
            items.clear()
            for (index in 1..20) {
                items.add("数据阿斯顿发奶咖就是对方能看见你$index")
            }
            mBaseQuickAdapter.notifyDataSetChanged()
            viewBinding.refreshLayout.isRefreshing = false
        }
    }
}
