/*
 * Binds one feedback summary row: title and time, a new-reply marker, and the latest reply text
 * shown only when present. Tapping the row hands the bound feedback to the listener given at
 * construction. setData calls initView first, so the cached views are looked up before they are
 * used.
 */
package com.eltalix.yanxishe.modules.customer.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.customer.entity.FeedBack;
import com.eltalix.yanxishe.person.R;

import app.feedback.FeedBackListener;
import callback.DataCallback;

public class FeedBackHolder extends BaseViewHolder implements DataCallback<FeedBack>
{
    private ImageView imageNewReply;
    private ImageView imageDivider;
    private TextView  textReply;
    private LinearLayout mLayout;

    private FeedBackListener mListener;

    public FeedBackHolder(View view, FeedBackListener listener)
    {
        super(view);
        mListener = listener;
    }

    public void initView()
    {
        imageNewReply = getView(R.id.iv_item_custom_new_reply);
        imageDivider = getView(R.id.iv_item_custom_divider);
        textReply = getView(R.id.tv_item_custom_reply);
        mLayout = getView(R.id.layout_item_custom);
    }

    @Override
    public void setData(FeedBack item)
    {
        initView();
        setText(R.id.tv_item_custom_title, item.getFeedback_content());
        setText(R.id.tv_item_custom_time, item.getSubmit_time());
        // Only 1 shows the marker; any other value hides it, which also resets a recycled row.
        if (item.getHas_new_reply() == 1)
        {
            imageNewReply.setVisibility(View.VISIBLE);
        }
        else
        {
            imageNewReply.setVisibility(View.GONE);
        }
        // Null or empty reply text hides the divider and reply line together.
        if (!TextUtils.isEmpty(item.getReply_content()))
        {
            imageDivider.setVisibility(View.VISIBLE);
            textReply.setVisibility(View.VISIBLE);
            textReply.setText(item.getReply_content());
        }
        else
        {
            imageDivider.setVisibility(View.GONE);
            textReply.setVisibility(View.GONE);
        }

        // A fresh listener is set on every bind so a recycled row reports the item it now shows;
        // with a null listener taps do nothing.
        mLayout.setOnClickListener(v -> {
            if (mListener != null)
            {
                mListener.onFeedBackSubmitted(item);
            }
        });
    }
}
