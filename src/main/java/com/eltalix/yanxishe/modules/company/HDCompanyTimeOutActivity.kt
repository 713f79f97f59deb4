/*
 * Routed activity that shows only the empty layout and sets up no views or listeners, so opening
 * its route just shows a blank screen.
 */
package com.eltalix.yanxishe.modules.company

import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.company.R

@Route(path = HDCompanyTimeOutActivity.ROUTER_PATH, name = "企业版超时弹窗提示activity")
class HDCompanyTimeOutActivity : AbsBaseActivity() {

    companion object {
        private const val TAG = "DialogShareActivity"
        const val ROUTER_PATH = "/business/muti_enterprise"
    }

    override fun setContentView() {
        setContentView(R.layout.layout_empty)
    }

    override fun initView() {

    }

    override fun bindListener() {

    }
}
