/*
 * Shows a score header with an avatar, name, score and rank, under a title and icon for one of
 * three scopes. The class scope comes from bindClass, personal from bindScore type 1, and group
 * from bindScore type 2. Title texts and icons are always set for the chosen scope. The data
 * fields change only when that scope's source is present, so a missing source leaves the previous
 * values showing. Taps on the content area go to the OnScoreClickListener set through
 * setCollegeScoreHeaderEvent.
 */
package com.eltalix.yanxishe.modules.college.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.CollegeScorePlayer;
import com.eltalix.yanxishe.modules.college.entity.net.CollegeScoreClassNet;
import com.eltalix.yanxishe.modules.college.entity.net.CollegeScoreGroupNet;
import com.eltalix.yanxishe.widget.CircleImageView;

import app.common.ResourceUtils;
import com.eltalix.bugatti.ImageLoaderUtils;

public class CollegeScoreHeader extends RelativeLayout {
    private Context context;

    private CircleImageView avatar;
    private TextView nameText;
    private TextView scoreText;
    private TextView rankText;
    private TextView titleText;
    private TextView rankTitleText;
    private ImageView titleImage;

    /**
     * Stays null until set, and taps are ignored until then.
     */
    private OnScoreClickListener listener;

    public interface OnScoreClickListener {
        void onScoreClicked();
    }

    public CollegeScoreHeader(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CollegeScoreHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CollegeScoreHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated without a parent and added afterwards, as in the rank header.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_train_score_header, null, false);

        avatar = view.findViewById(R.id.image_college_score_header_avatar);
        nameText = view.findViewById(R.id.text_college_score_header_name);
        scoreText = view.findViewById(R.id.text_college_score_header);
        rankText = view.findViewById(R.id.text_college_score_header_rank);
        titleText = view.findViewById(R.id.text_college_score_header_title);
        rankTitleText = view.findViewById(R.id.text_college_score_header_rank_title);
        titleImage = view.findViewById(R.id.image_train_score_header_title);
        View contentView = view.findViewById(R.id.view_college_score_header_content);
        // The rank and score numbers share the bundled condensed font, loaded per instance.
        Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/DINCondensedC-2.ttf");
        rankText.setTypeface(type);
        scoreText.setTypeface(type);
        addView(view);
        // The content area gets its own listener, which checks the view id before forwarding.
        contentView.setOnClickListener(new CallBackListener());
    }

    /**
     * classNet must not be null. The Activity parameter, not the stored context, is used for image
     * loading.
     */
    public void bindClass(CollegeScoreClassNet classNet, Activity context) {
        titleText.setText(ResourceUtils.getString2(R.string.college_score_class));
        rankTitleText.setText(ResourceUtils.getString2(R.string.college_score_class_rank));
        titleImage.setImageResource(R.mipmap.ic_train_score_title_class);
        if (classNet.getCurrent_class() != null) {
            // The default avatar shows while the image loads, or if it fails.
            ImageLoaderUtils.loadImageWithPlaceholder(context, classNet.getCurrent_class().getClass_image(), avatar, R.mipmap.ic_default_avatar);
            nameText.setText(classNet.getCurrent_class().getClass_name());
            rankText.setText(String.valueOf(classNet.getCurrent_class().getClass_ranking()));
            scoreText.setText(String.valueOf(classNet.getCurrent_class().getClass_score()));
        }
    }

    /**
     * Type 1 reads only the player, which may be null. Type 2 reads only the group data, which
     * must not be null. Any other type changes nothing.
     */
    public void bindScore(int type, CollegeScorePlayer collegeScorePlayer, CollegeScoreGroupNet collegeScoreGroupNet, Activity context) {
        if (type == 1) {
            titleText.setText(ResourceUtils.getString2(R.string.college_score_personal));
            rankTitleText.setText(ResourceUtils.getString2(R.string.college_score_rank_class));
            titleImage.setImageResource(R.mipmap.ic_train_score_title_personal);
            if (collegeScorePlayer != null) {
                ImageLoaderUtils.loadImageWithPlaceholder(context, collegeScorePlayer.getImage_url(), avatar, R.mipmap.ic_default_avatar);
                nameText.setText(collegeScorePlayer.getUser_name());
                rankText.setText(String.valueOf(collegeScorePlayer.getRanking()));
                scoreText.setText(String.valueOf(collegeScorePlayer.getTotal_score()));
            }
        } else if (type == 2) {
            titleText.setText(ResourceUtils.getString2(R.string.college_score_group));
            rankTitleText.setText(ResourceUtils.getString2(R.string.college_score_rank_grade));
            titleImage.setImageResource(R.mipmap.ic_train_score_title);
            if (collegeScoreGroupNet.getCurrent_group() != null) {
                ImageLoaderUtils.loadImageWithPlaceholder(context, collegeScoreGroupNet.getCurrent_group().getGroup_image(), avatar, R.mipmap.ic_default_avatar);
                nameText.setText(collegeScoreGroupNet.getCurrent_group().getGroup_name());
                rankText.setText(String.valueOf(collegeScoreGroupNet.getCurrent_group().getGroup_ranking()));
                scoreText.setText(String.valueOf(collegeScoreGroupNet.getCurrent_group().getGroup_score()));
            }
        }
    }

    public void setCollegeScoreHeaderEvent(OnScoreClickListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards a tap only when it comes from the content area and a listener is set.
     */
    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.view_college_score_header_content) {
                if (listener != null) {
                    listener.onScoreClicked();
                }
            }
        }
    }
}
