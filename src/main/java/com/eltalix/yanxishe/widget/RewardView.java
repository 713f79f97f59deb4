/*
 * A row with a name, a content text and two direction icons. setReward fills the texts and picks
 * which icon shows.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.course.R;

public class RewardView extends RelativeLayout {
    private TextView contentText;
    private Context context;
    private ImageView lessIcon;
    private ImageView moreIcon;
    private TextView nameText;

    public RewardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public RewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RewardView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * The inflated root is added as the single child, and the fields keep its text and icon views
     * for setReward.
     */
    private void initView() {
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.custom_reward_view, null);
        this.nameText = (TextView) rootView.findViewById(R.id.text_custom_reward_view_name);
        this.contentText = (TextView) rootView.findViewById(R.id.text_custom_reward_view_content);
        this.lessIcon = (ImageView) rootView.findViewById(R.id.image_custom_reward_view_less);
        this.moreIcon = (ImageView) rootView.findViewById(R.id.image_custom_reward_view_more);
        addView(rootView);
    }

    /**
     * Type 0 shows the less icon and type 1 the more icon, hiding the other as INVISIBLE so both
     * keep their space. Any other type leaves both icons as they were but still updates the texts.
     */
    public void setReward(int type, String name, String content) {
        if (type == 0) {
            this.moreIcon.setVisibility(View.INVISIBLE);
            this.lessIcon.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            this.lessIcon.setVisibility(View.INVISIBLE);
            this.moreIcon.setVisibility(View.VISIBLE);
        }
        this.nameText.setText(name);
        this.contentText.setText(content);
    }
}
