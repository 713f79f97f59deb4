/*
 * Shows a fixed-height empty placeholder card in the training list, with a constant tip text.
 * build inflates the layout, and the constructor binds the views and sizes the placeholder
 * straight away.
 */
package com.eltalix.yanxishe.modules.training.vm;

import android.content.Context;
import androidx.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.training.entity.local.HomeWorkItem;

public class CardEmptyViewHolder extends BaseTrainingViewHodler {

    Context mContext;

    @BindView(R.id.view_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_empty_tip)
    TextView tvEmptyTip;

    public CardEmptyViewHolder(View viewItem) {
        super(viewItem);
        mContext = viewItem.getContext();
        // The views must be bound before initView, which sets layout params on llEmpty.
        ButterKnife.bind(this, viewItem);
        initView();

    }

    private void initView() {

        // The width fills the parent and the height is fixed at the DensityUtils pixel value for
        // 550. This replaces whatever params the layout gave the view.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.getInstance().dp2px(550.0F));
        llEmpty.setLayoutParams(layoutParams);

    }


    public void setData(HomeWorkItem m) {

        // The item is ignored, so the same tip text is shown for any input, including null.
        tvEmptyTip.setText("暂无作业，快来占领");
    }

    public static CardEmptyViewHolder build(Context context, @LayoutRes int resId) {
        // With a null root, the layout params declared on the XML root are not applied; the view
        // only gets params when it is attached to a parent.
        View viewItem = LayoutInflater.from(context).inflate(resId, null);
        return new CardEmptyViewHolder(viewItem);
    }

}
