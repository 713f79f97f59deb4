/*
 * Card announcing a live discussion. It inflates its layout once, at construction. setDiscussInfo
 * then fills the title, time, participant text, avatars, state icon and action button from a
 * DiscussInfo. The DiscussInfo is kept in a field and read by one shared click listener, so
 * tapping the card or its button routes to the page URL from the latest call. Passing null hides
 * the whole card.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import app.permission.ImageLoader2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.practice.entity.net.DiscussInfo;
import com.eltalix.yanxishe.widget.SDAvatarListLayout;

import router.Router;

import app.common.ScreenUtils;

public class HDCompanyReplayLiveDiscussTipView extends FrameLayout {
    private Context context;
    private View rootView;
    private ImageView stateIcon;
    private TextView titleText;
    private TextView timeText;
    private TextView reserveText;
    private TextView goButton;
    private SDAvatarListLayout avatarList;

    /**
     * Latest value given to setDiscussInfo. It is null until then, and while it is null, taps do
     * nothing.
     */
    private DiscussInfo discussInfo;

    public HDCompanyReplayLiveDiscussTipView(@NonNull Context context) {
        super(context);
        initialize(context);
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(
                R.layout.company_widget_replay_live_discuss_tip_view, this, true);
        stateIcon = findViewById(R.id.iv_state);
        titleText = findViewById(R.id.tv_name);
        timeText = findViewById(R.id.tv_time);
        reserveText = findViewById(R.id.tv_reserve_des);
        goButton = findViewById(R.id.tv_go);
        avatarList = findViewById(R.id.layout_avatar_list);

        // One listener serves both the root view and the button. It navigates only when a page URL
        // is present, parsing the URL into a Uri for the router.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (discussInfo != null && !TextUtils.isEmpty(discussInfo.getPage_url())) {
                    Router.getInstance().build(Uri.parse(discussInfo.getPage_url())).navigation(context);
                }
            }
        };
        rootView.setOnClickListener(onClickListener);
        goButton.setOnClickListener(onClickListener);
    }

    private void initialize(Context context) {
        this.context = context;
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * The field is assigned before the null check, so a null call also stops clicks from
     * navigating.
     */
    public void setDiscussInfo(DiscussInfo discussInfo) {
        this.discussInfo = discussInfo;

        if (discussInfo == null) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);
        // The 1 dp white border is reapplied on every call. The avatar strip is shown only when
        // there is at least one image URL.
        avatarList.setBorder(ScreenUtils.getInstance().dp2px(1.0F), getResources().getColor(R.color.HD_white));
        if (discussInfo.getUser_images() != null && discussInfo.getUser_images().length > 0) {
            avatarList.setVisibility(View.VISIBLE);
            avatarList.setAvatarListUrl(discussInfo.getUser_images());
        } else {
            avatarList.setVisibility(View.GONE);
        }

        titleText.setText(discussInfo.getTitle());
        timeText.setText(discussInfo.getOpen_time_desc());
        reserveText.setText(discussInfo.getActor_num_desc());

        // The state icon is hidden first and shown again only when an icon URL exists, so a card
        // that is filled again drops its old icon. State 0 and state 1 each pick a button
        // background. Any other state leaves the background the button already had.
        stateIcon.setVisibility(View.GONE);
        if (discussInfo.getState() == 0) {
            goButton.setBackgroundResource(R.drawable.shape_cr_dab077_r12);
        } else if (discussInfo.getState() == 1) {
            goButton.setBackgroundResource(R.drawable.shape_cr_e23f3f_r12);
        }
        if (!TextUtils.isEmpty(discussInfo.getState_icon())) {
            stateIcon.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = stateIcon.getLayoutParams();
            // Width is the scale times 18 dp; for example, a scale of 2 gives a 36 dp wide icon.
            // Only the width is changed, and the height stays as the layout set it.
            layoutParams.width = (int) (discussInfo.getState_icon_scale() * ScreenUtils.getInstance().dp2px(18.0F));
            stateIcon.setLayoutParams(layoutParams);
            ImageLoader2.loadImage(context, discussInfo.getState_icon(), stateIcon, 0);
        }
        goButton.setText(discussInfo.getBtn_name());
    }

    public HDCompanyReplayLiveDiscussTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public HDCompanyReplayLiveDiscussTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

}
