/*
 * Binds one row of a group score detail list: total score, user name, avatar with a default
 * placeholder, and a rank number that gets a medal background and a special color for ranks 1 to
 * 3. Tapping the avatar forwards the row's user id to the item callback, cast to
 * CollegeGroupScoreDetailFragment.OnGroupAvatarClicked. Any non-null callback given to this holder
 * must implement that interface, or the cast fails when the avatar is tapped. setData uses the
 * views found in initView, so initView must run first.
 */
package com.eltalix.yanxishe.modules.college.viewholder;

import app.permission.ImageLoader2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.CollegeGroupScoreDetailItem;
import com.eltalix.yanxishe.modules.college.rank.CollegeGroupScoreDetailFragment;
import com.eltalix.yanxishe.widget.CircleImageView;

import app.common.ResourceUtils;

public class CollegeGroupScoreDetailHolder extends AbsBaseMultiViewHolder<CollegeGroupScoreDetailItem> {

    private TextView textRank;
    private ImageView imageBg;
    private CircleImageView mCircleImageView;
    private TextView textName;
    private TextView textScore;

    public CollegeGroupScoreDetailHolder(View itemView, IBaseMultiCallBack callBack) {
        super(itemView, callBack);
    }

    @Override
    public void initView() {
        // Caches the row's views for setData.
        textRank = (TextView) getView(R.id.text_item_college_group_score_detail_rank);
        imageBg = (ImageView) getView(R.id.image_item_college_group_score_detail_avatar_bg);
        mCircleImageView = (CircleImageView) getView(R.id.image_item_college_group_score_detail_avatar);
        textName = (TextView) getView(R.id.text_item_college_group_score_detail_name);
        textScore = (TextView) getView(R.id.text_item_college_group_score_detail);
    }

    @Override
    public void setData(final CollegeGroupScoreDetailItem data) {
        textScore.setText(String.valueOf(data.getTotal_score()));
        textName.setText(data.getUser_name());
        ImageLoader2.displayImagePlaceholder(mContext, data.getImage_url(), mCircleImageView, R.mipmap.ic_default_avatar);
        // A new listener is set on every bind, so a recycled holder reports the current row's user
        // id.
        mCircleImageView.setOnClickListener(view -> {
            // With no callback the tap does nothing.
            if (mIBaseItemCallBack != null) {
                ((CollegeGroupScoreDetailFragment.OnGroupAvatarClicked) mIBaseItemCallBack).onGroupAvatarClicked(data.getUser_id());
            }
        });
        textRank.setText(String.valueOf(data.getRanking()));
        // The top three get a medal background and their own rank color
        switch (data.getRanking()) {
            case 1:
                textRank.setTextColor(ResourceUtils.getColor(R.color.color_d7ab70));
                imageBg.setVisibility(View.VISIBLE);
                imageBg.setImageResource(R.mipmap.ic_college_rank_champion);
                break;
            case 2:
                textRank.setTextColor(ResourceUtils.getColor(R.color.color_adadad));
                imageBg.setVisibility(View.VISIBLE);
                imageBg.setImageResource(R.mipmap.ic_college_rank_second);
                break;
            case 3:
                textRank.setTextColor(ResourceUtils.getColor(R.color.color_d29a8d));
                imageBg.setVisibility(View.VISIBLE);
                imageBg.setImageResource(R.mipmap.ic_college_rank_thrid);
                break;
            // Ranks other than 1 to 3, including 0, are shown in grey. INVISIBLE keeps the avatar
            // background's space in the layout and hides any medal left over from a previous bind.
            default:
                textRank.setTextColor(ResourceUtils.getColor(R.color.grey02));
                imageBg.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
