/*
 * A web-view page for course sorting. newInstance stores the given URL in the arguments under
 * "url", and getRouterPath reports the fixed path "/home/course/sort".
 */
package com.eltalix.yanxishe.modules.main

import android.net.Uri
import android.os.Bundle
import com.eltalix.yanxishe.web.BaseWebViewFragment

class CourseSortWebFragment: BaseWebViewFragment() {
    override fun getPageTitle(): String? {
        return title.toString()
    }

    companion object {

        private val routerPath = "/home/course/sort"
        private var sortUri: Uri? = Uri.parse("yanxishe:/$routerPath")

        fun newInstance(url:String?) : CourseSortWebFragment{
            val fragment = CourseSortWebFragment()
            val bundle = Bundle()
            bundle.putString("url",url);
            fragment.arguments = bundle;
            return fragment
        }
    }

    override fun getRouterPath(): String? {
        return CourseSortWebFragment.routerPath
    }
}
