/*
 * Binds a list row whose question title is plain text, shown next to the poster's avatar. The
 * constructor finds the text and avatar views and then registers the adapter. setData makes
 * rl_root report child clicks to the adapter, then sets the text and the avatar URL.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.local.SelectionItemTitleText;

import callback.DataCallback;

public class SelectionTitleTextVM extends BaseViewHolder implements DataCallback<SelectionItemTitleText> {
    Context mContext;
    RoundWebImageView mRimgAvatar;
    TextView mTvText;

    public SelectionTitleTextVM(View itemView, BaseQuickAdapter mAdapter) {
        super(itemView);
        this.mContext = itemView.getContext();
        initView();
        setAdapter(mAdapter);
    }

    public static SelectionTitleTextVM build(Context context, BaseQuickAdapter mAdapter, @LayoutRes int id) {
        return new SelectionTitleTextVM(LayoutInflater.from(context).inflate(id, null), mAdapter);
    }

    public void initView() {
        // getConvertView returns the holder's item view, so these lookups search the same tree as
        // the other holders' itemView lookups.
        mRimgAvatar = getConvertView().findViewById(R.id.rimg_avatar);
        mTvText = getConvertView().findViewById(R.id.tv_text);
    }

    @Override
    public void setData(SelectionItemTitleText data) {
        // A null item leaves the previous text and avatar in place on a reused holder.
        if (data == null) {
            return;
        }
        addOnClickListener(R.id.rl_root);
        mTvText.setText(data.getText());
        mRimgAvatar.setImageUrl(data.getAvatarImgUrl());
    }
}
