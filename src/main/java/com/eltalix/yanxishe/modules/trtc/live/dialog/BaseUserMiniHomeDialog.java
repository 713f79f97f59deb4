/*
 * Bottom dialog showing a small profile card for the user id passed in arguments. initData closes
 * at once when the id is empty, otherwise requests the user's personal data; MiniHomeInfoCallback
 * caches the returned user info and binds it to the views, or closes the dialog on failure or when
 * no user info came back. The follow button flips the cached followed flag and follower count
 * locally and redraws the button and follower line through updateFollowButton. The menu stub and
 * second divider are public fields that this class only looks up.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.UserMinHomeInfo;
import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean;
import com.eltalix.yanxishe.modules.usercenter.widget.UserTitleListLayout;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.ugclive.R;

import account.AccountManager;
import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import io.reactivex.Flowable;
import callback.NetCallback;
import com.eltalix.yanxishe.modules.trtc.live.api.TRTCApiService;
import refresh.RefreshView;

import java.text.MessageFormat;

public class BaseUserMiniHomeDialog extends BaseTrtcBttomDialog {

    RoundWebImageView avatarView;
    TextView positionView;
    TextView nameView;
    TextView mvpView;
    TextView followNumView;
    UserTitleListLayout titleListLayout;
    TextView bioView;
    Button followButton;
    View dividerView;
    public ViewStub menuStub;
    public View secondDivider;

    protected RefreshView presenter = null;
    /**
     * Set only by a successful load that returned user info; while it is null the follow button
     * does nothing and the follower line is not redrawn.
     */
    UserBaseInfoBean.UserBaseInfo userInfo;

    /**
     * param 用户id
     */
    protected String userId;

    public BaseUserMiniHomeDialog() {
    }

    /**
     * Gives WO when the shown user is the logged-in account and TA otherwise; it reads userInfo,
     * so it must only run after that field is set.
     */
    private String getPronoun() {
        return TextUtils.equals(AccountManager.getInstance().getUid2(), userInfo.getUser_id())
                ? "WO"
                : "TA";
    }

    /**
     * The divider is shown only here, once data arrives; initView keeps it invisible while
     * loading.
     */
    private void bindUserInfo(UserBaseInfoBean.UserBaseInfo userInfo) {
        int mvpNumber = userInfo.getMvp();
        dividerView.setVisibility(View.VISIBLE);
        avatarView.setImageUrl(userInfo.getHead_img());
        nameView.setText(userInfo.getUser_name());
        if (!TextUtils.isEmpty(userInfo.getCommunity_name())) {
            positionView.setVisibility(View.VISIBLE);
            positionView.setText(userInfo.getCommunity_name());
        } else {
            positionView.setVisibility(View.GONE);
        }

        // The title row hides only when the title list is empty and there is no medal; either one
        // alone shows it.
        if (CollectionUtils.isEmpty(userInfo.getUser_title_list()) && userInfo.getMedal() == null) {
            titleListLayout.setVisibility(View.GONE);
        } else {
            titleListLayout.setUserMedal(userInfo.getMedal());
            titleListLayout.setUserTitleListUrl(userInfo.getUser_title_list());
            titleListLayout.setVisibility(View.VISIBLE);
        }

        // Your own profile gets no follow button; INVISIBLE, unlike GONE, keeps its space in the
        // layout.
        if (TextUtils.equals(AccountManager.getInstance().getUid2(), userInfo.getUser_id())) {
            followButton.setVisibility(View.INVISIBLE);
        } else {
            followButton.setVisibility(View.VISIBLE);
            updateFollowButton(userInfo.isFollowed());
        }

        String pronoun = this.getPronoun();
        // The number between the r tags goes to richTextColorsSimple with two color resources;
        // e.g. 3 gives 获得<r>3</r>次MVP, and MessageFormat groups large numbers, so 1234 becomes
        // 1,234.
        mvpView.setText(TextMixUtils.richTextColorsSimple(MessageFormat.format("获得<r>{0}</r>次MVP", mvpNumber), R.color.color_ff3b30, R.color.grey01, this.hostContext));
        // E.g. 12 followers of another user gives <r>12</r>关注TA的; updateFollowButton rebuilds the
        // same string after each toggle.
        followNumView.setText(TextMixUtils.richTextColorsSimple(MessageFormat.format("<r>{0}</r>关注{1}的", userInfo.getFollower_num(), pronoun), R.color.color_ff3b30, R.color.grey01, this.hostContext));
        bioView.setText(userInfo.getBio());
    }

    private void onFollowChanged(boolean follow, String userId) {
    }

    /**
     * The callback gets the loading view only when one exists, and is bound to this dialog's
     * lifecycle before the request is subscribed.
     */
    private void loadUserInfo(String userId) {
        Flowable flowable = HttpRestManager.getInstance().createService(TRTCApiService.class).getUserPersonData(userId);
        NetCallback<UserMinHomeInfo> netCallback = new MiniHomeInfoCallback();
        RefreshView refreshView = this.presenter;
        HttpResultMerger.subscribe(flowable, (refreshView != null ? netCallback.withProgress(refreshView) : netCallback).bindLifeCycle(this), false);
    }

    /**
     * Switches text, text color and background between the followed and not-followed looks, then
     * redraws the follower line from the cached count, which is skipped while userInfo is null.
     */
    private void updateFollowButton(boolean follow) {
        if (follow) {
            followButton.setText("已关注");
            followButton.setTextColor(ResourceUtils.getColor(R.color.grey03));
            followButton.setBackgroundResource(R.drawable.shape_cr_ffffff_r18_border_999999_w1);
        } else {
            followButton.setText("关注");
            followButton.setTextColor(ResourceUtils.getColor(R.color.grey01));
            followButton.setBackgroundResource(R.drawable.selector_main_fdcd00_r18_btn_bg);
        }

        if (this.userInfo != null) {
            followNumView.setText(TextMixUtils.richTextColorsSimple(MessageFormat.format("<r>{0}</r>关注{1}的", this.userInfo.getFollower_num(), this.getPronoun()), R.color.color_ff3b30, R.color.grey01, this.hostContext));
        }

    }

    @Override
    protected int getMaxHeight() {
        // Returns the same value as the base class's height mode.
        return this.getDialogHeightMode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_commont_min_homepage;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        this.userId = arguments.getString("param_user_id");
    }

    @Override
    protected void onPostViewCreated() {
        this.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until user info has loaded. A click toggles has_follow in the cached
                // info and moves follower_num by one, e.g. 12 becomes 13 on follow and 12 again on
                // unfollow, then redraws from the new state.
                if (BaseUserMiniHomeDialog.this.userInfo != null) {
                    if (BaseUserMiniHomeDialog.this.userInfo.isFollowed()) {
                        BaseUserMiniHomeDialog.this.userInfo.setHas_follow(UserBaseInfoBean.NO_FOLLOW);
                        UserBaseInfoBean.UserBaseInfo userBaseInfo = BaseUserMiniHomeDialog.this.userInfo;
                        userBaseInfo.setFollower_num(userBaseInfo.getFollower_num() - 1);
                    } else {
                        BaseUserMiniHomeDialog.this.userInfo.setHas_follow(UserBaseInfoBean.FOLLOWED);
                        UserBaseInfoBean.UserBaseInfo userMinHomeInfo = BaseUserMiniHomeDialog.this.userInfo;
                        userMinHomeInfo.setFollower_num(userMinHomeInfo.getFollower_num() + 1);
                    }

                    BaseUserMiniHomeDialog.this.updateFollowButton(BaseUserMiniHomeDialog.this.userInfo.isFollowed());
                    BaseUserMiniHomeDialog.this.onFollowChanged(BaseUserMiniHomeDialog.this.userInfo.isFollowed(), BaseUserMiniHomeDialog.this.userId);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // With no user id there is nothing to load, so the dialog closes.
        if (TextUtils.isEmpty(this.userId)) {
            this.dismiss();
        } else {
            this.loadUserInfo(this.userId);
        }
    }

    @Override
    protected void initView(View rootView) {
        this.avatarView = (RoundWebImageView)rootView.findViewById(R.id.img_user_avatar);
        this.positionView = (TextView)rootView.findViewById(R.id.tv_position);
        this.nameView = (TextView)rootView.findViewById(R.id.tv_name);
        this.mvpView = (TextView)rootView.findViewById(R.id.tv_mvp_num);
        this.followNumView = (TextView)rootView.findViewById(R.id.tv_follow_num);
        this.titleListLayout = (UserTitleListLayout)rootView.findViewById(R.id.layout_user_title);
        this.bioView = (TextView)rootView.findViewById(R.id.tv_autograph);
        this.followButton = (Button)rootView.findViewById(R.id.btn_follow);
        this.dividerView = rootView.findViewById(R.id.view_splite);
        this.menuStub = (ViewStub)rootView.findViewById(R.id.vs_menus_pannel);
        this.secondDivider = rootView.findViewById(R.id.view_splite2);
        // loadUserInfo shows progress only if this returned a view.
        this.presenter = this.getLoadingView();
        // Start state before data arrives: the button reads as not followed and the divider stays
        // invisible.
        this.followButton.setText("关注");
        this.dividerView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDialogDismissed() {
    }

    /**
     * Result handler for the profile request; a success without user info closes the dialog just
     * as a failure does.
     */
    private class MiniHomeInfoCallback extends NetCallback<UserMinHomeInfo> {
        private MiniHomeInfoCallback() {
        }

        @Override
        public void onSuccess(int code, UserMinHomeInfo data) {
            UserBaseInfoBean.UserBaseInfo userInfo = data.getUser_info();
            if (userInfo != null) {
                // Cached before binding, since the follow button, getPronoun and
                // updateFollowButton all read this field.
                BaseUserMiniHomeDialog.this.userInfo = userInfo;
                BaseUserMiniHomeDialog.this.bindUserInfo(userInfo);
            } else {
                BaseUserMiniHomeDialog.this.dismiss();
            }

        }

        @Override
        public void onFail(int code, Throwable e) {
            BaseUserMiniHomeDialog.this.dismiss();
        }
    }
}
