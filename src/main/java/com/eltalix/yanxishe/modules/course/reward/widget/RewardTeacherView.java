/*
 * Draws one teacher tile: an avatar loaded from the teacher's head image address into a circular
 * image view, over a background whose drawable marks whether the tile is selected. RewardHeader
 * creates one per teacher, calls setData once when building it and setChoose on every selection
 * change.
 */
package com.eltalix.yanxishe.modules.course.reward.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eltalix.bugatti.ImageLoaderUtils;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.RewardTeacher;
import com.eltalix.yanxishe.widget.CircleImageView;

public class RewardTeacherView extends RelativeLayout {

    private Context context;


    private ImageView backgroundView;
    private CircleImageView avatarView;

    public RewardTeacherView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RewardTeacherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RewardTeacherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated without a parent and then added, so the XML root's layout_ attributes are not
        // applied.
        View rootView = LayoutInflater.from(context).inflate(R.layout.reward_widget_teacher_view, null, false);

        backgroundView = rootView.findViewById(R.id.iv_reward_teacher_view_bg);
        avatarView = rootView.findViewById(R.id.iv_reward_teacher_view_avatar);

        addView(rootView);

    }

    /**
     * Swaps only the background drawable; the avatar stays as loaded.
     */
    public void setChoose(boolean isChoose) {
        if (isChoose) {
            backgroundView.setImageResource(R.drawable.shape_cr_33fdcd00_r4_border_80fdcd00_w1);
        } else {
            backgroundView.setImageResource(R.drawable.shape_cr_hd_grey06_r4);
        }
    }


    /**
     * Loads without animation, passing the default avatar resource along with the image address.
     */
    public void setData(RewardTeacher teacher) {
        ImageLoaderUtils.loadImageNoAnimation(context, teacher.getTeacher_head_image(), avatarView, R.mipmap.ic_default_avatar);
    }
}
