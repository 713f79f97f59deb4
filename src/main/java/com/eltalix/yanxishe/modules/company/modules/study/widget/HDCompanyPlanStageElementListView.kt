/*
 * Lays out plan elements as a single-column grid with 24dp between rows, reusing a recycled item
 * view when it has the right type and binding the element into it. Tapping an element opens its
 * page_url through the router.
 */
package com.eltalix.yanxishe.modules.company.modules.study.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.eltalix.yanxishe.modules.company.entity.HDCompanyPlanStageElementBean
import com.eltalix.yanxishe.modules.company.widget.HDCompanyPlanStageElementItemView
import com.eltalix.yanxishe.widget.scrollview.CustomHatGridView

import router.Router
import app.common.ScreenUtils

class HDCompanyPlanStageElementListView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : CustomHatGridView<HDCompanyPlanStageElementBean>(context, attrs) {

    init {
        setNumColumns(1)
        setRowSpacing(ScreenUtils.getInstance().dpToPx(24))
    }

    override fun createItemView(convertView: View?, parent: ViewGroup?, data: HDCompanyPlanStageElementBean): View {
        // A convertView of any other type, or none, causes a new item view to be created.
        val itemView = convertView as? HDCompanyPlanStageElementItemView ?: HDCompanyPlanStageElementItemView(context)
        itemView.setData(data)
        return itemView
    }

    override fun onItemClick(view: View?, element: HDCompanyPlanStageElementBean?) {
        element ?: return
        // Without a page_url the tap does nothing; no visit is reported here, even for link
        // missions.
        val url = element.page_url ?: return
        Router.getInstance().build(Uri.parse(url)).navigation(context)
    }

}
