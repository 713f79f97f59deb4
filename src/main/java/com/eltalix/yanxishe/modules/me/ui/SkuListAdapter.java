/*
 * Binds ticket card entries to a fixed card layout. For each card it loads three images, sets the
 * title, the tip and the button text, and spreads up to four wording lines over the info views.
 */
package com.eltalix.yanxishe.modules.me.ui;

import app.permission.ImageLoader2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.joinpay.R;
import com.eltalix.yanxishe.modules.me.entity.net.SkuListBean;
import com.eltalix.yanxishe.tools.TextMixUtils;

import java.util.List;

/**
 * sku入场券列表适配器
 */

public class SkuListAdapter extends BaseQuickAdapter<SkuListBean.CardListBean, BaseViewHolder> {

    private final Context context;

    /**
     * Package-private, so it can only be built from this package; the item layout is fixed to
     * item_sku_card_join.
     */
    SkuListAdapter(Context context ,List<SkuListBean.CardListBean> data) {
        super(R.layout.item_sku_card_join, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SkuListBean.CardListBean item) {

        ImageView iv_sku_avatar = helper.getView(R.id.iv_sku_avatar);
        ImageView iv_sku_title = helper.getView(R.id.iv_sku_title);
        ImageView iv_sku_bug = helper.getView(R.id.iv_sku_bug);

        ImageLoader2.displayImage(context,item.getIcon(),iv_sku_avatar);
        ImageLoader2.displayImage(context,item.getBgImg(),iv_sku_title);
        ImageLoader2.displayImage(context,item.getButtonImg(),iv_sku_bug);

        helper.setText(R.id.tv_sku_name,item.getTitle());
        // Colours parts of the tip wording; if the helper returns null, the plain wording is shown
        // instead.
        CharSequence sequence = TextMixUtils.richTextColorsSimple(item.getTipWording(), R.color.c00_red, R.color.c06_themes_color, context);
        helper.<TextView>getView(R.id.tv_sku_status).setText(sequence == null ? item.getTipWording() : sequence);
        helper.setText(R.id.tv_sku_join,item.getBtnTip());

        // Wording positions map to views out of order: index 0 goes to info1, 1 to info3, 2 to
        // info2 and 3 to info4, and entries after the fourth are ignored.
        for (int i = 0; i < item.getWording().size(); i++) {
            switch (i){
                case 0:
                    helper.setText(R.id.tv_sku_info1,item.getWording().get(i));
                    break;
                case 1:
                    helper.setText(R.id.tv_sku_info3,item.getWording().get(i));
                    break;
                case 2:
                    helper.setText(R.id.tv_sku_info2,item.getWording().get(i));
                    break;
                case 3:
                    helper.setText(R.id.tv_sku_info4,item.getWording().get(i));
                    break;
                default:
                    break;
            }
        }
    }
}
