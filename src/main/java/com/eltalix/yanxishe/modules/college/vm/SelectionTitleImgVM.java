/*
 * Binds a list row whose question title is an image, with the poster's avatar beside it. The
 * constructor finds both image views and then registers the adapter. setData makes fl_root report
 * child clicks to the adapter. It then loads the thumbnail at a size computed from the screen
 * width, and loads the avatar URL.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.local.SelectionItemTitleImg;

import callback.DataCallback;

import app.common.ScreenUtils;

/**
 * Desc: This class is a ViewModel used to indicate the question title which is a image.
 */
public class SelectionTitleImgVM extends BaseViewHolder implements DataCallback<SelectionItemTitleImg> {
    Context mContext;
    RoundWebImageView mRimgAvatar;
    WebImageView mTvTitleImg;

    /**
     * initView runs before setAdapter, and both must finish before setData, which uses the views
     * and the adapter.
     */
    public SelectionTitleImgVM(View itemView, BaseQuickAdapter mAdapter) {
        super(itemView);
        this.mContext = itemView.getContext();
        initView();
        setAdapter(mAdapter);
    }

    public static SelectionTitleImgVM build(Context context, BaseQuickAdapter baseQuickAdapter, @LayoutRes int id) {
        return new SelectionTitleImgVM(LayoutInflater.from(context).inflate(id, null), baseQuickAdapter);
    }

    public void initView() {
        mRimgAvatar = this.itemView.findViewById(R.id.rimg_avatar);
        mTvTitleImg = this.itemView.findViewById(R.id.tv_title_img);
    }

    @Override
    public void setData(SelectionItemTitleImg data) {
        // A null item returns at once, so a reused holder keeps the images it showed before.
        if (data == null) {
            return;
        }
        // The image width is the screen width minus 103dp. For example, on a 1080px screen at
        // density 3, 103dp is 309px, which gives 771px.
        final int imgWidth = ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dp2px(103.0F);
        addOnClickListener(R.id.fl_root);

        // The height keeps a 16:9 ratio and is truncated: 771 * 9 / 16 = 433.69, which becomes
        // 433px. The mipmap is passed as the default image for the request.
        mTvTitleImg.setImageUrlResized(data.getImgThumUrl(), R.mipmap.bg_default_exercise_title_detail,
                imgWidth, (int) (imgWidth * 9f / 16));
        mRimgAvatar.setImageUrl(data.getAvatarImgUrl());
    }
}
