/*
 * Header card with the avatar, nickname, title and medal row, and class line. The whole card is
 * one click target. refreshUserInfo rereads everything from AccountManager on each call and lays
 * out either a logged-in or a logged-out state. A click sends a tracking event, then opens the
 * user's home page once ensureLogin returns true.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.analytics.track.UserTrackVersionFour;
import account.AccountManager;
import com.eltalix.yanxishe.modules.usercenter.widget.UserTitleListLayout;
import com.eltalix.yanxishe.person.R;

public class UserInfoView extends FrameLayout implements View.OnClickListener {
    private RoundWebImageView avatar;
    private TextView nicknameView;
    private TextView loginNumberView;
    private UserTitleListLayout titleListLayout;
    private TextView userCenterView;
    private TextView innovateClassView;

    public UserInfoView(@NonNull Context context) {
        this(context, null);
    }

    public UserInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoView(@NonNull Context context,
                        @Nullable AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.person_view_user_info, this);
        avatar = findViewById(R.id.iv_avatar);
        nicknameView = findViewById(R.id.tv_nickname);
        loginNumberView = findViewById(R.id.tv_login_number);
        titleListLayout = findViewById(R.id.layout_user_title);
        userCenterView = findViewById(R.id.tv_user_center);
        innovateClassView = findViewById(R.id.tv_innovate_class);
        // The listener is set on the card itself, so a tap anywhere inside it opens the profile
        // flow.
        setOnClickListener(this);
    }

    /**
     * Only reached from the logged-in branch, since the user is read without a null check. For
     * example, a class title "A" with an empty student number builds "A\t\t", which trim turns
     * into "A". When both are empty the line is hidden.
     */
    private void refreshClassInfo() {
        User user = AccountManager.getInstance().getUser();
        String classTitle = user.getClass_title();
        String studentNum = user.getStudentNum();
        // The grey colour is applied on every refresh, and the logged-out branch sets no colour of
        // its own.
        innovateClassView.setTextColor(ResUtils.getColor(R.color.black01_60));
        String nameInfo = classTitle + "\t\t" + studentNum;
        if (TextUtils.isEmpty(classTitle) && TextUtils.isEmpty(studentNum)) {
            innovateClassView.setVisibility(GONE);
            return;
        }
        innovateClassView.setVisibility(VISIBLE);
        innovateClassView.setText(nameInfo.trim());
    }

    public void refreshUserInfo() {
        // While logged in, the title row is hidden only when there are no titles and no medal.
        // With either present, the nickname is limited to 7 ems to leave room for the row. That
        // limit is lifted again when the row is hidden.
        if (AccountManager.getInstance().isLoggedIn()) {
            avatar.setImageUrl(AccountManager.getInstance().getHeadImg());
            if (ArrayUtils.isEmpty(AccountManager.getInstance().getUser().getUserTitleList())
                    && AccountManager.getInstance().getUser().getMedalInfo() == null) {
                // setMaxWidth and setMaxEms share one maximum, so a pixel limit of
                // Integer.MAX_VALUE replaces the 7-em limit.
                nicknameView.setMaxWidth(Integer.MAX_VALUE);
                titleListLayout.setVisibility(GONE);
            } else {
                nicknameView.setMaxEms(7);
                titleListLayout.setVisibility(VISIBLE);
                titleListLayout.setUserMedal(AccountManager.getInstance().getUser().getMedalInfo());
                titleListLayout.setUserTitleListUrlByPersonalFragmentNew(AccountManager.getInstance().getUser().getUserTitleList());
            }
            nicknameView.setText(AccountManager.getInstance().getDisplayName());
            refreshClassInfo();
        } else {
            // While logged out, only the texts and the rows are set. The avatar keeps whatever it
            // showed before.
            nicknameView.setText("未登录");
            titleListLayout.setVisibility(GONE);
            innovateClassView.setVisibility(VISIBLE);
            innovateClassView.setText("点击登录");
        }
    }

    @Override
    public void onClick(View v) {
        UserTrackVersionFour.trackProfileClick();
        // The uid is passed to the user home route under the key user_id.
        if (AccountManager.getInstance().ensureLogin(getContext())) {
            Bundle bundle = new Bundle();
            bundle.putString("user_id", AccountManager.getInstance().getUid2());
            ARouter.getInstance().build("/user/home").with(bundle).navigation(getContext());
        }
    }
}
