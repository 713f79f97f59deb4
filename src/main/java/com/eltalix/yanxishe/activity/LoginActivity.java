/*
 * Runs the login screen: it hosts a LoginFragment for account login and adds buttons for
 * third-party login through UMShareAPI. A third-party login takes two SDK steps, authorize and
 * then fetch the profile, and posts the result to the server as a ThirdLogin with action
 * ACTION_LOGIN. The server reply either saves the user at once or, when the user has no phone,
 * opens VIPBindActivity and saves after that result returns. The shared flags isDuringLogin,
 * isSendRequest and isLoginSuccess keep repeated taps and repeated callbacks from starting a
 * second login. Every successful path ends in onLoginSucceed, which either returns a result or
 * opens MainActivity.
 */
package com.eltalix.yanxishe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseActivityHandler;
import com.eltalix.yanxishe.entity.Sina;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.content.LoginContent;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.yanxishe.entity.local.RobeVideo;
import com.eltalix.yanxishe.entity.post.ThirdLogin;
import com.eltalix.yanxishe.fragment.LoginFragment;
import com.eltalix.yanxishe.tools.GrowingIOUtils;
import com.eltalix.yanxishe.tools.HttpUtils;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends AbsBaseActivity {

    /**
     * RESULT_LOGIN_SUCCESS, STATE and REQUEST_RESET_PASSWORD all equal 1, so each is only told
     * apart by where it is used: as a result code, a handler message what, or a request code.
     */
    public final static int RESULT_LOGIN_SUCCESS = 1, STATE = 1, REQUEST_RESET_PASSWORD = 1, REQUEST_BIND = 2,
            REQUEST_REGISTER = 3;
    public static final int ACTION_LOGIN = 0x01;
    public static final String TYPE_WEIXIN = "weixin";
    public static final String TYPE_WEIBO = "weibo";
    public static final String TYPE_QQ = "qq";

    // 是否需要返回
    private boolean isNeedResult = false;
    /**
     * isDuringLogin blocks a new third-party tap while one is running, isSendRequest blocks a
     * second server post from repeated profile callbacks, and isLoginSuccess blocks any post after
     * a saved login.
     */
    private boolean isSendRequest = false, isDuringLogin = false, isLoginSuccess = false;
    // 是否从课程详情中来
    private RobeVideo mRobeVideo = null;

    private Button buttonWeiXin, buttonVip, buttonQQ;
    private TextView textToRegister;
    private User mUser;
    private LoginFragment mLoginFragment;
    private ThirdLogin mThirdLogin;
    private UMShareAPI mShareAPI;
    private ThirdAuthListener mAuthListener;
    private ThirdGetUserListener mGetUserListener;
    private CallBackListener mListener;
    private MyHandler mHandler;
    /**
     * Unionid taken from the authorize step, preferred over the profile map's value when it builds
     * the WEIXIN request.
     */
    private String unionid;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_login);
        UAUtils.loginOnCreate();
    }

    @Override
    protected void initView() {
        buttonWeiXin = (Button) findViewById(R.id.button_login_third_weixin);
        buttonVip = (Button) findViewById(R.id.button_login_vip);
        buttonQQ=(Button) findViewById(R.id.button_login_third_qq);
        textToRegister = (TextView) findViewById(R.id.text_login_to_register);
    }

    @Override
    protected void initData() {
        // When a "course" extra carries a RobeVideo, isNeedResult stays false, so the course jump
        // wins over returning a result. For example, extras holding both "course" and "login"=true
        // still lead to MainActivity.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            CourseSkip mCourseSkip = (CourseSkip) getIntent().getExtras().getSerializable("course");
            if (mCourseSkip != null) {
                mRobeVideo = mCourseSkip.getRobeVideo();
            }
            if (mRobeVideo == null) {
                isNeedResult = mBundle.getBoolean("login", false);
            }
        }
        // The auth and profile listeners and the handler are created once here and reused for
        // every login attempt.
        mShareAPI = UMShareAPI.get(mContext);
        mAuthListener = new ThirdAuthListener();
        mGetUserListener = new ThirdGetUserListener();
        mListener = new CallBackListener();
        mHandler = new MyHandler(this);
    }

    @Override
    protected void bindData() {
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // The fragment is only created on the first bind; later binds show the existing one, so
        // the finish callback is set just once.
        if (mLoginFragment == null) {
            mLoginFragment = new LoginFragment();
            mLoginFragment.setLoginFinished(mListener);
            mFragmentTransaction.add(R.id.layout_login_cotent, mLoginFragment);
        } else {
            mFragmentTransaction.show(mLoginFragment);
        }
        mFragmentTransaction.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the loading indicator so it is not left showing while the user is in the
        // third-party app.
        hideLoadingProgress();
    }

    @Override
    protected void bindListener() {
        buttonWeiXin.setOnClickListener(mListener);
        buttonVip.setOnClickListener(mListener);
        buttonQQ.setOnClickListener(mListener);
        textToRegister.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener, LoginFinished {
        @Instrumented
        @Override
        public void onClick(View v) {
            // Passes the click to the VdsAgent analytics hook before handling it.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.text_login_to_register:
                    UAUtils.loginRegister();
                    // 点击跳转注册
                    startNewActivityForResult(RegisterActivity.class, REQUEST_REGISTER, null);
                    break;
                // 第三方登录
                case R.id.button_login_third_weixin:
                    UAUtils.loginWeChat();
                    UAUtils.loginCodeWeChat();
                    UAUtils.third();
                    // The SDK call is guarded by the flag; the delayed STATE message clears it
                    // after 2000 ms, so a user who abandons the external app can tap again after
                    // two seconds even if no callback arrives.
                    if (!isDuringLogin) {
                        LogUtils.myLog("微信登录");
                        isDuringLogin = true;
                        mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN, mAuthListener);
                        mHandler.sendEmptyMessageDelayed(STATE, 2000);
                        showLoading(true);
                    }
                    break;


                case R.id.button_login_vip:
                    // This button starts SINA authorization with the same guard but without the
                    // timed reset or a loading view, so the flag is cleared only by an SDK or
                    // server callback.
                    if (!isDuringLogin) {
                        isDuringLogin = true;
                        mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.SINA, mAuthListener);
                    }
                    break;
                case R.id.button_login_third_qq:
                    UAUtils.loginQQ();
                    UAUtils.loginCodeQQ();
                    UAUtils.third();
                    if (!isDuringLogin) {
                        LogUtils.myLog("QQ登录");
                        isDuringLogin = true;
                        mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.QQ, mAuthListener);
                        mHandler.sendEmptyMessageDelayed(STATE, 2000);
                        showLoading();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onLoginFinish() {
            // Called by LoginFragment after an account login, sharing the same success path as
            // third-party logins.
            onLoginSucceed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so it can deliver authorization results to
        // mAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RESET_PASSWORD) {
            // Result code 10 means the reset screen returned a valid account; its phone and
            // password are put back into the fragment's inputs.
            if (resultCode == 10) {
                // 账号正确，执行登录操作
                if (data != null && mLoginFragment != null) {
                    mLoginFragment.setInput(data.getExtras().getString("phone"),
                            data.getExtras().getString("password"));
                }
            }
        } else if (requestCode == REQUEST_REGISTER) {
            // A registration that returns 10 counts as a login and goes straight to the success
            // path.
            if (resultCode == 10) {
                onLoginSucceed();
            }
        } else if(requestCode == REQUEST_BIND && resultCode == RESULT_LOGIN_SUCCESS) {
            // The bind screen may return a new id that replaces the uid from the server reply
            // before the user is saved.
            if (data != null && data.getExtras() != null) {
                String id = data.getExtras().getString("id");
                if (id != null && mUser != null) {
                    mUser.setUid(id);
                }
            }
            saveUser();
        }

    }

    private class ThirdAuthListener implements UMAuthListener {

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtils.myLog("第三方登录第一步", "Complete");
            // Keeps the unionid from the authorization map, then starts the second step, which
            // fetches the profile into mGetUserListener.
            unionid = data.get("unionid");
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, mGetUserListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LogUtils.myLog("第三方登录第一步", "Error"+platform.toString()+">>"+action+">>>"+t.getMessage());
             String error="错误码：2008 错误信息：没有安装应用";
            // Only a failure whose message equals this exact text shows the install hint; every
            // other error just resets the state.
            if (error.equals(t.getMessage())){
                ToastUtils.toastShort("没有安装QQ客户端，或者QQ版本不正确");
            }
            isDuringLogin = false;
            hideLoadingProgress();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtils.myLog("第三方登录第一步", "Cancel");
            isDuringLogin = false;
        }

    }

    private class ThirdGetUserListener implements UMAuthListener {

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The profile callback can arrive more than once; only the first one with data, before
            // any successful login, builds and posts the request.
            if (!isSendRequest && !isLoginSuccess && data != null) {
                isSendRequest = true;
                mThirdLogin = new ThirdLogin();
                // The request is passed to HttpUtils.addToPost before the channel and platform
                // fields are set on it.
                HttpUtils.addToPost(mThirdLogin, mContext);
                mThirdLogin.setChannel(AnalyticsConfig.getChannel(mContext));
                if (platform == SHARE_MEDIA.QQ) {
                    mThirdLogin.setOpenid(data.get("openid"));
                    mThirdLogin.setNickname(data.get("screen_name"));
                    mThirdLogin.setHead_img(data.get("profile_image_url"));
                    mThirdLogin.setType(TYPE_QQ);
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    mThirdLogin.setOpenid(data.get("openid"));
                    mThirdLogin.setNickname(data.get("screen_name"));
                    mThirdLogin.setHead_img(data.get("profile_image_url"));
                    // 绑定unionid
                    if (unionid == null || TextUtils.isEmpty(unionid) || unionid.equals("null")) {
                        mThirdLogin.setUnionid(data.get("unionid"));
                    } else {
                        mThirdLogin.setUnionid(unionid);
                    }
                    mThirdLogin.setType(TYPE_WEIXIN);
                } else if (platform == SHARE_MEDIA.SINA) {
                    // SINA profile data is a JSON string under "result"; if it does not parse, the
                    // request is still posted with only the fields set earlier.
                    Sina mSina = mGsonUtils.jsonToEntity(data.get("result"), Sina.class);
                    if (mSina != null) {
                        mThirdLogin.setOpenid(mSina.getIdstr());
                        mThirdLogin.setNickname(mSina.getScreen_name());
                        mThirdLogin.setHead_img(mSina.getProfile_image_url());
                        mThirdLogin.setType(TYPE_WEIBO);
                    }
                }
                mRequestFactory.postThirdLogin(LoginActivity.this, mThirdLogin, ACTION_LOGIN);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LogUtils.myLog("第三方登录第二步", "Error");
            isDuringLogin = false;
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtils.myLog("第三方登录第二步", "Cancel");
            isDuringLogin = false;
        }

    }

    @Override
    public void onSuccess(String result, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(result, headers, url, actionId);
        // Both flags are cleared on any reply, so a later tap or callback can start a new request.
        isDuringLogin = false;
        isSendRequest = false;
        switch (actionId) {
            case ACTION_LOGIN:
                LoginContent mContent = mGsonUtils.handleResult(result, LoginContent.class, true);

                if (mContent != null && mContent.getData() != null) {
                    mUser = mContent.getData();

                    // A user with a phone is saved now; one without is sent to bind a phone, and
                    // saveUser runs from the REQUEST_BIND result instead.
                    if (!TextUtils.isEmpty(mUser.getPhone())) {
                        mSp.setPhone(mUser.getPhone(), mContext);
                        isLoginSuccess = true;
                        saveUser();
                    } else {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("title",
                                mContext.getResources().getString(R.string.personal_vip_band));
                        mBundle.putString("type", "bind_phone");
                        mBundle.putString("id", mUser.getUid());
                        startNewActivityForResult(VIPBindActivity.class, REQUEST_BIND, mBundle);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String errorType, String url, int actionId) {
        super.onError(errorType, url, actionId);
        isDuringLogin = false;
        isSendRequest = false;
        switch (actionId) {
            case ACTION_LOGIN:
                ToastUtils.toastShort("连接异常，请检查网络并稍后再试");
                break;
        }
    }

    private void saveUser() {
        if (mUser != null) {
            // Each value is written to preferences only when it is non-empty, so a blank uid keeps
            // the stored one.
            if (mUser.getUid() != null && !TextUtils.isEmpty(mUser.getUid())) {
                mSp.setUserid(mUser.getUid(), mContext);
            }
            // Display name precedence is the server name, then the server nickname, then the
            // nickname from the third-party profile.
            if (mUser.getName() != null && !TextUtils.isEmpty(mUser.getName())) {
                mSp.setName(mUser.getName(), mContext);
            } else  if (mUser.getNickname() != null && !TextUtils.isEmpty(mUser.getNickname())) {
                mSp.setName(mUser.getNickname(), mContext);
            } else {
                mSp.setName(mThirdLogin.getNickname(), mContext);
            }

            // mThirdLogin was built in the profile step before the request whose reply set mUser,
            // so its openid, type and avatar belong to this login.
            mSp.setThirdId(mThirdLogin.getOpenid(), mContext);
            mSp.setThirdType(mThirdLogin.getType(), mContext);
            mSp.setAvatar(mThirdLogin.getHead_img(), mContext);

            // The app model is derived from the user only when none is stored yet, so an existing
            // choice is kept.
            if (TextUtils.isEmpty(mSp.getAppModel(mContext))) {
                mSp.setAppModel(ToolUtils.getAppModel(mUser), mContext);
            }
            onLoginSucceed();
        }
    }

    private void onLoginSucceed() {
        // A caller that asked for a result gets RESULT_LOGIN_SUCCESS; otherwise the user is sent
        // on to MainActivity.
        if (isNeedResult) {
            setResult(RESULT_LOGIN_SUCCESS, true, null);
        } else {
            // The course is passed on only when type, course id and unionid are all set and the
            // type is MainPlayLive or MainPlayBack; any other case opens MainActivity without
            // extras.
            if (mRobeVideo != null && mRobeVideo.getType() != null
                    && mRobeVideo.getCourse_id() != null && mRobeVideo.getUnionid() != null) {
                Bundle mBundle = new Bundle();
                CourseSkip mCourseSkip = new CourseSkip();
                mCourseSkip.setRobeVideo(mRobeVideo);
                mBundle.putSerializable("course", mCourseSkip);
                if (mRobeVideo != null && mRobeVideo.getType().equals("MainPlayLive")) {
                    startNewActivity(MainActivity.class, true, mBundle);
                } else if (mRobeVideo != null && mRobeVideo.getType().equals("MainPlayBack")) {
                    startNewActivity(MainActivity.class, true, mBundle);
                } else {
                    startNewActivity(MainActivity.class, true, null);
                }
            } else {
                startNewActivity(MainActivity.class, true, null);
            }
        }
        GrowingIOUtils.setGrowingIOCS(mContext);
    }

    /**
     * Lets LoginFragment report a finished account login back to this activity.
     */
    public interface LoginFinished {
        void onLoginFinish();
    }

    /**
     * Handles the delayed STATE message through the base handler, which supplies the activity to
     * onMessageExecute.
     */
    private static class MyHandler extends AbsBaseActivityHandler<LoginActivity> {
        public MyHandler(LoginActivity mActivity) {
            super(mActivity);
        }

        @Override
        protected void onMessageExecute(LoginActivity mActivity, Message msg) {
            switch (msg.what) {
                case STATE:
                    // Clears the guard set by a third-party tap so the buttons work again after
                    // the 2000 ms delay.
                    mActivity.isDuringLogin = false;
                    break;
            }

        }
    }
}
