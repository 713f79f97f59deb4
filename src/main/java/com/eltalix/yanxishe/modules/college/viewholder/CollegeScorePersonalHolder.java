/*
 * Binds one player row of a personal score ranking. initView looks up the row's views once, and
 * setData fills them from a CollegeScoreItem on every bind. The bottom flag picks the background,
 * and the ranking picks the rank colour and the badge. The player's image, company, name, position
 * and total score fill the rest of the row. Tapping the avatar reports the player back through the
 * item callback.
 */
package com.eltalix.yanxishe.modules.college.viewholder;

import app.permission.ImageLoader2;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.CollegeScoreItem;
import com.eltalix.yanxishe.modules.college.entity.CollegeScorePlayer;
import com.eltalix.yanxishe.modules.college.interfaces.ICollegeScore;
import com.eltalix.yanxishe.widget.CircleImageView;

import app.common.ResourceUtils;

public class CollegeScorePersonalHolder extends AbsBaseMultiViewHolder<CollegeScoreItem> {
    /**
     * Shared by the rank and total-score texts. It is built in a field initializer, after the base
     * constructor has run, so it depends on mContext being set there.
     */
    private Typeface front = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCondensedC-2.ttf");
    private LinearLayout mLayout;
    private ImageView mImageView;
    private CircleImageView mCircleImageView;
    private TextView textRank;
    private TextView textTime;
    private TextView textCompany;
    private TextView textName;
    private TextView textPosition;

    public CollegeScorePersonalHolder(View itemView, IBaseMultiCallBack mIBaseItemCallBack) {
        super(itemView, mIBaseItemCallBack);
    }

    @Override
    public void initView() {
        mLayout = (LinearLayout) getView(R.id.layout_item_score_personal_main);
        textRank = getView(R.id.text_item_college_score_rank);
        mImageView = getView(R.id.image_item_college_score_avatar_bg);
        mCircleImageView = getView(R.id.image_item_college_score_avatar);
        textCompany = getView(R.id.text_item_college_score_company);
        textName = getView(R.id.text_item_college_score_name);
        textPosition = getView(R.id.text_item_college_score_position);
        textTime = getView(R.id.text_item_college_score_time);
    }

    @Override
    public void setData(CollegeScoreItem mCollegeScoreItem) {
        // Setting the background in both branches keeps a recycled row from showing a stale bottom
        // style.
        if (mCollegeScoreItem.isBottom()){
            mLayout.setBackgroundResource(R.mipmap.ic_college_score_item_bottom);
        }else {
            mLayout.setBackgroundResource(R.mipmap.ic_college_score_item);
        }
        CollegeScorePlayer collegeScorePlayer = mCollegeScoreItem.getCollegeScorePlayer();
        // With a null player, only the background is refreshed. Texts, badge, avatar and the
        // avatar click listener stay as the previous bind left them.
        if (collegeScorePlayer != null) {
            textRank.setTypeface(front);
            textTime.setTypeface(front);

            // Rankings 1 to 3 each get a colour and a visible badge. Any other ranking, such as 0
            // or 12, is greyed, and the badge is made INVISIBLE so the row keeps its width. Each
            // case sets visibility explicitly because the holder is reused for rows of other
            // rankings.
            switch (collegeScorePlayer.getRanking()) {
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
                default:
                    textRank.setTextColor(ResourceUtils.getColor(R.color.grey02));
                    mImageView.setVisibility(View.INVISIBLE);
                    break;
            }
            textRank.setText(String.valueOf(collegeScorePlayer.getRanking()));

            ImageLoader2.displayImagePlaceholder(mContext, collegeScorePlayer.getImage_url(), mCircleImageView, R.mipmap.ic_default_avatar);
            textCompany.setText(collegeScorePlayer.getCompany());
            textName.setText(collegeScorePlayer.getUser_name());
            textPosition.setText(collegeScorePlayer.getPosition());
            // The total score is shown in its String.valueOf form, using the same font as the
            // rank.
            textTime.setText(String.valueOf(collegeScorePlayer.getTotal_score()));

            // The listener is replaced on each bind, so a tap always reports the player of the
            // row's current item. The callback must implement ICollegeScore, or the cast throws
            // ClassCastException on click. A null callback makes the tap do nothing.
            mCircleImageView.setOnClickListener(v -> {
                if (mIBaseItemCallBack != null){
                    ((ICollegeScore)mIBaseItemCallBack).onAvatarClicked(collegeScorePlayer);
                }
            });
        }
    }
}
