/*
 * Binds one ranking row for a player. It shows the rank number with a medal and color for ranks 1
 * to 3, the avatar, and a value and unit that depend on the row type. It also shows company, name
 * and position, and sends avatar taps to the item callback as ICollegeRank. Rank and value text
 * use a custom font that each holder loads from assets. If the row has no player, nothing is
 * updated, so a recycled holder keeps the previous row's content.
 */
package com.eltalix.yanxishe.modules.college.viewholder;

import app.permission.ImageLoader2;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.CollegeRankPlayer;
import com.eltalix.yanxishe.modules.college.entity.CollegeRankPlayerItem;
import com.eltalix.yanxishe.modules.college.interfaces.ICollegeRank;
import com.eltalix.yanxishe.widget.CircleImageView;

import util.StringUtils;

import app.common.ResourceUtils;

public class CollegeRankHolder extends AbsBaseMultiViewHolder<CollegeRankPlayerItem> {

    private TextView textRank;
    private ImageView mImageView;
    private CircleImageView mCircleImageView;
    private TextView textTime;
    private TextView textCompany;
    private View mView;
    private TextView textName;
    private TextView textPosition;
    private TextView textContent;

    /**
     * Field initializers run after the super constructor returns, so mContext must already be set
     * by the base holder at that point.
     */
    private Typeface front = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCondensedC-2.ttf");

    public CollegeRankHolder(View itemView, IBaseMultiCallBack callBack) {
        super(itemView, callBack);
    }

    @Override
    public void initView() {
        textRank = (TextView) getView(R.id.text_item_college_rank);
        mImageView = (ImageView) getView(R.id.image_item_college_rank_avatar_bg);
        mCircleImageView = (CircleImageView) getView(R.id.image_item_college_rank_avatar);
        textTime = (TextView) getView(R.id.text_item_college_rank_time);
        textCompany = (TextView) getView(R.id.text_item_college_rank_company);
        mView = getView(R.id.view_item_college_rank_company);
        textName = (TextView) getView(R.id.text_item_college_rank_name);
        textPosition = (TextView) getView(R.id.text_item_college_rank_position);
        textContent = (TextView) getView(R.id.text_item_college_rank_content);
    }

    @Override
    public void setData(CollegeRankPlayerItem data) {
        // The custom font is applied on every bind rather than once in initView.
        textRank.setTypeface(front);
        textTime.setTypeface(front);
        final CollegeRankPlayer collegeRankPlayer = data.getCollegeRankPlayer();
        // With a null player, no view is touched.
        if (collegeRankPlayer != null) {
            // The top three get a medal background and their own rank color
            switch (collegeRankPlayer.getRanking()) {
                case 1:
                    textRank.setTextColor(ResourceUtils.getColor(R.color.color_d7ab70));
                    mImageView.setVisibility(View.VISIBLE);
                    mImageView.setImageResource(R.mipmap.ic_college_rank_champion);
                    break;
                case 2:
                    textRank.setTextColor(ResourceUtils.getColor(R.color.color_adadad));
                    mImageView.setVisibility(View.VISIBLE);
                    mImageView.setImageResource(R.mipmap.ic_college_rank_second);
                    break;
                case 3:
                    textRank.setTextColor(ResourceUtils.getColor(R.color.color_d29a8d));
                    mImageView.setVisibility(View.VISIBLE);
                    mImageView.setImageResource(R.mipmap.ic_college_rank_thrid);
                    break;
                // Other ranks are shown in grey, and INVISIBLE hides any leftover medal while
                // keeping its space.
                default:
                    textRank.setTextColor(ResourceUtils.getColor(R.color.grey02));
                    mImageView.setVisibility(View.INVISIBLE);
                    break;
            }
            textRank.setText(String.valueOf(collegeRankPlayer.getRanking()));
            ImageLoader2.displayImagePlaceholder(mContext, collegeRankPlayer.getImage_url(), mCircleImageView, R.mipmap.ic_default_avatar);
            // Type 1 ranks by study time, type 2 by credit
            if (data.getType() == 1) {
                textTime.setText(String.valueOf(collegeRankPlayer.getStudy_time()));
                textContent.setText(ResourceUtils.getString2(R.string.hour));
            } else if (data.getType() == 2) {
                textTime.setText(String.valueOf(collegeRankPlayer.getCredit()));
                textContent.setText(ResourceUtils.getString2(R.string.score));
            }
            // The company text and its divider view are shown or hidden together, and GONE removes
            // their space when the company is empty.
            if (!StringUtils.isEmpty(collegeRankPlayer.getCompany())) {
                textCompany.setVisibility(View.VISIBLE);
                mView.setVisibility(View.VISIBLE);
                textCompany.setText(collegeRankPlayer.getCompany());
            } else {
                textCompany.setVisibility(View.GONE);
                mView.setVisibility(View.GONE);
            }
            textName.setText(collegeRankPlayer.getUser_name());
            textPosition.setText(collegeRankPlayer.getPosition());
            // Any non-null callback given to this holder must implement ICollegeRank, or the cast
            // fails when the avatar is tapped.
            mCircleImageView.setOnClickListener(view -> {
                if (mIBaseItemCallBack != null) {
                    ((ICollegeRank) mIBaseItemCallBack).onAvatarClicked(collegeRankPlayer);
                }
            });
        }
    }
}
