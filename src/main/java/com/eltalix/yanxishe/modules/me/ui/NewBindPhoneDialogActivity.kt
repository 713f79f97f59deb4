/*
 * Runs as a routed activity with empty content, view and listener setup; once initData completes
 * it shows NewBindPhoneDialogFragment through mFragmentManager, passing itself as the
 * BindPhoneListener, whose success callback does nothing.
 */
package com.eltalix.yanxishe.modules.me.ui

import android.os.Bundle
import com.eltalix.yanxishe.modules.me.ui.BindPhoneListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.template.AbsBaseActivity

@Route(path = NewBindPhoneDialogActivity.ROUTER_PATH)
class NewBindPhoneDialogActivity: AbsBaseActivity(), BindPhoneListener {
    companion object {
        const val ROUTER_PATH = "/bind/phone/dialog"
    }

    override fun setContentView() {

    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        showDialog()
    }

    override fun initView() {

    }

    override fun bindListener() {

    }

    fun showDialog(){
        NewBindPhoneDialogFragment.newInstance(this).show(mFragmentManager,"NewBindPhoneDialogFragment")
    }

    override fun onBindPhoneSuccess() {
    }
}
