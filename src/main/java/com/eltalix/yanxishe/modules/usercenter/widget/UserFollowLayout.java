/*
 * Shows follower and following counts in two tappable blocks and turns taps into a type code for
 * an OnFollowTypeListener. Each constructor stores the context, inflates and attaches the included
 * layout, then binds one shared click listener to both blocks. setFollowName switches the labels
 * between own-page and other-user wording.
 */
package com.eltalix.yanxishe.modules.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.common.R;

/**
 * 关注，被关注
 */

public class UserFollowLayout extends RelativeLayout {

    /**
     * Type codes passed to onFollowTypeClick: 0 for the follower block and 1 for the following
     * block; they are static but not final, so other code can change them.
     */
    public static int FOLLOWER_TYPE = 0;
    public static int FOLLOWING_TYPE = 1;
    private LinearLayout followerLayout;
    private LinearLayout followingLayout;
    private Context context;
    private View contentView;
    private TextView followerNumView;
    private TextView followingNumView;
    private TextView followerNameView;
    private TextView followingNameView;
    private CallBackListener clickListener;
    private OnFollowTypeListener followListener;



    /**
     * initViews must run before bindListeners, since the listener is attached to layouts found
     * there.
     */
    public UserFollowLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        clickListener = new CallBackListener();
        followerLayout.setOnClickListener(clickListener);
        followingLayout.setOnClickListener(clickListener);
    }

    /**
     * One instance serves both blocks and tells them apart by view id; taps do nothing while no
     * OnFollowTypeListener is set.
     */
    private class CallBackListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.user_center_ll_follower) {
                if (followListener != null) {
                    followListener.onFollowTypeClick(FOLLOWER_TYPE);
                }
            } else if (id == R.id.user_center_ll_following && followListener != null) {
                followListener.onFollowTypeClick(FOLLOWING_TYPE);
            }
        }
    }

    private void initViews() {
        // Inflating with a null parent means the XML root's layout_ attributes are not applied;
        // addView then attaches the view with this RelativeLayout's default parameters.
        contentView = LayoutInflater.from(context).inflate(R.layout.user_center_include_follow,null);
        followerNameView = contentView.findViewById(R.id.user_center_follower_name);
        followingNameView = contentView.findViewById(R.id.user_center_following_name);
        followerNumView = contentView.findViewById(R.id.user_center_follower_num);
        followingNumView = contentView.findViewById(R.id.user_center_following_num);
        followerLayout = contentView.findViewById(R.id.user_center_ll_follower);
        followingLayout = contentView.findViewById(R.id.user_center_ll_following);
        addView(contentView);
    }

    /**
     * 如果ture 说明是自己的个人主页，反之他人的
     */
    public void setFollowName(boolean isOwner) {
        if (isOwner) {
            followerNameView.setText("关注我的");
            followingNameView.setText("我关注的");
        } else {
            followerNameView.setText("关注TA的");
            followingNameView.setText("TA关注的");
        }
    }

    public void setFollowerNum(int followerNum) {
        // Concatenating with an empty string turns the int into its decimal text, so 12 shows as
        // "12"; setText(int) would instead look up a resource id.
        followerNumView.setText("" + followerNum);
    }

    public void setFollowingNum(int followingNum) {
        followingNumView.setText("" + followingNum);
    }

    /**
     * Replaces any earlier listener; passing null stops click dispatch.
     */
    public void setIFollow(OnFollowTypeListener listener) {
        followListener = listener;
    }

    public interface OnFollowTypeListener{
        void onFollowTypeClick(int followType);
    }


    public UserFollowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        bindListeners();
    }

    public UserFollowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        bindListeners();
    }
}
