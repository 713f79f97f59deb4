package com.eltalix.yanxishe.modules.pay.youzan

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.joinpay.R
import com.eltalix.yanxishe.joinpay.databinding.ActivityYouZanWebBinding

/**
 * The Youzan shop page as a screen ("/pay/youzan" without is_fragment = 1, see YouZanInterceptor):
 * hosts YouZanWebFragment with the route's url; Back steps back in the shop's pages first.
 */
@Route(path = "/pay/youzan")
class YouZanWebActvity : AbsBaseActivity() {

    private lateinit var binding: ActivityYouZanWebBinding
    private var fragment: YouZanWebFragment? = null

    override fun setContentView() {
        binding = ActivityYouZanWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        val webFragment = YouZanWebFragment()
        webFragment.arguments = Bundle().apply {
            putString("url", intent.getStringExtra("url"))
            putBoolean("show_title_bar", true)
        }
        fragment = webFragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.youzan_framelayout, webFragment)
            .commitAllowingStateLoss()
    }

    override fun bindListener() {
    }

    override fun onBackPressed() {
        if (fragment?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }
}
