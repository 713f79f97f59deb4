/*
 * Binds one recommended course row on the replay page. It tags the row view with the course
 * object, loads the cover image with a white color resource passed to the loader, and fills in the
 * title, teacher name and duration texts.
 */
package com.eltalix.yanxishe.viewholder.replay;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;

/**
 * 回放视频页的推荐的viewholder
 *
 */

public class ReplayRecommendHolder extends BaseViewHolder implements IBaseViewHolder<CourseBase> {
    public ReplayRecommendHolder(View view) {
        super(view);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(CourseBase data) {
        // Tagging the row with its course lets code that holds only the item view get the bound
        // course back.
        itemView.setTag(data);
        ImageView mImageView = (ImageView) getView(R.id.image_item_replay_recommend);
        ImageLoaderUtils.loadImage(itemView.getContext(), data.getCover_image(), mImageView, R.color.white);
        setText(R.id.text_item_replay_recommend_title, data.getTitle())
                .setText(R.id.text_item_replay_recommend_name, data.getTeacher_name())
                .setText(R.id.text_item_replay_recommend_time, data.getDuration());
    }

}
