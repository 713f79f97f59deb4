/*
 * Shows a section header with a title, an optional right icon and an optional "more" button that
 * opens a page. Each bind first sets the top spacing from the row's adapter position. Then, for a
 * non-null item, it fills the views and attaches a new click listener, so a click always uses the
 * item of the latest bind. A click routes to the item's page URL and then reports the title and
 * button text to the callback, if the callback implements IOnSquareItemClick.
 */
package com.eltalix.yanxishe.modules.sytafen.holder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.sytafen.entity.item.SquareCardTitleItem;
import com.eltalix.yanxishe.square.subjecthall.IOnSquareItemClick;

import router.Router;

import app.common.ScreenUtils;

/**
 * 卡片标题
 *
 */
public class SquareCardTitleHolder extends AbsBaseMultiViewHolder<SquareCardTitleItem> {
    private TextView tvCardTitle;
    private TextView tvMore;
    private ImageView mIvCardTitleRightIcon;

    public SquareCardTitleHolder(View itemView, IBaseMultiCallBack iBaseItemCallBack) {
        super(itemView, iBaseItemCallBack);
    }

    @Override
    public void initView() {
        tvCardTitle = (TextView) getView(R.id.tv_card_title);
        tvMore = (TextView) getView(R.id.tv_more);
        mIvCardTitleRightIcon = (ImageView) getView(R.id.iv_card_title_right_icon);
    }

    @Override
    public void setData(final SquareCardTitleItem item) {
        // The first row gets no top padding. Every other header gets 16dp above it to separate it
        // from the previous section.
        if (getBindingAdapterPosition() == 0) {
            ViewCompat.setPaddingRelative(itemView,0,0,0,0);
        } else {
            int spacing16 = ScreenUtils.getInstance().dp2px(16f);
            ViewCompat.setPaddingRelative(itemView,0,spacing16,0,0);
        }

        if (item != null) {

            tvCardTitle.setText(item.getCardTitle());
            // A resource id of 0 means no icon.
            if (item.getTitleIconResId() != 0) {
                mIvCardTitleRightIcon.setVisibility(View.VISIBLE);
                mIvCardTitleRightIcon.setImageResource(item.getTitleIconResId());
            } else {
                mIvCardTitleRightIcon.setVisibility(View.GONE);
            }
            // The button needs both a label and a target. If either is empty the button is hidden,
            // although the listener below is still attached.
            if (TextUtils.isEmpty(item.getCheckMore()) || TextUtils.isEmpty(item.getPageUrl())) {
                tvMore.setVisibility(View.GONE);
            } else {
                tvMore.setText(item.getCheckMore());
                tvMore.setVisibility(View.VISIBLE);
            }
            tvMore.setOnClickListener(v -> {
                // Navigation and the callback share one try block. If parsing or routing throws,
                // the error is printed, the app keeps running and the callback is not reported.
                try {
                    Router.getInstance().build(Uri.parse(item.getPageUrl())).navigation(mContext);

                    if (mIBaseItemCallBack != null && (mIBaseItemCallBack instanceof IOnSquareItemClick)) {
                        ((IOnSquareItemClick)mIBaseItemCallBack).onCheckMoreBtnClick(item.getCardTitle(), tvMore.getText().toString());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
