/*
 * Runs the login screen, where a WeChat/QQ panel sits over a phone-login fragment. A WeChat or QQ
 * click starts Umeng OAuth with ThirdAuthListener, which keeps the unionid and asks for platform
 * user info through ThirdGetUserListener. That listener builds a ThirdLogin, fills it and posts it
 * with action ACTION_LOGIN; the reply lands in onSuccess or onError, and a returned user goes
 * through saveUser to onLoginSucceed. onLoginSucceed either hands a result back to the caller or
 * opens MainActivity, then asks for GrowingIO user info. The isDuringLogin, isSendRequest and
 * isLoginSuccess flags are shared across the listeners to hold back repeated attempts, and a
 * Handler clears isDuringLogin two seconds after each click.
 */
package com.eltalix.yanxishe.modules.account.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.MainActivity;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseActivityHandler;
import com.eltalix.yanxishe.dialog.SimpleNoticeMaterialDialog;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.content.LoginContent;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.yanxishe.entity.local.RobeVideo;
import com.eltalix.yanxishe.entity.post.ThirdLogin;
import com.eltalix.yanxishe.httpclient.HttpRestManager;
import com.eltalix.yanxishe.httpclient.HttpRxCom;
import com.eltalix.yanxishe.httpclient.uicallback.CallBackBinder;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.modules.account.LoopHelper;
import com.eltalix.yanxishe.modules.account.api.IAccountApiService;
import com.eltalix.yanxishe.modules.account.entity.GioInfoBean;
import com.eltalix.yanxishe.modules.account.register.RegisterActivity;
import com.eltalix.yanxishe.modules.me.model.AccountManager;
import com.eltalix.yanxishe.tools.CrashUtil;
import com.eltalix.yanxishe.tools.DisplayUtil;
import com.eltalix.yanxishe.tools.GrowingIOUtils;
import com.eltalix.connect.HttpUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.socks.library.KLog;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener {
    /**
     * These constants share the value 1 but travel on separate channels (result code, request
     * code, callback action, handler message what), so they are never compared with each other.
     */
    public static final int RESULT_LOGIN_SUCCESS = 1;
    public static final int REQUEST_REGISTER = 3;
    public static final int REQUEST_RESET_PASSWORD = 1;
    public static final int ACTION_LOGIN = 1;

    /**
     * Message what sent by the click handlers and consumed by MyHandler to release isDuringLogin.
     */
    public static final int STATE = 1;

    public static final String TYPE_QQ = "qq";
    public static final String TYPE_WEIXIN = "weixin";

    FrameLayout flLoginThirdView;
    LinearLayout llWeixinLogin;
    LinearLayout llPhoneLogin;
    TextView tvQQlogin;

    ScrollView mScrollView;


    /**
     * When true, success returns a result to the caller instead of opening MainActivity; it is
     * read from the "login" extra only when no course video came with the intent.
     */
    private boolean isNeedResult = false;
    /**
     * Set once a third-party login post is sent and cleared by onSuccess or onError, so extra
     * platform-info callbacks cannot post a second request.
     */
    private boolean isSendRequest = false;
    /**
     * Blocks a second OAuth start while one is running; cleared by MyHandler after 2 s, by the
     * listeners' error and cancel paths, and by any login response.
     */
    private boolean isDuringLogin = false;
    /**
     * Set only in onSuccess when data came back; after that, ThirdGetUserListener ignores any
     * further callbacks.
     */
    private boolean isLoginSuccess = false;
    private LoginFragment mLoginFragment;

    private CallBackListener mListener;
    private UMShareAPI mShareAPI;
    private ThirdAuthListener mAuthListener;
    private ThirdGetUserListener mGetUserListener;
    private MyHandler mHandler;
    /**
     * Stays null unless a third-party attempt built it, so saveUser records the third-party type
     * and openid only after such an attempt.
     */
    private ThirdLogin mThirdLogin;
    private RobeVideo mRobeVideo = null;
    /**
     * Taken from the OAuth step-one result and preferred over the value from the platform info
     * step when the WeChat request is built.
     */
    private String unionid;
    private View rootView;
    private IAccountApiService mAccountApi;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_login);
        UAUtils.loginOnCreate();
        setSwipeBackEnable(false);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setOnMenuItemClickListener(this);

        // The toolbar's own title is emptied so the text shows only in the separate tv_title view.
        toolbar.setTitle("");
        TextView tvTitle=(TextView)findViewById(R.id.tv_title);
        tvTitle.setText("登录");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        statusLayout = findViewById(R.id.view_status);
        initStatusBar();

        mScrollView = findViewById(R.id.scr_login_normal);
        flLoginThirdView = findViewById(R.id.fl_login_third);
        llWeixinLogin = findViewById(R.id.ll_login_weixin);
        llPhoneLogin = findViewById(R.id.ll_login_phone);
        tvQQlogin = findViewById(R.id.tv_qq);
        rootView=findViewById(R.id.fl_login_root_view);
        // The screen opens on the third-party panel; making the scroll view unfocusable keeps
        // focus, and the keyboard, off the phone form.
        flLoginThirdView.requestFocus();
        flLoginThirdView.setVisibility(View.VISIBLE);
        mScrollView.setFocusable(false);
    }

    View statusLayout;

    private void initStatusBar() {
        // From KitKat on, the status bar is translucent, so statusLayout is resized to the status
        // bar height to push content below it; older versions keep the layout's height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarHelper.setTranslucentStatus(LoginActivity.this, true);
            ViewGroup.LayoutParams params = statusLayout.getLayoutParams();
            params.height = ScreenUtils.getStatusBarHeight();
            statusLayout.setLayoutParams(params);
            statusLayout.invalidate();
        }
    }

    @Override
    protected void initData() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // A "course" extra carries a RobeVideo to reopen after login; when it is present,
            // isNeedResult stays false and success goes to MainActivity.
            CourseSkip mCourseSkip = (CourseSkip) getIntent().getExtras().getSerializable("course");
            if (mCourseSkip != null) {
                mRobeVideo = mCourseSkip.getRobeVideo();
            }

            if (mRobeVideo == null) {
                isNeedResult = mBundle.getBoolean("login", false);
            }

            // A non-empty "multiAccount" string is shown as a warning dialog that can't be
            // dismissed by cancel or outside touch.
            if (!TextUtils.isEmpty(mBundle.getString("multiAccount"))) {
                SimpleNoticeMaterialDialog mSimpleNoticeMaterialDialog = new SimpleNoticeMaterialDialog(mContext);
                mSimpleNoticeMaterialDialog.setTitle(getResources().getString(R.string.warning));
                mSimpleNoticeMaterialDialog.setContent(mBundle.getString("multiAccount"));
                mSimpleNoticeMaterialDialog.setCancelable(false);
                mSimpleNoticeMaterialDialog.setCanceledOnTouchOutside(false);
                mSimpleNoticeMaterialDialog.show();
            }
        }

        // The listeners are created here; bindListener attaches mListener, so the click handlers
        // only work if this runs first.
        mShareAPI = UMShareAPI.get(mContext);
        mAuthListener = new ThirdAuthListener();
        mGetUserListener = new ThirdGetUserListener();
        mListener = new CallBackListener();
        mHandler = new MyHandler(this);
    }

    @Override
    protected void bindData() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // The fragment is added once and only shown on later calls, so repeated binding does not
        // stack copies.
        if (mLoginFragment == null) {
            mLoginFragment = new LoginFragment();
            transaction.add(R.id.layout_login_cotent, mLoginFragment);
        } else {
            transaction.show(mLoginFragment);
        }
        transaction.commit();
    }

    @Override
    protected void bindListener() {
        llWeixinLogin.setOnClickListener(mListener);
        llPhoneLogin.setOnClickListener(mListener);
        tvQQlogin.setOnClickListener(mListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any "正在登录" progress left by a pending OAuth flow when the activity goes away.
        hideLoadingProgress();
    }

    private static class MyHandler extends AbsBaseActivityHandler<LoginActivity> {

        public MyHandler(LoginActivity a) {
            super(a);
        }

        @Override
        protected void onMessageExecute(LoginActivity a, Message msg) {
            switch (msg.what) {
                case STATE:
                    a.isDuringLogin = false;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //qq或者微信的回调
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        // A RegisterActivity result with code 10 goes straight to onLoginSucceed, skipping
        // saveUser.
        if (requestCode == REQUEST_REGISTER && resultCode == 10) {
            onLoginSucceed();
        }
    }

    @Override
    public void onSuccess(String result, Map<String, String> headers, String url, int action) {
        super.onSuccess(result, headers, url, action);
        // Both flags are cleared on every response, whatever the action, so a new attempt can
        // start.
        isDuringLogin = false;
        isSendRequest = false;
        switch (action) {
            case ACTION_LOGIN:
                LoginContent mContent = mGsonUtils.handleResult(result, LoginContent.class, true);

                // Only a parsed reply with non-null data counts as success; otherwise nothing else
                // happens here and the user can try again.
                if (mContent != null && mContent.getData() != null) {
                    //成功
                    isLoginSuccess = true;
                    saveUser(mContent.getData());
                }
                break;
            default:
                break;
        }

    }


    @Override
    public void onError(String result, String url, final int action) {
        super.onError(result, url, action);
        isDuringLogin = false;
        isSendRequest = false;
        switch (action) {
            case ACTION_LOGIN:
                // The network-failure toast is shown only for the login action.
                ToastUtils.toastShort("连接异常，请检查网络并稍后再试");
                break;
            default:
                break;
        }
    }

    /**
     * A null user does nothing, so onLoginSucceed is never reached without a stored user.
     */
    public void saveUser(User user) {
        if (user != null) {
            AccountManager.getInstance(mContext).setUser(user);
            if (mThirdLogin != null) {
                mSp.setThirdType(mThirdLogin.getType(), mContext);
                mSp.setThirdId(mThirdLogin.getOpenid(), mContext);
            }

            onLoginSucceed();
        }
    }

    public void onLoginSucceed() {
        UAUtils.loginSuccess();
        LoopHelper.getInstance().startPushOne();

        // A caller that asked for a result gets RESULT_LOGIN_SUCCESS back instead of a new
        // MainActivity.
        if (isNeedResult) {
            setResult(RESULT_LOGIN_SUCCESS, true, null);
        } else {
            if (mRobeVideo != null && mRobeVideo.getType() != null && mRobeVideo.getCourse_id() != null) {
                Bundle mBundle = new Bundle();
                CourseSkip mCourseSkip = new CourseSkip();
                mCourseSkip.setRobeVideo(mRobeVideo);
                mBundle.putSerializable("course", mCourseSkip);

                // Only "MainPlayLive" and "MainPlayBack" pass the course bundle on. A video of any
                // other type, or one missing type or course id, opens MainActivity with no extras.
                switch (mRobeVideo.getType()) {
                    case "MainPlayLive":
                    case "MainPlayBack":
                        startNewActivity(MainActivity.class, true, mBundle);
                        break;
                    default:
                        startNewActivity(MainActivity.class, true, null);
                        break;
                }
            } else {
                startNewActivity(MainActivity.class, true, null);
            }
        }

        //登录后获取GrowingIO用户信息
        if (mAccountApi == null) {
            mAccountApi = HttpRestManager.getInstance().create(IAccountApiService.class);
        }
        GioInfoCallBack gioInfoCallBack = new GioInfoCallBack();
        HttpRxCom.doApi(mAccountApi.getGioInfo(), gioInfoCallBack.bindLifeCycle(this));
    }

    private class ThirdGetUserListener implements UMAuthListener {
        @Override
        public void onComplete(SHARE_MEDIA channel, int action, Map<String, String> data) {
            // Drops the callback if a request is already in flight, login already succeeded, or
            // data is null. Loading is hidden only when neither flag is set (the null-data case),
            // so an in-flight request keeps its progress shown.
            if (isSendRequest || isLoginSuccess || data == null) {
                if (!isSendRequest && !isLoginSuccess) {
                    hideLoadingProgress();
                }
                return;
            } else {
                isSendRequest = true;
            }
            mThirdLogin = new ThirdLogin();

            // Common post fields are filled before the channel and platform fields are set on top.
            HttpUtils.addToPost(mThirdLogin, mContext);

            mThirdLogin.setChannel(AnalyticsConfig.getChannel(mContext));

            if (channel == SHARE_MEDIA.QQ) {
                mThirdLogin.setOpenid(data.get("openid"));
                mThirdLogin.setNickname(data.get("screen_name"));
                mThirdLogin.setHead_img(data.get("profile_image_url"));
                mThirdLogin.setType(TYPE_QQ);
            } else if (channel == SHARE_MEDIA.WEIXIN) {
                mThirdLogin.setOpenid(data.get("openid"));
                mThirdLogin.setNickname(data.get("screen_name"));
                mThirdLogin.setHead_img(data.get("profile_image_url"));
                // A unionid from step one wins unless it is null, empty or the literal "null"; for
                // example "null" from step one falls back to data.get("unionid").
                if (unionid != null && !TextUtils.isEmpty(unionid) && !unionid.equals("null")) {
                    mThirdLogin.setUnionid(unionid);
                } else {
                    mThirdLogin.setUnionid(data.get("unionid"));
                }
                mThirdLogin.setType(TYPE_WEIXIN);
            }

            // The server reply returns through onSuccess or onError with ACTION_LOGIN, which
            // clears isSendRequest.
            mRequestFactory.postThirdLogin(LoginActivity.this, mThirdLogin, ACTION_LOGIN);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            KLog.i("第三方登录第二步", "Error");
            isDuringLogin = false;
            hideLoadingProgress();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            KLog.i("第三方登录第二步", "Cancel");
            isDuringLogin = false;
            hideLoadingProgress();
        }
    }

    private class ThirdAuthListener implements UMAuthListener {

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Step one of two: shows loading, keeps the unionid, then asks Umeng for the user
            // profile, whose result goes to mGetUserListener.
            showLoading(true, "正在登录");
            KLog.i("第三方登录第一步", "Complete");
            unionid = data.get("unionid");
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, mGetUserListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            KLog.e("第三方登录第一步", "Error" + platform.toString() + ">>" + action + ">>>" + t.getMessage());
            // A missing QQ or WeChat app is detected only by an exact match on this error message;
            // any other error shows no toast but is still reported through CrashUtil.
            String errorStrCode = "错误码：2008 错误信息：没有安装应用";
            // 当面是否安装微信
            if (errorStrCode.equals(t.getMessage())) {
                if (SHARE_MEDIA.WEIXIN == platform) {
                    ToastUtils.toastShort("您没有安装微信");
                } else if (SHARE_MEDIA.QQ == platform) {
                    ToastUtils.toastShort("您没有安装QQ");
                }
            }

            isDuringLogin = false;
            hideLoadingProgress();
            CrashUtil.postCatchedException(t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideLoadingProgress();
            KLog.i("第三方登录第一步", "Cancel");
            isDuringLogin = false;
        }
    }

    @SuppressWarnings("unused")
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Register is opened for a result under REQUEST_REGISTER, which onActivityResult checks
        // for code 10.
        switch (item.getItemId()) {
            case R.id.action_register:
                UAUtils.loginRegister();
                startNewActivityForResult(RegisterActivity.class, REQUEST_REGISTER, null);
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu_register, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back leaves only when the panel is showing; otherwise it first hides the keyboard, then
        // slides the panel back. From the phone form with the keyboard open, it takes three
        // presses to exit. During the push animation the panel is still VISIBLE, so back there
        // closes the activity.
        if (flLoginThirdView.getVisibility()==View.VISIBLE){
            super.onBackPressed();
        }else if (ScreenUtils.isSoftKeyboardShowing(rootView)){
            ScreenUtils.hideSoftKeyboard(mContext,llPhoneLogin);
        }else {
            switchThirdLoginView();
        }

    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_login_weixin://微信登录
                    UAUtils.loginWeChat();
                    UAUtils.loginCodeWeChat();
                    UAUtils.third();
                    // Taps inside the 2 s guard are ignored, though the analytics calls above
                    // still run for each tap.
                    if (!isDuringLogin) {
                        isDuringLogin = true;
                        mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN, mAuthListener);
                        mHandler.sendEmptyMessageDelayed(STATE, 2000);
                        showLoading(true, "正在登录");
                    }
                    break;
                case R.id.ll_login_phone:
                    switchPhoneLoginView();
                    break;
                case R.id.tv_qq:
                    UAUtils.loginQQ();
                    UAUtils.loginCodeQQ();
                    UAUtils.third();
                    if (!isDuringLogin) {
                        isDuringLogin = true;
                        mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.QQ, mAuthListener);
                        mHandler.sendEmptyMessageDelayed(STATE, 2000);
                        showLoading(true, "正在登录");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Moves focus to the phone form before the panel slides away, mirroring switchThirdLoginView.
     */
    private void switchPhoneLoginView() {
        mScrollView.requestFocus();
        flLoginThirdView.setFocusable(false);
        pushThirdLoginViewAnimate(true);
    }

    private void switchThirdLoginView() {
        flLoginThirdView.requestFocus();
        mScrollView.setFocusable(false);
        pushThirdLoginViewAnimate(false);
    }

    /**
     * 第三方登录视图的切换动画
     *
     * @param isPush true 向上推出第三方登录视图，false 将其拉回
     */
    private void pushThirdLoginViewAnimate(boolean isPush) {
        // Both views are made visible first so each is drawn throughout the animation, whichever
        // way it runs.
        mScrollView.setVisibility(View.VISIBLE);
        flLoginThirdView.setVisibility(View.VISIBLE);
        // The slide distance is the full screen height, so the panel moves fully off the top; for
        // example a 1920 px screen animates translationY from 0 to -1920 over 400 ms while alpha
        // fades to 0.7 in 300 ms.
        int mFrameHeight = DisplayUtil.instance().getScreenHeight();
        ObjectAnimator starScaleYAnimator;
        if (isPush) {
            starScaleYAnimator = ObjectAnimator.ofFloat(flLoginThirdView, View.TRANSLATION_Y, 0, -mFrameHeight);
        } else {
            starScaleYAnimator = ObjectAnimator.ofFloat(flLoginThirdView, View.TRANSLATION_Y, -mFrameHeight, 0);
        }
        starScaleYAnimator.setDuration(400);

        ObjectAnimator starAplhaAnimator;
        if (isPush) {
            starAplhaAnimator = ObjectAnimator.ofFloat(flLoginThirdView, View.ALPHA, 1, 0.7f);
        } else {
            starAplhaAnimator = ObjectAnimator.ofFloat(flLoginThirdView, View.ALPHA, 0.7f, 1);
        }
        starAplhaAnimator.setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(starScaleYAnimator, starAplhaAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After a push the panel becomes GONE and the keyboard opens on the fragment's
                // phone field; after a pull it is VISIBLE again, which is the state onBackPressed
                // tests.
                if (isPush) {
                    flLoginThirdView.setVisibility(View.GONE);
                    ScreenUtils.showSoftKeyboard(mContext, mLoginFragment.editPhone);
                } else {
                    flLoginThirdView.setVisibility(View.VISIBLE);
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Handles the after-login GrowingIO request: non-null data is passed to GrowingIO, and a
     * failure is only reported, leaving the finished login untouched.
     */
    private class GioInfoCallBack extends CallBackBinder<GioInfoBean> {

        @Override
        public void onSuccess(int requestCode, GioInfoBean data) {
            if(data != null) {
                GrowingIOUtils.setGrowingIOCS(mContext,data);
            }
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
            CrashUtil.postCatchedException(throwable);
        }
    }
}
