/*
 * Holder for the top image block of a homework list. It shows a marker label when the data says
 * the current user's work is excellent, and it loads the top image from its URL. build inflates
 * the layout without a parent and wraps it.
 */
package com.eltalix.yanxishe.modules.training2.vm;

import android.content.Context;
import androidx.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.training2.entity.HomeWorkAllListData;

public class CardHomeWorkTitleBg extends BaseViewHolder {

    @BindView(R.id.tv_myexcelent_word)
    TextView tvTitleMark;

    @BindView(R.id.rimg_excelent_bg)
    RoundWebImageView mRoundWebImageView;

    Context mContext;

    public CardHomeWorkTitleBg(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
        initView();
    }

    private void initView() {

    }

    public void setData(HomeWorkAllListData homeWorkData) {
        // The label is set to GONE rather than INVISIBLE, so it takes no space when hidden.
        tvTitleMark.setVisibility(homeWorkData.isMeExcelent() ? View.VISIBLE : View.GONE);
        // An empty image URL skips the load and leaves whatever image the view already showed.
        if (!TextUtils.isEmpty(homeWorkData.getTop_image())) {
            mRoundWebImageView.setImageUrl(homeWorkData.getTop_image());
        }
    }


    public static CardHomeWorkTitleBg build(Context context, @LayoutRes int itemId) {
        return new CardHomeWorkTitleBg(LayoutInflater.from(context).inflate(itemId, null));
    }

}
