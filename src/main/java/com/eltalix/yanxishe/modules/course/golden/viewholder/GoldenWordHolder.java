/*
 * Binds one quote row. It applies a serif font from the app's assets to the text view, shows the
 * quote content, and shows or hides the divider image according to the item's flag.
 */
package com.eltalix.yanxishe.modules.course.golden.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.holder.BindableHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.golden.entity.GoldenWordItem;

public class GoldenWordHolder extends BaseViewHolder implements BindableHolder<GoldenWordItem> {

    private TextView mTextView;//金句文案
    private ImageView imageDivider;//金句之间的分割线

    public GoldenWordHolder(View view) {
        super(view);
    }

    @Override
    public void initView() {
        imageDivider = getView(R.id.iv_item_golden_divider);
        mTextView = getView(R.id.tv_item_golden);
    }

    @Override
    public void setData(GoldenWordItem data) {
        // initView runs on every bind, so both fields are only set once setData has been called.
        initView();
        Typeface typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/SourceHanSerifCN-Regular.otf");
        mTextView.setTypeface(typeface);
        mTextView.setText(data.getContent());
        // Both branches set the visibility, so a recycled holder never carries over the previous
        // row's divider state.
        if (data.isShowDivider()){
            imageDivider.setVisibility(View.VISIBLE);
        }else {
            // GONE rather than INVISIBLE, so a hidden divider takes up no space in the row.
            imageDivider.setVisibility(View.GONE);
        }
    }
}
