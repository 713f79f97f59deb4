/*
 * Binds the article header: title, author, time, audio summary and duration, and author avatar. It
 * registers itself as the click listener for the audio area and the download icon. Binding happens
 * only when setData receives a non-null ArtDetail.
 */
package com.eltalix.yanxishe.viewholder.art;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.article.entity.ArtDetail;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.widget.CircleImageView;

/**
 * 正文Header
 */

public class ArtHeaderViewHolder extends BaseViewHolder implements IBaseViewHolder<ArtDetail> ,View.OnClickListener {

    public ArtHeaderViewHolder(View view) {
        super(view);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(ArtDetail data) {
        // When data is null, nothing is bound and no listeners are set. The views keep whatever
        // they showed before.
        if (data != null) {
            setText(R.id.tv_web_title, data.getTitle())
                    .setText(R.id.tv_art_author, data.getAuthorName())
                    .setText(R.id.tv_art_time, data.getCreateTime())
                    .setText(R.id.tv_audio_content, data.getAudioAbstract())
                    .setText(R.id.tv_audio_total_time, data.getAudioDuration() + "");
            CircleImageView mImageView = getView(R.id.img_author_avatar);
            // The application context is used rather than the row's context, so the image load is
            // not tied to the hosting activity.
            ImageLoaderUtils.loadImageNoAn(ApplicationContextHolder.getInstance().getApplication(), data.getAuthorAvatar(), mImageView,
                    R.mipmap.ic_avatar_light);
            // Both views share this holder as their listener, and onClick branches on the view id.
            getView(R.id.rl_audio).setOnClickListener(this);
            getView(R.id.img_art_audio_download).setOnClickListener(this);

        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.rl_audio:

                break;
            case R.id.img_art_audio_download:

                break;
            default:
                break;
        }
    }
}
