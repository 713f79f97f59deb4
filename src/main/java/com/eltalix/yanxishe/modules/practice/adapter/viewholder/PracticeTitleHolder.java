/*
 * Header row of the practice list. It shows the title with an optional count, plus three sort
 * options: default, time and hot. setOrderState highlights one option with its checked icon and
 * the accent color and greys the other two. Tapping an option's icon or text highlights it right
 * away and passes its key to the list callback, which is cast to IPractice. Each setData
 * re-applies the item's order type, so the highlight from a click lasts until the next bind
 * replaces it.
 */
package com.eltalix.yanxishe.modules.practice.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.practice.api.IPractice;
import com.eltalix.yanxishe.modules.practice.entity.PracticeTitleItem;

import app.common.ResourceUtils;

public class PracticeTitleHolder extends AbsBaseMultiViewHolder<PracticeTitleItem> {

    private TextView mTextView;
    private ImageView imageDefault;
    private TextView textDefault;
    private ImageView imageTime;
    private TextView textTime;
    private ImageView imageHot;
    private TextView textHot;

    public PracticeTitleHolder(View itemView, IBaseMultiCallBack baseItemCallBack) {
        super(itemView, baseItemCallBack);
    }

    /**
     * Takes one of the keys "by_hot", "by_time" or "by_default". Any other string also falls
     * through to the default highlight.
     */
    private void setOrderState(String orderState) {
        switch (orderState) {
            case "by_hot":
                imageDefault.setImageResource(R.mipmap.ic_filter_bydefault);
                textDefault.setTextColor(ResourceUtils.getColor(R.color.grey02));
                imageTime.setImageResource(R.mipmap.ic_filter_bytime);
                textTime.setTextColor(ResourceUtils.getColor(R.color.grey02));
                imageHot.setImageResource(R.mipmap.ic_filter_byhot_checked);
                textHot.setTextColor(ResourceUtils.getColor(R.color.color_dab077));
                break;
            case "by_time":
                imageDefault.setImageResource(R.mipmap.ic_filter_bydefault);
                textDefault.setTextColor(ResourceUtils.getColor(R.color.grey02));
                imageTime.setImageResource(R.mipmap.ic_filter_bytime_checked);
                textTime.setTextColor(ResourceUtils.getColor(R.color.color_dab077));
                imageHot.setImageResource(R.mipmap.ic_filter_byhot);
                textHot.setTextColor(ResourceUtils.getColor(R.color.grey02));
                break;
            // Unknown keys share the default branch, so exactly one option is always highlighted.
            case "by_default":
            default:
                imageDefault.setImageResource(R.mipmap.ic_filter_bydefault_checked);
                textDefault.setTextColor(ResourceUtils.getColor(R.color.color_dab077));
                imageTime.setImageResource(R.mipmap.ic_filter_bytime);
                textTime.setTextColor(ResourceUtils.getColor(R.color.grey02));
                imageHot.setImageResource(R.mipmap.ic_filter_byhot);
                textHot.setTextColor(ResourceUtils.getColor(R.color.grey02));
                break;
        }
    }

    @Override
    public void initView() {
        mTextView = getView(R.id.tv_item_practice_title);

        imageDefault = getView(R.id.iv_item_practice_title_default);
        textDefault = getView(R.id.tv_item_practice_title_default);
        imageTime = getView(R.id.iv_item_practice_title_time);
        textTime = getView(R.id.tv_item_practice_title_time);
        imageHot = getView(R.id.iv_item_practice_title_hot);
        textHot = getView(R.id.tv_item_practice_title_hot);
    }

    @Override
    public void setData(PracticeTitleItem data) {
        // A new listener is built on each bind and shared by all six option views. It tells them
        // apart by view id.
        CallBackListener mListener = new CallBackListener();


        // A count of zero or less shows the plain title. For example, a count of 5 shows the title
        // followed by "(5)".
        if (data.getPracticeNum() <= 0) {
            mTextView.setText(ResourceUtils.getString2(R.string.practice));
        } else {
            mTextView.setText(String.format("%s(%s)", ResourceUtils.getString2(R.string.practice), String.valueOf(data.getPracticeNum())));
        }

        // Only the default option can be hidden. The time and hot options stay visible.
        if (data.isShowDefault()) {
            imageDefault.setVisibility(View.VISIBLE);
            textDefault.setVisibility(View.VISIBLE);
        } else {
            imageDefault.setVisibility(View.GONE);
            textDefault.setVisibility(View.GONE);
        }

        setOrderState(data.getOrderType());

        imageDefault.setOnClickListener(mListener);
        textDefault.setOnClickListener(mListener);
        imageTime.setOnClickListener(mListener);
        textTime.setOnClickListener(mListener);
        imageHot.setOnClickListener(mListener);
        textHot.setOnClickListener(mListener);
    }

    /**
     * An inner class so it can update this holder's views and read its callback.
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_item_practice_title_default || id == R.id.tv_item_practice_title_default) {
                setOrderState("by_default");
                // When there is no callback, a tap only changes the highlight locally. The cast
                // requires any non-null callback to implement IPractice.
                if (mIBaseItemCallBack != null)
                    ((IPractice) mIBaseItemCallBack).onOrderChanged("by_default");
            } else if (id == R.id.iv_item_practice_title_time || id == R.id.tv_item_practice_title_time) {
                setOrderState("by_time");
                if (mIBaseItemCallBack != null)
                    ((IPractice) mIBaseItemCallBack).onOrderChanged("by_time");
            } else if (id == R.id.iv_item_practice_title_hot || id == R.id.tv_item_practice_title_hot) {
                setOrderState("by_hot");
                if (mIBaseItemCallBack != null)
                    ((IPractice) mIBaseItemCallBack).onOrderChanged("by_hot");
            }
        }
    }
}
