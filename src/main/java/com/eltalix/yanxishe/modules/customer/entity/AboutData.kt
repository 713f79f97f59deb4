package com.eltalix.yanxishe.modules.customer.entity

import app.api.UrlConfig
import app.common.ResourceUtils
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.customer.entity.net.About
import java.io.Serializable

/**
 * 关于页面的数据类
 */
data class AboutData(
        val items: List<AboutDataItem>,
        val copyright: String? = null
) : Serializable {

    companion object {
        fun buildAboutData(about: About?, showDebug: Boolean): AboutData {
            val copyright = about?.copyright
            val dataList = arrayListOf<AboutDataItem>()
            // The weixin and email rows put their text in itemValue and show no arrow. The later
            // rows show an arrow and carry a jumpUrl instead.
            dataList.add(AboutDataItem(AboutDataItem.ITEM_TYPE_ABOUT_WEIXIN, ResourceUtils.getString2(R.string.about_weixin), about?.weixin))
            dataList.add(AboutDataItem(AboutDataItem.ITEM_TYPE_ABOUT_EMAIL, ResourceUtils.getString2(R.string.about_email), about?.email))
            dataList.add(AboutDataItem(AboutDataItem.ITEM_TYPE_ABOUT_SERVICE, ResourceUtils.getString2(R.string.about_service), showArrow = true, jumpUrl = about?.agreement_use))
            dataList.add(AboutDataItem(AboutDataItem.ITEM_TYPE_ABOUT_PRIVATE, "隐私政策", showArrow = true, jumpUrl = about?.agreement_private))
            // This link comes from the tools H5 host, not from about, so it is set even when about
            // is null.
            dataList.add(AboutDataItem(AboutDataItem.ITEM_TYPE_ABOUT_COPY_RIGHT, ResourceUtils.getString2(R.string.about_copy_right), showArrow = true, jumpUrl = UrlConfig.toolsH5Host() + "/copyright.html"))
            // With showDebug true the list has six rows, otherwise five.
            if (showDebug) {
                dataList.add(AboutDataItem(AboutDataItem.ITEM_TYPE_ABOUT_DEBUG_SETTING, "开发者调试", showArrow = true, jumpUrl = UrlConfig.toolsH5Host() + "/copyright.html"))
            }
            return AboutData(items = dataList, copyright = copyright)
        }
    }

}
