/*
 * Routed activity for the share-open path that shows only the empty layout and binds no views or
 * listeners, so it displays nothing itself.
 */
package com.eltalix.yanxishe.modules.company

import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.company.R

@Route(path = HDShareOpenActivity.ROUTER_PATH, name = "分享打开app activity")
class HDShareOpenActivity : AbsBaseActivity() {

    companion object {
        private const val TAG = "DialogShareActivity"
        const val ROUTER_PATH = "/share/open"
    }

    override fun setContentView() {
        setContentView(R.layout.layout_empty)
    }

    override fun initView() {

    }

    override fun bindListener() {

    }
}
