/*
 * Binds each ranking row: rank, avatar, name, value and unit. The row of the signed-in user is
 * highlighted. BaseQuickAdapter calls convert for each visible item and reuses row views as the
 * list scrolls.
 */
package com.eltalix.yanxishe.modules.rank

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import account.AccountManager
import app.common.ScreenUtils
import app.permission.ImageLoader2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.modules.rank.PurchaseRankBean.RankInfo
import com.eltalix.yanxishe.person.R
import com.eltalix.yanxishe.widget.CircleImageView

class PurchasedRankAdapter(data: List<RankInfo>?) :
        BaseQuickAdapter<RankInfo, BaseViewHolder>(R.layout.person_purchased_item_rank, data) {

    override fun convert(helper: BaseViewHolder, item: RankInfo) {
        // The font is created from assets again on every bind and applied only to the rank and
        // value numbers.
        val typeface = Typeface.createFromAsset(mContext.assets, "fonts/DINCondensedC-2.ttf")

        val rankTV = helper.getView<TextView>(R.id.tv_purchased_item_rank_num).apply {
            this.typeface = typeface
            text = item.rank
        }

        val civAvatar = helper.getView<CircleImageView>(R.id.civ_purchased_item_avatar)
        // The default avatar mipmap is passed as the placeholder for headImg.
        ImageLoader2.displayImagePlaceholder(mContext, item.headImg, civAvatar, R.mipmap.ic_default_avatar)

        val tvPurchaseNum = helper.getView<TextView>(R.id.tv_purchase_item_num).apply {
            this.typeface = typeface
            text = item.value
        }
        helper.setText(R.id.tv_purchased_item_name, item.userName)
        helper.setText(R.id.tv_purchased_item_unit, item.unit)
        // Highlight the row of the signed-in user
        if (item.userId == AccountManager.getInstance().uid2) {
            helper.setTextColor(R.id.tv_purchased_item_rank_num, Color.parseColor("#8fa7f6"))
            helper.setTextColor(R.id.tv_purchased_item_name, Color.parseColor("#8fa7f6"))
            helper.setTextColor(R.id.tv_purchase_item_num, Color.parseColor("#8fa7f6"))
            helper.setTextColor(R.id.tv_purchased_item_unit, Color.parseColor("#8fa7f6"))
            civAvatar.setBorderColor(Color.parseColor("#8fa7f6"))
            // Border width is 1dp converted to pixels, so it looks the same across screen
            // densities.
            civAvatar.setBorderWidth(ScreenUtils.getInstance().dpToPx(1F))
        } else {
            helper.setTextColor(R.id.tv_purchased_item_rank_num, Color.parseColor("#666666"))
            helper.setTextColor(R.id.tv_purchased_item_name, Color.parseColor("#333333"))
            helper.setTextColor(R.id.tv_purchase_item_num, Color.parseColor("#666666"))
            helper.setTextColor(R.id.tv_purchased_item_unit, Color.parseColor("#666666"))
            civAvatar.setBorderColor(Color.parseColor("#ffffffff"))
            civAvatar.setBorderWidth(0)
        }

    }

}
