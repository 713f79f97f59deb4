/*
 * Binds MineLiveBuyInfo entries from the single item_mine_live_buy_info layout, sized two to a
 * row. Each cell's width comes from the screen width. Its text joins a title with content in the
 * item's colour. An info icon shows only when the item has a page URL, and tapping the icon routes
 * to that URL.
 */
package com.eltalix.yanxishe.modules.me.adapter;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.me.entity.MineLiveBuyInfo;
import com.eltalix.yanxishe.ugclive.R;

import router.Router;

import java.util.List;

import app.common.ScreenUtils;

public class MineLiveBuyInfoAdapter extends BaseQuickAdapter<MineLiveBuyInfo, BaseViewHolder> {

    public MineLiveBuyInfoAdapter(@Nullable List<MineLiveBuyInfo> data) {
        super(R.layout.item_mine_live_buy_info, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MineLiveBuyInfo item) {

        // Two items per row with 40dp of total horizontal spacing
        RelativeLayout relativeLayout =  helper.getView(R.id.rel_mine_live_buy_info_item);
        // For example, a 1080 px screen at density 3 gives 1080 - 120 = 960, halved to 480 px per
        // cell.
        int width = (int) ((ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dp2px(40.0F)) / 2f);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                width, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // A '#' is placed before getColor inside the font tag, so the colour must be bare hex
        // digits. The title is left unstyled.
        helper.setText(R.id.tv_mine_live_buy_info_item, Html.fromHtml(item.getTitle() + "<font color=#"+item.getColor()+">" + item.getContent() + "</font>"));
        AppCompatImageView imageView = helper.getView(R.id.iv_mine_live_buy_info_introduce);
        if (TextUtils.isEmpty(item.getPage_url())){
            imageView.setVisibility(View.GONE);
       } else {
           imageView.setVisibility(View.VISIBLE);
       }
        // The listener is set even when the icon is hidden, so openPageUrl checks the URL again
        // before routing.
        imageView.setOnClickListener(v -> openPageUrl(item,v));
    }

    private void openPageUrl(MineLiveBuyInfo item,View view) {
        if (!TextUtils.isEmpty(item.getPage_url())) {
            Router.getInstance().build(Uri.parse(item.getPage_url())).navigation(mContext);
        }
    }

}
