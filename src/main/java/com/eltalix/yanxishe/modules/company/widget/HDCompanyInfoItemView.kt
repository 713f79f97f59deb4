/*
 * Binds one company's logo and name into an inflated row layout and marks whether that company is
 * selected. bindData sets every view it touches on each call, so the same item can be rebound when
 * the selection changes.
 */
package com.eltalix.yanxishe.modules.company.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.common.ScreenUtils
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.model.HDCompanyInfo

class HDCompanyInfoItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val logoView: RoundWebImageView
    private val nameView: TextView
    private val selectedIconView: ImageView

    init {
        inflate(context, R.layout.item_company_info_view, this)
        logoView = findViewById(R.id.iv_company_icon)
        nameView = findViewById(R.id.tv_company_name)
        selectedIconView = findViewById(R.id.iv_selected_icon)
    }

    /**
     * isVisible hides the selection icon with GONE, which frees its space. selected picks between
     * the selected and unselected icon and, when true, draws a 1 dp orange border round the logo.
     */
    fun bindData(data: HDCompanyInfo, isVisible: Boolean = true, selected: Boolean = false) {
        logoView.setImageUrl(data.company_logo)
        nameView.text = data.company_name
        selectedIconView.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
        selectedIconView.setImageResource(
            if (selected) R.mipmap.icon_company_select else R.drawable.icon_company_un_select
        )
        if (selected) {
            logoView.setBorderColor(Color.parseColor("#ff7801"))
            logoView.setBorderWidth(ScreenUtils.getInstance().dp(1).toFloat())
        } else {
            // Unselected logos get zero border width, so the colour set by an earlier selected
            // bind does not show.
            logoView.setBorderWidth(ScreenUtils.getInstance().dp(0).toFloat())
        }
    }
}
