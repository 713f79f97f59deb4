/*
 * Binds each SkuInfo into one purchased-SKU card: its name, its expiry text, its image with a
 * white default placeholder, and a status label taken from subscript.
 */
package com.eltalix.yanxishe.modules.history.pay

import android.text.TextUtils
import android.widget.ImageView
import app.permission.ImageLoader2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.modules.history.entity.net.SkuInfo
import com.eltalix.yanxishe.person.R

class SkuChildAdapter(list:List<SkuInfo>?) : BaseQuickAdapter<SkuInfo, BaseViewHolder>(R.layout.person_item_sku_purchased_card,list) {
    /**
     * A null info turns every text and the image URL into null; the status label is then hidden.
     */
    override fun convert(helper: BaseViewHolder, info: SkuInfo?) {
        helper.setText(R.id.tv_sku_name,info?.sku_name)
        helper.setText(R.id.tv_sku_desc,info?.expireTime)
        val avatar = helper.getView<ImageView>(R.id.iv_sku_avatar)
        ImageLoader2.displayImagePlaceholder(mContext,info?.sku_image,avatar,R.mipmap.ic_default_white)

        val tv_sku_status = R.id.tv_sku_status
        // With this adapter library, true means visible, so the label shows only for a non-empty
        // subscript. Its text is set only then, so a hidden label may still hold text from a
        // recycled row.
        helper.setGone(tv_sku_status, TextUtils.isEmpty(info?.subscript).not())
        if(TextUtils.isEmpty(info?.subscript).not()){
            helper.setText(tv_sku_status,info?.subscript)
        }
    }
}
