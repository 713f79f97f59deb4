/*
 * Binds one group row of a score ranking list. initView looks up the row's views once, and setData
 * fills them from a CollegeScoreGroupItem on every bind. The bottom flag picks the background, and
 * the group ranking picks the rank colour and the badge. The group's image, names and score fill
 * the avatar and the texts. Unlike the class row, this row fills both the company text and the
 * name text.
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
import com.eltalix.yanxishe.modules.college.entity.CollegeScoreGroup;
import com.eltalix.yanxishe.modules.college.entity.CollegeScoreGroupItem;
import com.eltalix.yanxishe.widget.CircleImageView;

import app.common.ResourceUtils;

public class CollegeScoreGroupHolder extends AbsBaseMultiViewHolder<CollegeScoreGroupItem> {
    /**
     * Created once per holder from the assets and applied to the rank and score texts. As a field
     * initializer, it runs after the base constructor, which must already have set mContext.
     */
    private Typeface front = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCondensedC-2.ttf");
    private LinearLayout mLayout;
    private ImageView mImageView;
    private CircleImageView mCircleImageView;
    private TextView textRank;
    private TextView textTime;
    private TextView textCompany;
    private TextView textName;

    public CollegeScoreGroupHolder(View itemView, IBaseMultiCallBack mIBaseItemCallBack) {
        super(itemView, mIBaseItemCallBack);
    }

    @Override
    public void initView() {
        mLayout = (LinearLayout) getView(R.id.layout_item_score_group_main);
        textRank = getView(R.id.text_item_college_score_group_rank);
        mImageView = getView(R.id.image_item_college_score_group_avatar_bg);
        mCircleImageView = getView(R.id.image_item_college_score_group_avatar);
        textCompany = getView(R.id.text_item_college_score_group_company);
        textName = getView(R.id.text_item_college_score_group_name);
        textTime = getView(R.id.text_item_college_score_group_time);
    }

    @Override
    public void setData(CollegeScoreGroupItem mCollegeScoreGroupItem) {
        // Both branches set a background, so a reused row always matches its current item's bottom
        // flag.
        if (mCollegeScoreGroupItem.isBottom()){
            mLayout.setBackgroundResource(R.mipmap.ic_college_score_item_bottom);
        }else {
            mLayout.setBackgroundResource(R.mipmap.ic_college_score_item);
        }
        CollegeScoreGroup collegeScoreGroup = mCollegeScoreGroupItem.getCollegeScoreGroup();
        // A null group updates only the background. The rank, avatar and texts keep the values
        // from the last bind.
        if (collegeScoreGroup != null) {
            textRank.setTypeface(front);
            textTime.setTypeface(front);

            // Ranks 1, 2 and 3 get a distinct colour and a visible badge. Every other value is
            // greyed, and its badge is made INVISIBLE, which keeps the layout width. For example,
            // rank 2 shows "2" in its colour with the second-place badge. Visibility is set in
            // every case because holders are reused across ranks.
            switch (collegeScoreGroup.getGroup_ranking()) {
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
            textRank.setText(String.valueOf(collegeScoreGroup.getGroup_ranking()));

            ImageLoader2.displayImagePlaceholder(mContext, collegeScoreGroup.getGroup_image(), mCircleImageView, R.mipmap.ic_default_avatar);
            // The group name goes into the view that the layout calls company, and the class name
            // goes into the name view.
            textCompany.setText(collegeScoreGroup.getGroup_name());
            textName.setText(collegeScoreGroup.getClass_name());
            textTime.setText(String.valueOf(collegeScoreGroup.getGroup_score()));
        }
    }
}
