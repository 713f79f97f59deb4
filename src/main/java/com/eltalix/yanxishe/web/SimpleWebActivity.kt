/*
 * Shows one web page in an in-app web view, built from a URL in the launching intent plus common
 * request parameters, an optional page id and the account's phone number. initView sets up the
 * toolbar and loads the page. Back presses walk the web view's history before leaving, while the
 * navigation icon and the close menu item finish the activity directly.
 */
package com.eltalix.yanxishe.web

import androidx.appcompat.widget.Toolbar
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import com.eltalix.connect.HttpUtils
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.base.AbsBaseActivity
import account.AccountManager
import com.eltalix.yanxishe.widget.MyWebView

class SimpleWebActivity : AbsBaseActivity(), Toolbar.OnMenuItemClickListener {

    /**
     * Empty unless the intent supplies "page_id", and only added to the query when non-empty.
     */
    var pageId = ""

    override fun setContentView() {
        setContentView(R.layout.activity_simple_web)
    }

    override fun initView() {
        setSupportActionBar(actionBarToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBarToolbar.setNavigationIcon(R.mipmap.ic_back_normal)
        actionBarToolbar.setOnMenuItemClickListener(this)
        actionBarToolbar.title = ""
        val tv_title = findViewById<TextView>(R.id.toolbar_title)!!
        // The title is read before loadUrl runs below, so it reflects the web view's state at this
        // point, not the requested page.
        tv_title.text = findViewById<MyWebView>(R.id.web_simple)!!.title
        actionBarToolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })

        // Calling toString on a null result gives the text "null", so a missing "url" extra still
        // reaches addUrlParam instead of failing here.
        val url = intent?.extras?.getString("url").toString()
        // Absent page id stays empty so it is not sent as the text "null"
        pageId = intent?.extras?.getString("page_id") ?: ""
        var params = HttpUtils.getCommonParams()
        if(!TextUtils.isEmpty(pageId)) {
            params.put("pageId", pageId)
        }

        var phone = AccountManager.getInstance().getPhone()
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone)
        }


        // Nothing is loaded when addUrlParam returns null.
        HttpUtils.addUrlParam(url, params)?.let {
            findViewById<MyWebView>(R.id.web_simple)!!.loadUrl(it)
        }
    }

    override fun bindListener() {
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu_web, menu)
        return true
    }

    /**
     * Returns true for every item, not just close, so all clicks count as handled.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        item?.let {
            when (it.itemId) {
                R.id.action_close -> {
                    finish()
                }
            }
        }
        return true
    }

    override fun onBackPressed() {
        val webView = findViewById<MyWebView>(R.id.web_simple)!!
        // Only once the web view has no history left does the default back handling run.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
