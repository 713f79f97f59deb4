/*
 * Shows the profile header (avatar, nickname, member number, crown, membership line) and handles
 * taps on the avatar and the join button. The base-class hooks inflate the layout and look up the
 * views. They create one click listener shared by the button and the avatar, and show or hide the
 * join controls based on the stored app model. setInfo then fills the views from a User, or resets
 * them to the logged-out state, and records isLogin and isVIP. The listener reads those two flags
 * to decide whether to open settings or login, and whether to log renew or join analytics before
 * calling OnJoinClicked.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.LoginActivity;
import com.eltalix.yanxishe.activity.PersonalSetActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.widget.CircleImageView;

/**
 * 个人主页 用户信息Fragment
 */
@SuppressLint("ValidFragment")
public class PersonalInfoFragment extends AbsBaseFragment {

    private CircleImageView imageAvatar;      // 上方 用户头像
    private TextView textNickName;            // 上方 昵称
    private TextView textContent;             // 加入信息
    private Button buttonJoin;                // 加入按钮
    private CallBackListener mListener;       // 点击监听
    private OnJoinClicked mOnJoinClicked;     // 加入按钮点击回调
    private ImageView imageRoyal;             // 皇冠
    /**
     * Written only by setInfo, so before its first call the listener treats the user as logged out
     * and not a member.
     */
    private boolean isLogin = false;          // 是否登录
    private boolean isVIP = false;            // 是否VIP
    private TextView textNumber;              // 学号

    /**
     * Without a callback, join taps do nothing at all, not even the analytics calls.
     */
    public void setOnJoinClicked(OnJoinClicked onJoinClicked) {
        this.mOnJoinClicked = onJoinClicked;
    }

    @Override
    public View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated without a parent, so layout_ attributes on the XML root are not applied here.
        return inflater.inflate(R.layout.fragment_personal_info, null);
    }

    @Override
    public void initView(View view) {
        imageAvatar = (CircleImageView) view.findViewById(R.id.image_personal_login_avatar);
        textNickName = (TextView) view.findViewById(R.id.text_personal_login_nickname);
        textContent = (TextView) view.findViewById(R.id.text_personal_info_content);
        buttonJoin = (Button) view.findViewById(R.id.button_personal_info_join);
        imageRoyal = (ImageView) view.findViewById(R.id.image_personal_login_royal);
        textNumber = (TextView) view.findViewById(R.id.text_personal_login_number);
    }

    @Override
    public void initData() {
        // The same listener instance is also attached to the avatar in bindListener, so this must
        // run first or the avatar gets a null listener.
        mListener = new CallBackListener();
        buttonJoin.setOnClickListener(mListener);
    }

    @Override
    public void bindData() {
        // The join button and membership line show only for the "yxs" model or an empty stored
        // value; any other model hides both.
        if (mSp.getAppModel(mContext).equals("yxs") || mSp.getAppModel(mContext).equals("")) {
            setAppModelUI(true);
        } else {
            setAppModelUI(false);
        }
    }

    /**
     * A null user resets every field to the logged-out look; otherwise the member branch or the
     * non-member branch fills the views.
     */
    public void setInfo(User mUser) {
        if (mUser != null) {
            isLogin = true;
            ImageLoaderUtils.loadImageNoAn(mContext, mUser.getHead_img(), imageAvatar, R.mipmap.ic_avatar_light);
            // The nickname comes from stored preferences, not from the User object.
            textNickName.setText(mSp.getName(mContext));
            if (ToolUtils.isVip(mUser)) {
                isVIP = true;
                buttonJoin.setText(getResources().getString(R.string.renew));
                textNumber.setText(mUser.getStudent_no());
                // Members with type_id 2 get no crown; every other member type shows it.
                if (mUser.getType_id() != 2) {
                    imageRoyal.setVisibility(View.VISIBLE);
                } else {
                    imageRoyal.setVisibility(View.INVISIBLE);
                }
                // A non-empty expiry text is shown with the personal_set_limit string appended; a
                // null or empty one clears the line.
                if (mUser.getExpire_time_display() != null && !TextUtils.isEmpty(mUser.getExpire_time_display())) {
                    String limit = mUser.getExpire_time_display() + getResources().getString(R.string.personal_set_limit);
                    textContent.setText(limit);
                } else {
                    textContent.setText("");
                }
            } else {
                isVIP = false;
                buttonJoin.setText(getResources().getString(R.string.join));
                imageRoyal.setVisibility(View.INVISIBLE);
                textNickName.setText(mSp.getName(mContext));
                textNumber.setText("");
                textContent.setText(getResources().getString(R.string.personal_join_welcome));
            }
        } else {
            isLogin = false;
            isVIP = false;
            buttonJoin.setText(getResources().getString(R.string.join));
            // No image is loaded when logged out, so the placeholder is set directly to replace
            // any earlier avatar.
            imageAvatar.setImageResource(R.mipmap.ic_avatar_light);
            imageRoyal.setVisibility(View.INVISIBLE);
            textNickName.setText(getResources().getString(R.string.personal_to_login));
            textNumber.setText("");
            textContent.setText(getResources().getString(R.string.personal_join_welcome));
        }

    }

    @Override
    public void bindListener() {
        // Reuses the listener built in initData; the join button was already wired there.
        imageAvatar.setOnClickListener(mListener);
    }

    /**
     * 加入按钮点击回调
     */
    interface OnJoinClicked {
        /**
         * Called after the renew or join analytics events have been recorded.
         */
        void onJoinClicked();
    }

    /**
     * 非研习社模式下隐藏加入按钮和加入信息
     */
    public void setAppModelUI(boolean isShowUI) {
        // GONE rather than INVISIBLE, so the hidden controls also give up their layout space.
        buttonJoin.setVisibility(isShowUI ? View.VISIBLE : View.GONE);
        textContent.setVisibility(isShowUI ? View.VISIBLE : View.GONE);
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Bundle mBundle;
            switch (v.getId()) {
                case R.id.image_personal_login_avatar:
                    UAUtils.personalAvatar();
                    if (isLogin) {
                        startNewActivity(PersonalSetActivity.class, false, null);
                    } else {
                        mBundle = new Bundle();
                        mBundle.putBoolean("login", true);
                        // Opens login for a result with request code 1, passing login=true in the
                        // extras.
                        startNewActivityForResult(LoginActivity.class, 1, mBundle);
                    }
                    break;
                case R.id.button_personal_info_join:
                    // The analytics events fire only when a callback is registered.
                    if (mOnJoinClicked != null) {
                        if (isVIP) {
                            UAUtils.personalRenew();
                        } else {
                            UAUtils.joinMine();
                            UAUtils.personalJoin();
                        }
                        mOnJoinClicked.onJoinClicked();
                    }
                    break;
                default:
                    break;
            }
        }

    }

}
