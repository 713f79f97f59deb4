/*
 * Web fragment that gives BaseWebViewFragment a page title from string resources and a fixed
 * router path.
 */
package com.eltalix.yanxishe.modules.main

import android.net.Uri
import com.eltalix.yanxishe.web.BaseWebViewFragment
import com.eltalix.yanxishe.web.R
import app.common.ResourceUtils

class OneThoughtWebFragment : BaseWebViewFragment() {
    override fun getPageTitle(): String? {
        return ResourceUtils.getString2(R.string.page_title_main_course_type_fragment)
    }
    companion object {
        /**
         * getRouterPath returns this path, and routerUri also builds it with the scheme prefixed.
         */
        private const val ROUTER_PATH = "/home/course/one"
        private var routerUri : Uri = Uri.parse("yanxishe:/"+ ROUTER_PATH)
    }
    override fun getRouterPath(): String? {
        return ROUTER_PATH
    }
}
