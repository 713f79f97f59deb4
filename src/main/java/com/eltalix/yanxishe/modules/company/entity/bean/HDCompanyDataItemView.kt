/*
 * A card view for one data-board entry. Construction inflates the item layout into this
 * FrameLayout, looks up the title and value TextViews, and gives the value text a condensed font
 * loaded from assets. Later, setData fills both views from an HDCompanyDataBean, passing the value
 * through TextMixUtils.formatRichText with fixed colours and text sizes.
 */
package com.eltalix.yanxishe.modules.company.entity.bean

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.tools.TextMixUtils

class HDCompanyDataItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
):FrameLayout(context, attrs){

    /**
     * Each new instance reads the font from assets again, because createFromAsset runs once per
     * view.
     */
    private val typeface = Typeface.createFromAsset(context.assets, "fonts/DINCondensedC-2.ttf")

    private val titleView:TextView
    private val valueView:TextView

    init {
        inflate(context, R.layout.company_view_data_board_item,this)

        titleView = findViewById(R.id.tv_data_title)
        valueView = findViewById(R.id.tv_data_value)

        valueView.typeface = typeface
    }

    fun setData(data: HDCompanyDataBean) {
        titleView.text = data.title
        // If formatting returns null or empty text, the view is set to an empty string, so it does
        // not keep text from an earlier item.
        valueView.text = TextMixUtils.formatRichText(
            context,
            data.value,
            R.color.HD_grey01,
            R.dimen.text_xxl_28,
            R.color.HD_grey01,
            R.dimen.text_ss_12,
            true
        ).let { if (it.isNullOrEmpty()) "" else it }
    }
}
