/*
 * Shows the signed-out personal header, whose only action is a tap on the avatar that starts
 * LoginActivity for a result. initData creates the listener and bindListener attaches it, so
 * initData must run first.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.account2.LoginActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;

/**
 * Function:个人中心fragment_未登录
 */
@SuppressLint("ValidFragment")
public class PersonalUnLoginFragment extends AbsBaseFragment {

    private CallBackListener mListener;
    private ImageView mImageView;

    @Override
    public View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_unlogin, null);
    }

    @Override
    public void initView(View view) {
        mImageView = (ImageView) view.findViewById(R.id.image_personal_unlogin_avatar);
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
            Bundle mBundle = new Bundle();
            // The login flag is sent as true under request code 1, so whatever handles the result
            // has to match on that code.
            mBundle.putBoolean("login", true);
            startNewActivityForResult(LoginActivity.class, 1, mBundle);
        }
    }

    @Override
    public void bindListener() {
        mImageView.setOnClickListener(mListener);
    }

}
