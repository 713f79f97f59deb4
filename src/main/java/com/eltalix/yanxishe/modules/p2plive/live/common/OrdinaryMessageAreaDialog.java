/*
 * Shows a profile card for one user in a live room and lets the viewer follow or unfollow them.
 * The constructor finds the views, then requests the profile. A successful reply fills the card
 * and wires up its clicks and bus subscription. An empty reply or a failed request closes the card
 * instead. The follow button sends a request, and on success it flips the local state and posts a
 * FollowEvent on RxBus. This card's own receiver hears that event and adjusts the counts.
 * dismiss() also disposes that receiver.
 */
package com.eltalix.yanxishe.modules.p2plive.live.common;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.broadcast.EventReceiver;
import com.eltalix.broadcast.RxBus;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.dialog.BaseDialog;
import analytics.CueTrack;
import account.AccountManager;
import com.eltalix.yanxishe.modules.p2plive.FollowBean;
import com.eltalix.yanxishe.modules.p2plive.ICommonUserService;
import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean;
import com.eltalix.yanxishe.modules.usercenter.event.FollowEvent;
import com.eltalix.yanxishe.modules.usercenter.widget.UserFollowLayout;
import com.eltalix.yanxishe.modules.usercenter.widget.UserTitleListLayout;

/**
 * Implements OnFollowTypeListener so that taps on the follower or following counts in layoutFollow
 * arrive at onFollowTypeClick.
 */
public class OrdinaryMessageAreaDialog extends BaseDialog implements UserFollowLayout.OnFollowTypeListener {
    private TextView tvName;
    private TextView tvBio, tvPosition, tvFollow, tvUserCenter;
    private RoundWebImageView imgAvatar;
    private ImageView ivClose;
    private UserTitleListLayout userTitleLyaout;
    private UserFollowLayout layoutFollow;
    /**
     * Stays null until UserInfoCallback succeeds. The click listeners and the event subscription
     * are only set up after it is assigned, and updateFollowState checks it for null.
     */
    private UserBaseInfoBean.UserBaseInfo userInfo;
    private ICommonUserService commonUserService;
    /**
     * The one id used for the profile request, the navigation arguments and the follow target.
     * FollowEventReceiver also compares it against event ids.
     */
    public String userId;

    private FollowEventReceiver mFollowEventReceiver;

    /**
     * Set in bindUserInfo. It decides whether follow events change the following count (own card)
     * or the follower count (someone else's card).
     */
    private boolean isSelf = false;

    public OrdinaryMessageAreaDialog(Activity activity, String userId) {
        super(activity);
        this.userId = userId;
        // initViews must run before loadUserInfo, because it creates commonUserService, which the
        // request uses.
        initViews();
        loadUserInfo();
    }

    private void loadUserInfo() {
        // With an empty userId no request is sent and nothing dismisses the card, so it stays open
        // with unfilled views.
        if (!TextUtils.isEmpty(userId)) {
            // The host activity must be an AbsBaseActivity here, since the callback is bound to
            // its lifecycle.
            HttpRxCom.subscribeWithCallback(commonUserService.getUserPersonData(userId), new UserInfoCallback().bindLifeCycleWithActivity((AbsBaseActivity) activity));
        }
    }

    /**
     * 绑定数据
     *
     */
    private void bindUserInfo() {
        if (!TextUtils.isEmpty(userInfo.getHead_img())) {
            imgAvatar.setImageUrl(userInfo.getHead_img());
        } else {
            imgAvatar.setImageResource(R.mipmap.ic_default_white);
        }
        tvName.setText(userInfo.getUser_name());

        if (!TextUtils.isEmpty(userInfo.getCommunity_name())) {
            tvPosition.setText(userInfo.getCommunity_name());
            tvPosition.setVisibility(View.VISIBLE);
        } else {
            tvPosition.setVisibility(View.GONE);
        }

        // The title row is hidden only when the title list is empty and the medal is null.
        // Otherwise both values are passed on, even if one of them is missing.
        if((ArrayUtils.isEmpty(userInfo.getUser_title_list())
                && userInfo.getMedal() == null)) {
            userTitleLyaout.setVisibility(View.GONE);
        }else{
            userTitleLyaout.setVisibility(View.VISIBLE);
            userTitleLyaout.setUserMedal(userInfo.getMedal());
            userTitleLyaout.setUserTitleListUrl(userInfo.getUser_title_list());
        }

        tvBio.setText(userInfo.getBio());

        // Compares the logged-in uid with the profile's user_id. On your own card the follow
        // button is hidden and the link reads as your own home page.
        isSelf = TextUtils.equals(AccountManager.getInstance().getUid2(), userInfo.getUser_id());
        layoutFollow.setFollowName(isSelf);
        // Registers this card as the count-tap listener. It is done after the profile arrives, so
        // taps before that go nowhere.
        layoutFollow.setIFollow(this);
        layoutFollow.setFollowerNum(userInfo.getFollower_num());
        layoutFollow.setFollowingNum(userInfo.getFollowing_num());
        tvUserCenter.setText(isSelf ? "我的个人主页" : "TA的个人主页");
        tvFollow.setVisibility(isSelf ? View.GONE : View.VISIBLE);

        updateFollowState();

        imgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The avatar and the home-page link both open /user/home for userId and then close
                // the card.
                ARouter.getInstance()
                        .build(Uri.parse("/user/home"))
                        .withString("user_id", userId)
                        .navigation(activity);

                dismiss();
            }
        });

        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventProperties properties = new EventProperties();
                properties.put("page_id", getPageId());
                properties.put("pop_name", "用户介绍弹窗");
                properties.put("target_url", "");
                // The tracked element name, the cancel flag and the callback's target state all
                // come from the state before the tap. A followed user gets an unfollow request
                // with CANCLE_FOLLOWED and FollowActionCallback(false).
                properties.put("element_name", userInfo.isFollowed() ? "关注_取消" : "关注_点击");
                CueTrack.trackPopClick(properties);
                String cancel = userInfo.isFollowed() ? FollowBean.CANCLE_FOLLOWED :FollowBean.FOLLOWED;
                FollowBean followBean = new FollowBean();
                followBean.setDest_user_id(userId);
                followBean.setCancel(cancel);
                HttpRxCom.subscribeWithCallback(commonUserService.followUser(followBean), new FollowActionCallback(!userInfo.isFollowed()).bindLifeCycleWithActivity((AbsBaseActivity) activity));
            }
        });

        tvUserCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance()
                        .build(Uri.parse("/user/home"))
                        .withString("user_id", userId)
                        .navigation(activity);

                dismiss();
            }
        });

        // Subscribes the receiver once per profile bind. dismiss() disposes it.
        RxBus.getInstance().observeEvents(FollowEvent.class).subscribe(mFollowEventReceiver.bindComponent(activity));

        // The popup page view is tracked here, so it is only recorded when the profile loads.
        EventProperties pv = new EventProperties();
        pv.put("page_id", getPageId());
        pv.put("pop_name", "用户介绍弹窗");
        CueTrack.trackPopView(pv);
    }

    private String getPageId() {
        // Falls back to an empty page_id when the host is not an AbsBaseActivity.
        return activity instanceof AbsBaseActivity ? ((AbsBaseActivity) activity).getRouterPath() : "";
    }

    private void initViews() {
        tvName = dialog.findViewById(R.id.tv_name);
        imgAvatar = dialog.findViewById(R.id.img_anchor_avatar);
        tvPosition = dialog.findViewById(R.id.tv_position);
        tvUserCenter = dialog.findViewById(R.id.tv_user_center);
        tvFollow = dialog.findViewById(R.id.tv_follow);
        tvBio = dialog.findViewById(R.id.tv_bio);
        ivClose = dialog.findViewById(R.id.iv_close);
        userTitleLyaout = dialog.findViewById(R.id.layout_user_title);
        layoutFollow = dialog.findViewById(R.id.layout_follow);
        commonUserService = HttpRestManager.getInstance().createService(ICommonUserService.class);
        mFollowEventReceiver = new FollowEventReceiver();

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Reads the state from userInfo alone, so it can be called again after a failed request to
     * restore the button. A followed user gets grey03 text and no background; otherwise grey01
     * text on the selector drawable.
     */
    private void updateFollowState() {
        if (userInfo == null) {
            return;
        }
        tvFollow.setText(userInfo.isFollowed() ? "已关注" : "关注");
        tvFollow.setTextColor(userInfo.isFollowed() ? ContextCompat.getColor(dialog.getContext(), R.color.grey03) : ContextCompat.getColor(dialog.getContext(), R.color.grey01));
        tvFollow.setBackground(userInfo.isFollowed() ? null : ResUtils.getDrawable(R.drawable.selector_cr_fdcd00_fdcd00));
    }

    @Override
    protected void setupDialog() {
        // Touches outside the card do not close it. The layout holds every view id that initViews
        // looks up.
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.p2plive_dialog_ordinary_message_area)
                .setGravity(0)
                .setCanceledOnTouchOutside2(false)
                .setCancelable2(true)
                .build();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Disposing the receiver here stops count updates once the card is closed. This covers
        // dismissals from clicks and from failed loads.
        mFollowEventReceiver.dispose();
    }

    /**
     * 关注数、粉丝数点击回调
     */
    @Override
    public void onFollowTypeClick(int isFollower) {
        // Passes isFollower through unchanged to the attention list route, together with userId,
        // then closes the card.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putInt("is_follower", isFollower);
        ARouter.getInstance().build("/user/persion/attention").with(bundle).navigation(activity);

        dismiss();
    }

    private class UserInfoCallback extends CallBackBinder<UserBaseInfoBean> {
        @Override
        public void onSuccess(int code, UserBaseInfoBean result) {
            // A null body or null user_info closes the card rather than binding empty data.
            if (result == null || result.getUser_info() == null) {
                dismiss();
                return;
            }
            userInfo = result.getUser_info();
            bindUserInfo();
        }

        @Override
        public void onFail(int errorCode, Throwable throwable) {
            // A failed profile request closes the card.
            OrdinaryMessageAreaDialog.this.dismiss();
        }
    }

    /**
     * 关注用户接口回调
     */
    private class FollowActionCallback extends CallBackBinder<EmptNetData> {
        /**
         * The followed state the request asked for: true to follow, false to unfollow.
         */
        private final boolean follow;

        FollowActionCallback(boolean follow) {
            this.follow = follow;
        }

        @Override
        public void onSuccess(int code, EmptNetData result) {
            // The server accepted the change, so the local state is set to match what was
            // sent.
            if (userInfo == null || userInfo.isFollowed() == follow) {
                updateFollowState();
                return;
            }
            userInfo.toggleFollowed();
            updateFollowState();

            FollowEvent followEvent = new FollowEvent();
            followEvent.setFollowed(userInfo.isFollowed());
            followEvent.setUserId(userInfo.getUser_id());

            // This card's own FollowEventReceiver also receives this post, which is how its
            // follower count changes.
            RxBus.getInstance().post(followEvent);
        }

        @Override
        public void onFail(int errorCode, Throwable throwable) {
            // The state was not changed before the request, so refreshing restores the button to
            // match it.
            updateFollowState();
        }
    }

    private class FollowEventReceiver extends EventReceiver<FollowEvent> {
        @Override
        public void onReceive(FollowEvent event) {
            // This local variable shadows the field, so the dialog's id is read through
            // OrdinaryMessageAreaDialog.this.
            String userId = event.getUserId();
            boolean isFollowed = event.isFollowed();
            int num;

            // On your own card, any follow event changes the following count, whichever user it
            // names. Example: 10 becomes 11 on a follow. On another user's card, only events
            // naming that user change the follower count, for example 5 becomes 4 on an unfollow.
            if (isSelf) {
                num = isFollowed ? userInfo.getFollowing_num() + 1 : userInfo.getFollowing_num() - 1;
                layoutFollow.setFollowingNum(num);
                userInfo.setFollowing_num(num);
            } else {
                if (TextUtils.equals(OrdinaryMessageAreaDialog.this.userId, userId)) {
                    num = isFollowed ? userInfo.getFollower_num() + 1 : userInfo.getFollower_num() - 1;
                    layoutFollow.setFollowerNum(num);
                    userInfo.setFollower_num(num);
                }
            }
        }
    }
}
