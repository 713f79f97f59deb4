/*
 * Shows a row of company learning-data entries as a grid. setDataList sets one column per entry,
 * and createItemView binds each entry into a reused or new HDCompanyDataItemView. onItemClick
 * opens the entry's page_url through Router and then records an element-click event. The init
 * block gives the grid its rounded background and column divider before any data arrives.
 */
package com.eltalix.yanxishe.modules.company.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.entity.bean.HDCompanyDataBean
import com.eltalix.yanxishe.modules.company.entity.bean.HDCompanyDataItemView
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder
import com.eltalix.yanxishe.widget.scrollview.CustomHatGridView
import router.Router
import analytics.ElementTrack

class HDCompanyDataBoard(context: Context, attrs: AttributeSet?) :
    CustomHatGridView<HDCompanyDataBean>(context, attrs) {

    init {
        background = context.getDrawable(R.drawable.bg_hd_white_color_with_two_radius)
        setColumnDivider(resources.getDrawable(R.drawable.bg_divider))
    }

    /**
     * Builds the click event. page_id is the routerPath of the hosting activity when that activity
     * is an AbsBaseActivity, otherwise an empty string; the content and card labels are fixed.
     */
    private fun trackClick(title: String) {
        EventProperties().apply {
            put(
                "page_id",
                WidgetBinder.findActivity(context)?.let {
                    (it as? AbsBaseActivity)?.routerPath
                } ?: ""
            )
            put("element_name", title)
            put("content_type", "学习数据")
            put("card_name", "学习数据卡")
            ElementTrack.trackElementClick(this)
        }

    }

    override fun createItemView(
        convertView: View?, parent: ViewGroup?, item: HDCompanyDataBean
    ): View {
        fun newView(): HDCompanyDataItemView {
            return HDCompanyDataItemView(context)
        }
        // Reuses convertView only when it is already an HDCompanyDataItemView; the entry is bound
        // in both cases, so a recycled view shows the new data.
        return (convertView as? HDCompanyDataItemView ?: newView()).apply {
            setData(item)
        }
    }

    override fun onItemClick(v: View?, item: HDCompanyDataBean?) {
        item?.let { bean ->
            bean.page_url?.takeIf { it.isNotEmpty() }?.let {
                Router.getInstance().build(Uri.parse(it)).navigation(context)
                trackClick(bean.title.orEmpty())
            }
        }
    }

    override fun setDataList(list: List<HDCompanyDataBean>?) {
        // A null list keeps the current column count; five entries, for example, give five
        // columns.
        list?.size?.let { setNumColumns(it) }
        super.setDataList(list)
    }
}
