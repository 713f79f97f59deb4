/*
 * Shows a user-center card that parses a JSON element into a DiscoveryGoodWork, fills the card
 * title and the "more" label, and passes the work to an embedded GoodWorkItemView. Only the "more"
 * label is wired here; it opens the work's all_jump_url through ARouter.
 */
package com.eltalix.yanxishe.goodwork.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.eltalix.yanxishe.goodwork.entity.DiscoveryGoodWork
import com.eltalix.yanxishe.goodworklib.databinding.GoodWorkUserCenterGoodWorkViewBinding

import java.lang.Exception

class UserCenterGoodWorkView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : FrameLayout(
        context, attrs
) {
    private lateinit var viewBinding: GoodWorkUserCenterGoodWorkViewBinding
    private lateinit var mContext: Context
    private var goodWork: DiscoveryGoodWork? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        mContext = context
        viewBinding =
            GoodWorkUserCenterGoodWorkViewBinding.inflate(LayoutInflater.from(context), this, true)
        // The handler reads goodWork at click time, so a tap before any successful setDataUi, or
        // with no all_jump_url, does nothing.
        viewBinding.totalText.setOnClickListener {
            handleClick(this)
        }
    }

    private fun handleClick(userCenterView: UserCenterGoodWorkView?) {
        val jumpUrl = goodWork?.all_jump_url
        if (goodWork == null || jumpUrl == null) {
            return
        }
        if (userCenterView?.goodWork != null && userCenterView.goodWork != null) {
            ARouter.getInstance()
                    .build(Uri.parse(jumpUrl))
                    .navigation(mContext)
        }
    }

    /**
     * 绑定数据
     *
     * @param userAttrDataObj
     */
    fun setDataUi(userAttrDataObj: JsonElement?) {
        // A null element or a parse failure leaves goodWork unchanged, so the card keeps showing
        // any work from an earlier call; only when no work was ever parsed does it return without
        // touching the views.
        if (userAttrDataObj != null) {
            try {
                goodWork =
                    Gson().fromJson(userAttrDataObj, DiscoveryGoodWork::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (goodWork == null) {
            return
        }
        viewBinding.cardTitleText.text = goodWork?.model_title
        //更多
        viewBinding.totalText.text = goodWork?.more_word
        // No name callback is passed, so taps on the item inside this card are reported through
        // click tracking.
        viewBinding.goodWorkItemView.bind(goodWork)
    }
}
