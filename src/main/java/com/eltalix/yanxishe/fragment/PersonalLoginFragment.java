/*
 * Shows the signed-in user's header on the personal page. initView looks up the views, initData
 * creates the click listener, and bindListener attaches it to the avatar so that a tap opens
 * PersonalSetActivity. The header's contents come from outside through setInfo, which loads the
 * avatar and then takes one of two branches on ToolUtils.isVip. The nickname is read from mSp
 * rather than from the User, so it shows whatever name that store holds.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.PersonalSetActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.yanxishe.widget.RoundImageView;

/**
 * Function:已登录
 */
@SuppressLint("ValidFragment")
public class PersonalLoginFragment extends AbsBaseFragment {

    /**
     * Created in initData and attached in bindListener, so initData must run before bindListener
     * or the avatar gets a null listener.
     */
    private CallBackListener mListener;
    private RoundImageView imageAvatar;
    private TextView textNickName, textNumber, textUnderAvatar, textTypeUp, textTypeDown;
    private ImageView imageRoyal;

    @Override
    public View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_login, null);
    }

    @Override
    public void initView(View view) {
        imageAvatar = (RoundImageView) view.findViewById(R.id.image_personal_login_avatar);
        textNickName = (TextView) view.findViewById(R.id.text_personal_login_nickname);
        textNumber = (TextView) view.findViewById(R.id.text_personal_login_number);
        textUnderAvatar = (TextView) view.findViewById(R.id.text_personal_login_under_avatar);
        textTypeUp = (TextView) view.findViewById(R.id.text_personal_login_type_up);
        textTypeDown = (TextView) view.findViewById(R.id.text_personal_login_type_down);
        imageRoyal = (ImageView) view.findViewById(R.id.image_personal_login_royal);
    }

    @Override
    public void initData() {
        mListener = new CallBackListener();
    }

    @Override
    public void bindData() {

    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            startNewActivity(PersonalSetActivity.class, false, null);
        }
    }

    /**
     * Fills the header from mUser, and a null user leaves every view as it was. The view fields
     * are set in initView, so this must not be called before the view is built.
     */
    public void setInfo(User mUser) {
        if (mUser != null) {
            // The avatar loads in both branches, with default_avatar as the placeholder.
            ImageLoaderUtils.loadImage(mContext, mUser.getHead_img(), imageAvatar,
                    R.drawable.default_avatar);
            if (ToolUtils.isVip(mUser)) {
                textNickName.setText(mSp.getName(mContext));
                // The same views are reused across calls, so each branch sets visibility
                // explicitly; a VIP shown after a non-VIP gets the number and label back.
                textNumber.setVisibility(View.VISIBLE);
                textNumber.setText(mUser.getStudent_no());
                textUnderAvatar.setVisibility(View.VISIBLE);
                textUnderAvatar.setText(mUser.getType_display());
                // Only type ids 1, 4 and 5 show the badge; type 2, for example, hides it.
                if (mUser.getType_id() == 1 ||
                        mUser.getType_id() == 4 ||
                        mUser.getType_id() == 5) {
                    imageRoyal.setVisibility(View.VISIBLE);
                } else {
                    imageRoyal.setVisibility(View.GONE);
                }
                // With a super expiry, that text goes on the top row and any online expiry on the
                // bottom row. With only an online expiry (super empty, online set), the online
                // text moves to the top row and the bottom row becomes INVISIBLE, which keeps its
                // space in the layout.
                if (mUser.getSuper_expire_time_display() != null &&
                        !TextUtils.isEmpty(mUser.getSuper_expire_time_display())) {
                    textTypeUp.setVisibility(View.VISIBLE);
                    textTypeUp.setText(mUser.getSuper_expire_time_display());
                    //上面显示超级
                    if (mUser.getOnline_expire_time_display() != null &&
                            !TextUtils.isEmpty(mUser.getOnline_expire_time_display())) {
                        textTypeDown.setVisibility(View.VISIBLE);
                        textTypeDown.setText(mUser.getOnline_expire_time_display());
                    } else {
                        textTypeDown.setVisibility(View.INVISIBLE);
                    }
                } else if (mUser.getOnline_expire_time_display() != null &&
                        !TextUtils.isEmpty(mUser.getOnline_expire_time_display())) {
                    textTypeUp.setVisibility(View.VISIBLE);
                    textTypeUp.setText(mUser.getOnline_expire_time_display());
                    textTypeDown.setVisibility(View.INVISIBLE);
                }
            } else {
                // For a non-VIP, the number, label and badge are hidden, and the two type rows
                // carry the sign-in prompt strings instead.
                imageRoyal.setVisibility(View.GONE);
                textNickName.setText(mSp.getName(mContext));
                textNumber.setVisibility(View.GONE);
                textUnderAvatar.setVisibility(View.GONE);
                textTypeUp.setVisibility(View.VISIBLE);
                textTypeDown.setVisibility(View.VISIBLE);
                textTypeUp.setText(mContext.getResources().getString(R.string.personal_to_login1));
                textTypeDown.setText(mContext.getResources().getString(R.string.personal_to_login2));
            }
        }
    }

    @Override
    public void bindListener() {
        imageAvatar.setOnClickListener(mListener);
    }

}
