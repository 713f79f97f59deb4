/*
 * Shows the purchased-course list with two row types: type 3 uses the item_purchased_course_time
 * layout with a CourseGrabPackageHolder, and type 2 uses the small icon card layout with a
 * CourseSmallHolder. The setters store a page title, a page URL and a callback. onCreateViewHolder
 * passes these into each new holder, so the setters must be called before the holders are created.
 * Holders created earlier keep the values they were given. convert then hands each item to its
 * holder's setData.
 */
package com.eltalix.yanxishe.modules.history.pay

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.history.model.CourseBoughtModel
import com.eltalix.yanxishe.modules.history.pay.holder.CourseGrabPackageHolder
import com.eltalix.yanxishe.modules.history.pay.holder.CourseSmallHolder

class PurchasedAdapter : BaseMultiItemQuickAdapter<CourseBoughtModel, BaseViewHolder> {
    constructor(data: List<CourseBoughtModel>) : super(data) {
        addItemType(3, R.layout.item_purchased_course_time)
        addItemType(
            2,
            R.layout.item_course_small_icon_card
        )
    }

    private var recycledViewPool: RecyclerView.RecycledViewPool? = null
    /**
     * Private, so holders see it only through their constructor; changing it later does not reach
     * holders that already exist.
     */
    private var itemCallBack: CourseBoughtAdapter.DynamicItemCallBack? = null
    private var pageTitle: String = ""
    private var pageUrl: String = ""

    /**
     * The casts rely on onCreateViewHolder having built this exact holder class for the same view
     * type; any other view type binds nothing.
     */
    override fun convert(helper: BaseViewHolder, item: CourseBoughtModel) {

        when (helper.itemViewType) {
            2 -> {
                val smallHolder = helper as CourseSmallHolder
                smallHolder.setData(item)
            }
            3 -> {
                val smallHolder = helper as CourseGrabPackageHolder
                smallHolder.setData(item)
            }

        }
    }

    fun setItemCallBack(itemCallBack: CourseBoughtAdapter.DynamicItemCallBack?) {
        this.itemCallBack = itemCallBack
    }

    fun setPageUrl(pageUrl: String) {
        this.pageUrl = pageUrl
    }

    fun setPageTitle(pageTitle: String) {
        this.pageTitle = pageTitle
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            3 -> {
                // The return here leaves the function directly, skipping the when expression's
                // value.
                return CourseGrabPackageHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_purchased_course_time, parent, false),
                    this, recycledViewPool, pageTitle, pageUrl, itemCallBack
                )
            }

            2 -> {
                CourseSmallHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_course_small_icon_card, parent, false), this,
                    itemCallBack
                )
            }
            else -> {
                // Unknown view types fall back to the base adapter's own holder; the !! throws if
                // that returns null.
                super.onCreateViewHolder(parent, viewType)!!

            }
        }
    }
}
