/*
 * Adapter that renders TopicItemModel rows with a single layout: registerItemTypes maps view type
 * 6 to the square topic item layout, and createCustomViewHolder inflates that same layout into a
 * SquareTopicHolder, handing it the callback given to the constructor.
 */
package com.eltalix.yanxishe.square.subjecthall.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.square.subjecthall.holder.SquareTopicHolder;
import com.eltalix.yanxishe.square.subjecthall.model.TopicItemModel;

public class TopicItemAdapter extends AbsBaseMultiAdapter<TopicItemModel> {
    public TopicItemAdapter(IBaseMultiCallBack iBaseMultiCallBack) {
        super(iBaseMultiCallBack);
    }

    @Override
    protected void registerItemTypes() {
        addItemType(6, R.layout.square_item_topic_item);

    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack iBaseMultiCallBack) {
        switch (viewType) {
            case 6:
                return new SquareTopicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.square_item_topic_item, parent, false), iBaseMultiCallBack);
            default:
                break;
        }
        // Any view type other than 6 returns null, so adding a type needs both a registration and
        // a case in the switch.
        return null;
    }
}
