/*
 * Binds one ranking row per RankInfo: the rank number, avatar, value, name and unit, with the
 * number and value drawn in a font loaded from assets. Rows whose userId matches the signed-in
 * account from AccountManager get a highlight colour and a 1dp avatar border, and other rows get
 * grey text and no border. Both branches set every colour and the border, so a recycled holder
 * never keeps the previous row's styling.
 */
package com.eltalix.yanxishe.modules.main.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.bugatti.ImageLoader
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.main.entity.PurchaseRankBean
import com.eltalix.yanxishe.modules.me.model.AccountManager
import com.eltalix.yanxishe.widget.CircleImageView
import org.wordpress.android.util.DisplayUtils

class PurchasedRankAdapter(data: MutableList<PurchaseRankBean.RankInfo>?) :
        BaseQuickAdapter<PurchaseRankBean.RankInfo, BaseViewHolder>(R.layout.purchased_item_rank, data) {
    override fun convert(helper: BaseViewHolder?, item: PurchaseRankBean.RankInfo?) {
        // The !! throws NullPointerException if the library passes a null holder or item.
        bindRankItem(helper!!, item!!)
    }

    protected fun bindRankItem(helper: BaseViewHolder, item: PurchaseRankBean.RankInfo) {
        val textNum = helper.getView<TextView>(R.id.tv_num)
        // The typeface is loaded again on every bind and is not cached.
        var typeface = Typeface.createFromAsset(mContext.assets, "fonts/DINCondensedC-2.ttf")
        textNum.typeface = typeface
        textNum.text = item.rank
        var ivAvatar = helper.getView<CircleImageView>(R.id.iv_avatar)
        ImageLoader.loadImage(mContext, item.headImg, ivAvatar, R.mipmap.ic_default_avatar)
        helper.getView<TextView>(R.id.tv_value).typeface = typeface
        helper.setText(R.id.tv_value, item.value)
        helper.setText(R.id.tv_name, item.userName)
        helper.setText(R.id.tv_unit, item.unit)

        if (item!!.userId == AccountManager.getInstance().userId) {
            helper.setTextColor(R.id.tv_num, Color.parseColor("#8fa7f6"))
            helper.setTextColor(R.id.tv_name, Color.parseColor("#8fa7f6"))
            helper.setTextColor(R.id.tv_value, Color.parseColor("#8fa7f6"))
            helper.setTextColor(R.id.tv_unit, Color.parseColor("#8fa7f6"))
            ivAvatar.setBorderColor(Color.parseColor("#8fa7f6"))
            ivAvatar.setBorderWidth(DisplayUtils.dpToPx(mContext, 1))
        } else {
            helper.setTextColor(R.id.tv_num, Color.parseColor("#666666"))
            helper.setTextColor(R.id.tv_name, Color.parseColor("#333333"))
            helper.setTextColor(R.id.tv_value, Color.parseColor("#666666"))
            helper.setTextColor(R.id.tv_unit, Color.parseColor("#666666"))
            ivAvatar.setBorderColor(Color.parseColor("#ffffffff"))
            ivAvatar.setBorderWidth(DisplayUtils.dpToPx(mContext, 0))
        }
    }
}
