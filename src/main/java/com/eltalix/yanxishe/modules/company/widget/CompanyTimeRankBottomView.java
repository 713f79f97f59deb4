/*
 * A clickable bottom bar showing one user's ranking row. setData hides the bar for null data.
 * Otherwise it stores the data, and onClick later reads it to open the user home route with that
 * user's id. A rank of 0 shows a dash and the extra hint. Other ranks show the number and duration
 * in the DIN font, plus name, unit and an optional group name.
 */
package com.eltalix.yanxishe.modules.company.widget;

import app.permission.ImageLoader2;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.bean.CollegeRankData;
import com.eltalix.yanxishe.widget.CircleImageView;

import router.Router;

public class CompanyTimeRankBottomView extends ConstraintLayout implements View.OnClickListener {
    private TextView rankText;
    private CircleImageView avatar;
    private TextView nameText;
    private TextView durationText;
    private TextView unitText;
    private TextView groupNameText;
    /**
     * The last non-null data passed to setData, and the source of the user id on click. It keeps
     * its old value after a null call hides the view.
     */
    private CollegeRankData rankData;
    /**
     * Loaded once from assets. It is applied to the rank and duration text only when a non-zero
     * rank is shown.
     */
    private Typeface dinTypeface;

    private Context context;
    public CompanyTimeRankBottomView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CompanyTimeRankBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CompanyTimeRankBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Because the layout is attached to this view, inflate returns this view, so the lookups
        // below search its new children.
        View contentRoot = LayoutInflater.from(context).inflate(R.layout.company_study_time_rank_bottom_btn, this, true);
        rankText = contentRoot.findViewById(R.id.tv_company_rank_num);
        avatar = contentRoot.findViewById(R.id.civ_user_avatar);
        nameText = contentRoot.findViewById(R.id.tv_user_name);
        durationText = contentRoot.findViewById(R.id.tv_time_num);
        unitText = contentRoot.findViewById(R.id.tv_time_unit);
        groupNameText = contentRoot.findViewById(R.id.tv_group_name);
        dinTypeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/DINCondensedC-2.ttf");
        // The whole bar is the click target, not any single child.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until setData has received non-null data.
        if (rankData != null) {
            Bundle bundle = new Bundle();
            bundle.putString("user_id", rankData.getUser_id());
            Router.getInstance().build("/user/home").with(bundle).navigation(context);
        }
    }

    public void setData(CollegeRankData data) {
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        rankData = data;
        // This branch does not touch duration, unit or group name. After an earlier ranked bind,
        // those views keep their old values, and the rank text keeps the DIN typeface.
        if (data.getRank() == 0) {
            rankText.setText("-");
            nameText.setText(data.getExtra_hint());
            ImageLoader2.displayImagePlaceholder(context, data.getHead_img(), avatar, R.mipmap.ic_company_default_avatar);
        } else {
            rankText.setTypeface(dinTypeface);
            rankText.setText(String.valueOf(data.getRank()));
            ImageLoader2.displayImagePlaceholder(context, data.getHead_img(), avatar, R.mipmap.ic_company_default_avatar);
            nameText.setText(data.getName());
            durationText.setTypeface(dinTypeface);
            durationText.setText(data.getDuration());
            unitText.setText(data.getUnit());
            // The group label is hidden when the group name is null or empty.
            if (!TextUtils.isEmpty(data.getGroup_name())) {
                groupNameText.setVisibility(View.VISIBLE);
                groupNameText.setText(data.getGroup_name());
            } else {
                groupNameText.setVisibility(View.GONE);
            }

        }
    }

}
