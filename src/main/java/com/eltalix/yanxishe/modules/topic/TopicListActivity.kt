/*
 * Screen for the list of purchased topics, reached through the router path below, that hosts a
 * TopicListFragment under a toolbar with a back arrow.
 */
package com.eltalix.yanxishe.modules.topic

import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.matecircle.R
import kotlin.jvm.JvmField

/**
 * <Pre>
 * 类名:  TopicListActivity
 * 功能:  已购话题列表
 * </>
</Pre> */
@Route(path = TopicListActivity.ROUTER_PATH)
class TopicListActivity : AbsBaseActivity(), Toolbar.OnMenuItemClickListener {

    companion object {
        const val ROUTER_PATH = "/matecircle/purchased/topic_list"
    }

    /**
     * Filled from the "page_from" extra by TopicListActivity$$ARouter$$Autowired, and exposed as a
     * plain field so it can be assigned directly.
     */
    @Autowired(name = "page_from")
    @JvmField
    var pageFrom: String? = null

    override fun setContentView() {
        setContentView(R.layout.activity_sku_list)
        val toolbar = actionBarToolbar
        setSupportActionBar(toolbar)
        toolbar.setOnMenuItemClickListener(this)
        // The toolbar must be set as the support action bar first, or supportActionBar is null and
        // this line throws.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal)
        // The built-in title is blanked so that only the custom toolbar_title text shows.
        toolbar.title = ""
        findViewById<TextView>(R.id.toolbar_title).text = "已购话题"
        toolbar.setNavigationOnClickListener(View.OnClickListener {
            onNavigationClick(it)
        })
    }

    override fun initView() {

    }

    override fun bindListener() {

    }

    override fun bindData() {
        super.bindData()
        val fragment = TopicListFragment()
        val fragmentTransaction = mFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.layout_sku_all, fragment)
        // Allows the commit even after the activity's state is saved, at the cost of the
        // transaction possibly not being restored.
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        return false
    }


    private fun onNavigationClick(v: View) {
        onBackPressed()
    }

}
