/*
 * Fills each list row from one share entry: the adapter calls convert per item, which sets the
 * title text and loads the icon image only when one is given.
 */
package com.eltalix.yanxishe.modules.usercenter.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import app.permission.ImageLoader2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean
import com.mysong.share.R

class ShareCardAdapter(layoutResId: Int, data: List<UserBaseInfoBean.ShareInfo>?) :
    BaseQuickAdapter<UserBaseInfoBean.ShareInfo, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, info: UserBaseInfoBean.ShareInfo?) {
        val tvTitle: TextView = helper.getView(R.id.tv_title)
        val ivIcon: ImageView = helper.getView(R.id.iv_icon)
        tvTitle.text = info?.title
        val icon = info?.icon
        // A null or empty icon skips the loader, leaving the image view untouched.
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader2.loadImage(mContext, icon, ivIcon)
        }
    }
}
