/*
 * A FrameLayout that inflates its binding in init and is filled by bindUserCenterData from a
 * HDUserCenterNetData. dhy_info supplies the VIP title, button text, description, background image
 * and the aspect ratio of layoutVip. innovation_info decides whether the lab entry is shown, and
 * what it says. The click listener set in init reads whatever data was last stored, so a click
 * before the first bind does nothing, and a click after it opens page_url through Router.
 */
package com.eltalix.yanxishe.modules.usercenter.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.WidgetUsercenterVipInfoViewBinding
import com.eltalix.yanxishe.modules.usercenter.entity.HDUserCenterNetData
import app.permission.ImageLoader2
import router.Router

/**
 * 个人中心会员信息及创新实验室入口
 */
class UserCenterVipInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    private var binding: WidgetUsercenterVipInfoViewBinding? = null

    /**
     * Null until bindUserCenterData runs; the click listener reads it at click time, so it always
     * sees the latest bind.
     */
    private var userCenterData: HDUserCenterNetData? = null

    init {
        binding = WidgetUsercenterVipInfoViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.layoutUserTasteInfo?.setOnClickListener {
            userCenterData?.innovation_info?.run {
                val jumpUrl = page_url
                // A null page_url makes the click do nothing; an empty string is not filtered
                // here.
                if (jumpUrl != null) {
                    Router.getInstance().build(Uri.parse(jumpUrl)).navigation(context)
                }
            }
        }
    }

    fun bindUserCenterData(data: HDUserCenterNetData) {
        // Stored before the binding check, so the click handler gets the data even if the rest of
        // the method returns early.
        userCenterData = data
        if (binding == null) {
            return
        }
        data.dhy_info?.run {
            binding?.tvVipTitle?.text = title
            binding?.tvJoin?.text = button_text
            binding?.tvVipDesc?.text = desc

        }

        // A null or empty img_url shows the local mipmap; otherwise the loader is called with that
        // same mipmap as its last argument.
        if (data.dhy_info?.img_url.isNullOrEmpty()) {
            binding?.ivBg?.setImageResource(R.mipmap.person_bg_vip_status)
        } else {
            ImageLoader2.loadImage(context, data.dhy_info?.img_url, binding?.ivBg, R.mipmap.person_bg_vip_status)
            data.dhy_info?.ratio?.let {
                // Only a positive ratio reshapes layoutVip. For example, ratio 2.5 becomes
                // dimensionRatio "2.5", which means width to height of 2.5:1.
                if (it > 0) {
                    binding?.layoutVip?.run {
                        (this.layoutParams as ConstraintLayout.LayoutParams).run {
                            dimensionRatio = data.dhy_info?.ratio?.toString() ?: "5.75"
                            // The params are set back on the view so the new ratio takes effect.
                            // The cast above throws unless layoutVip sits in a ConstraintLayout.
                            setLayoutParams(this)
                        }
                    }
                }
            }
        }

        // With no innovation_info the entry is GONE, so it takes no space in the layout.
        data.innovation_info?.run {
            //创新实验室
            binding?.layoutUserTasteInfo?.visibility = View.VISIBLE
            binding?.tvTasteInfo?.text = title
            binding?.tvToTaste?.text = button_desc
        } ?: run {
            binding?.layoutUserTasteInfo?.visibility = View.GONE
        }
    }
}
