/*
 * Splash screen that logs the user in silently and then routes to the main screen, the login
 * screen or phone binding. bindData records the start time, registers deep-link callbacks and
 * starts login from stored phone/password or third-party credentials. A successful login with a
 * phone number stores the user id and app model, then calls toWhere after a minimum splash time. A
 * login without a phone number opens the bind screen for a result. The deep-link callbacks only
 * set flags and a RobeVideo, which toWhere and toLogin read to decide whether to route the link
 * and what bundle to pass.
 */
package com.eltalix.yanxishe.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseActivityHandler;
import com.eltalix.yanxishe.entity.content.LoginContent;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.yanxishe.entity.local.RobeVideo;
import com.eltalix.yanxishe.entity.post.Login;
import com.eltalix.yanxishe.entity.post.ThirdLogin;
import com.eltalix.yanxishe.model.StatusBarHelper;
import com.eltalix.yanxishe.performance.PerformanceTime;
import com.eltalix.yanxishe.tools.GrowingIOUtils;
import com.eltalix.yanxishe.tools.HttpUtils;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.yanxishe.tools.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.zxinsight.MLink;
import com.zxinsight.mlink.MLinkCallback;

import java.lang.ref.WeakReference;
import java.util.Map;

public class WelcomeActivity extends AbsBaseActivity {

    public static final int JUDGEMENT = 1;
    public static final int REQUEST_BIND = 1;

    public static final int ACTION_LOGIN = 1;//登录

    private CodeListener mCodeListener;
    private CourseListener mCourseListener;

    /**
     * Minimum splash duration in milliseconds. A login that answers sooner is padded up to this
     * length before toWhere runs.
     */
    private static final long time = 1500;
    /**
     * Set in bindData just before login starts. The login response subtracts it to get the elapsed
     * time.
     */
    private long mTimeMillis;

    private WakeListener mWakeListener;

    private MyHandler mHandler;

    private RobeVideo mRobeVideo;//抢课直播课

    /**
     * Set by either deep-link callback. While false, toWhere and toLogin ignore mRobeVideo and
     * isCode and never call routeMLink.
     */
    private boolean isFromH5 = false;

    private boolean isCode = false;//是否来自大促

    @Override
    protected void setContentView() {
        StatusBarHelper.statusBarDarkMode(this, mStatusType);
        PerformanceTime.getInstance().onStepComplete(getClass(), "setContentView_start");
        // An OutOfMemoryError while inflating the layout is caught, so the activity keeps starting
        // without its content view.
        try {
            setContentView(R.layout.activity_welcome);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mWakeListener = new WakeListener();
        mCourseListener = new CourseListener(this);
        mCodeListener = new CodeListener(this);
        mHandler = new MyHandler(this);
    }

    @Override
    protected void bindData() {
        //注册默认唤醒回调
        mTimeMillis = System.currentTimeMillis();
        // The callbacks are registered before login starts. toWhere only sees the flags they set
        // if they have already run by the time the login answer arrives.
        MLink.getInstance(this).registerDefault(mWakeListener);
        MLink.getInstance(this).register("courseDetail", mCourseListener);//抢课回调
        MLink.getInstance(this).register("exchangeCodeActivity", mCodeListener);//大促回调
        login();
        PerformanceTime.getInstance().onStepComplete(getClass(), "bindData_end");
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_BIND: {
                // Only the JUDGEMENT result with a non-null "id" extra continues into the app. Any
                // other result code closes the splash. A JUDGEMENT result without an id leaves the
                // screen open with nothing started.
                if (resultCode == JUDGEMENT) {
                    if (data != null && data.getExtras() != null) {
                        if (data.getExtras().getString("id") != null) {
                            mSp.setUserid(data.getExtras().getString("id"), mContext);
                            toWhere();//跳转内容
                        }
                    }
                } else {
                    finish();
                }
            }
            break;
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_LOGIN:
                PerformanceTime.getInstance().onStepComplete(getClass(), "ACTION_LOGIN_response");
                LoginContent mContent = mGsonUtils.handleResult(response, LoginContent.class, true);
                if (mContent != null && mContent.getData() != null) {
                    if (!TextUtils.isEmpty(mContent.getData().getPhone())) {//返回手机不为null的情况下跳转
                        mSp.setUserid(mContent.getData().getUid(), mContext);
                        // With no stored app model, one is always derived from the login data. A
                        // stored "cyy" model is re-derived only when is_startup is "no", and a
                        // stored "sxy" model only when is_business is "no"; any other stored value
                        // is kept.
                        if (TextUtils.isEmpty(mSp.getAppModel(mContext))) {
                            mSp.setAppModel(ToolUtils.getAppModel(mContent.getData()), mContext);
                        } else {
                            if (mSp.getAppModel(mContext).equals("cyy") && mContent.getData().getIs_startup().equals("no")) {
                                mSp.setAppModel(ToolUtils.getAppModel(mContent.getData()), mContext);
                            } else if (mSp.getAppModel(mContext).equals("sxy") && mContent.getData().getIs_business().equals("no")) {
                                mSp.setAppModel(ToolUtils.getAppModel(mContent.getData()), mContext);
                            }
                        }
                        // For example, a login that took 400 ms gives 1500 - 400 = 1100 ms of
                        // delay through the handler. A login that took 1800 ms gives -300, so
                        // toWhere runs at once.
                        long loginTime = System.currentTimeMillis() - mTimeMillis;
                        long delayMillis = time - loginTime;
                        if (delayMillis > 0) {
                            mHandler.sendEmptyMessageDelayed(1, delayMillis);
                        } else {
                            toWhere();//跳转内容
                        }
                        GrowingIOUtils.setGrowingIOCS(mContext);
                    } else {//返回手机号为null情况下跳转
                        // An account without a phone number must bind one first. The uid is passed
                        // along, and the bind screen returns it as "id" in onActivityResult.
                        Bundle mBundle = new Bundle();
                        mBundle.putString("title", mContext.getResources().getString(R.string.personal_vip_band));// 绑定手机号
                        mBundle.putString("type", "bind_phone");
                        mBundle.putString("id", mContent.getData().getUid());
                        startNewActivityForResult(VIPBindActivity.class, REQUEST_BIND, mBundle);
                    }
                } else {
                    // A response that fails to parse or has no data is treated as a failed login
                    // and goes to the login screen.
                    toLogin();//跳转到登录页面
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId) {
            case ACTION_LOGIN:
                // A network error still lets the user into the app rather than forcing the login
                // screen.
                toWhere();//跳转内容
                break;
        }
    }

    // ****************************功能********************************

    /**
     * 去哪里
     */
    private void toWhere() {
        // The course deep link needs all three of type, course_id and unionid. Otherwise a
        // promotion link is tried, and then the plain main screen.
        if (isFromH5) {
            if (mRobeVideo != null && mRobeVideo.getType() != null && mRobeVideo.getCourse_id() != null && mRobeVideo.getUnionid() != null) {
                toVideoShare();
            } else if (isCode) {
                toCode();
            } else {
                startNewActivity(MainActivity.class, true, null);
            }
        } else {
            startNewActivity(MainActivity.class, true, null);        //正常跳转
        }
        PerformanceTime.getInstance().onStepComplete(getClass(), "toWhere_end");
    }

    /**
     * 跳转视频
     */
    private void toVideoShare() {
        routeMLink();
        Bundle mBundle = new Bundle();
        CourseSkip mCourseSkip = new CourseSkip();
        mCourseSkip.setRobeVideo(mRobeVideo);
        mBundle.putSerializable("course", mCourseSkip);
        // Only the live and replay types record an analytics event and pass the course bundle. Any
        // other type opens the main screen with no bundle.
        if ("MainPlayLive".equals(mRobeVideo.getType())) UAUtils.robeLive();
        if ("MainPlayBack".equals(mRobeVideo.getType())) UAUtils.robeReplay();
        switch (mRobeVideo.getType()) {
            case "MainPlayLive"://直播
            case "MainPlayBack"://回放
                startNewActivity(MainActivity.class, true, mBundle);
                break;
            default:
                startNewActivity(MainActivity.class, true, null);
                break;
        }
    }

    /**
     * 大促跳转
     */
    private void toCode() {
        routeMLink();
        startNewActivity(MainActivity.class, true, null);
    }

    /**
     * 跳转登录
     */
    private void toLogin() {
        // The bundle stays null unless a deep link set isFromH5 and a course callback built
        // mRobeVideo. The course is carried through login so it can be opened afterwards.
        Bundle mBundle = null;
        if (isFromH5) {
            routeMLink();
            if (mRobeVideo != null) {
                mBundle = new Bundle();
                CourseSkip mCourseSkip = new CourseSkip();
                mCourseSkip.setRobeVideo(mRobeVideo);
                mBundle.putSerializable("course", mCourseSkip);
            }
        }
        // 登录成功跳转到响应界面
        startNewActivity(LoginActivity.class, true, mBundle);
    }

    /**
     * 路由
     */
    private void routeMLink() {
        // The intent's URI is routed when present. Otherwise MLink.checkYYB is called.
        if (getIntent().getData() != null) {
            MLink.getInstance(this).router(getIntent().getData());
        } else {
            MLink.getInstance(this).checkYYB();
        }
    }

    // ****************************功能********************************

    /**
     * 抢课回调
     *
     * @param params 回调参数
     */
    private void onRobeCallBack(Map<String, String> params) {
        isFromH5 = true;
        LogUtils.myLog("抢课回调");
        if (params != null) {
            mRobeVideo = new RobeVideo();
            mRobeVideo.setCourse_id(params.get("course_id"));
            mRobeVideo.setType(params.get("type"));
            mRobeVideo.setUnionid(params.get("unionid"));
        }
    }

    /**
     * 大促的回调
     */
    private void onCodeCallBack() {
        LogUtils.myLog("大促回调");
        isFromH5 = true;
        isCode = true;
    }

    //***************************************网络******************************************

    /**
     * 登陆
     */
    private void login() {
        String phone = mSp.getPhone(mContext);
        String password = mSp.getPassword(mContext);
        String openid = mSp.getThirdId(mContext);
        String head_img = mSp.getAvatar(mContext);
        String nickname = mSp.getName(mContext);
        String type = mSp.getThirdType(mContext);
        // Phone login takes priority. Third-party login needs all four stored fields to be
        // non-empty, and anything less sends the user to the login screen.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
            loginPhone(phone, password);
        } else if (!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(head_img) && !TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(type)) {
            loginThird(openid, nickname, head_img, type);
        } else {
            toLogin();//跳转到登录页面
        }
    }

    /**
     * 手机登录
     *
     * @param phone    手机号
     * @param password 密码
     */
    private void loginPhone(String phone, String password) {
        Login mLogin = new Login();
        HttpUtils.addToPost(mLogin, mContext);
        mLogin.setPhone(phone);
        mLogin.setPasswd(password);
        mLogin.setChannel(AnalyticsConfig.getChannel(mContext));
        // The timestamp is in seconds, and the same value is both sent and signed. For example,
        // time 1000 gives an auth code of MD5("app_key=" + key + "&timestamp=1000").
        long time = System.currentTimeMillis() / 1000;
        mLogin.setTimestamp(time);
        mLogin.setAuth_code(HttpUtils.MD5("app_key=" + "APP_KEY_PLACEHOLDER" + "&timestamp=" + time));
        mRequestFactory.postLogin(this, mLogin, WelcomeActivity.ACTION_LOGIN);
    }

    /**
     * 第三方登陆
     */
    private void loginThird(String openid, String nickname, String head_img, String type) {
        ThirdLogin mThirdLogin = new ThirdLogin();
        HttpUtils.addToPost(mThirdLogin, mContext);
        mThirdLogin.setOpenid(openid);
        mThirdLogin.setNickname(nickname);
        mThirdLogin.setHead_img(head_img);
        mThirdLogin.setType(type);
        mThirdLogin.setChannel(AnalyticsConfig.getChannel(mContext));
        mRequestFactory.postThirdLogin(this, mThirdLogin, WelcomeActivity.ACTION_LOGIN);
    }

    @Override
    protected void onDestroy() {
        // Nulling the fields drops the activity's references to the callback objects; MLink may
        // still hold the registered instances.
        mCourseListener = null;
        mCodeListener = null;
        PerformanceTime.getInstance().onPerformanceEnd();
        super.onDestroy();
    }

    /**
     * 大促回调
     */
    private static class CodeListener implements MLinkCallback {

        /**
         * The activity is held weakly, so a callback kept by MLink does not keep a destroyed
         * splash screen in memory.
         */
        private final WeakReference<WelcomeActivity> mActivity;

        private CodeListener(WelcomeActivity mActivity) {
            this.mActivity = new WeakReference<>(mActivity);
        }

        @Override
        public void execute(Map<String, String> params, Uri uri, Context context) {
            WelcomeActivity mActivity = this.mActivity.get();
            // The callback is skipped once the activity has been collected or is no longer alive.
            if (ToolUtils.isActivityAlive(mActivity)) {
                mActivity.onCodeCallBack();
            }
        }
    }

    /**
     * 抢课回调
     */
    private static class CourseListener implements MLinkCallback {

        private final WeakReference<WelcomeActivity> mActivity;

        private CourseListener(WelcomeActivity mActivity) {
            this.mActivity = new WeakReference<>(mActivity);
        }

        @Override
        public void execute(Map<String, String> params, Uri uri, Context context) {
            WelcomeActivity mActivity = this.mActivity.get();
            if (ToolUtils.isActivityAlive(mActivity)) {
                mActivity.onRobeCallBack(params);
            }
        }
    }

    /**
     * 默认唤醒回调
     */
    private static class WakeListener implements MLinkCallback {

        @Override
        public void execute(Map<String, String> params, Uri uri, Context context) {

        }
    }

    /**
     * Message what 1 is the delayed hand-off sent from onSuccess once the minimum splash time has
     * passed.
     */
    private static class MyHandler extends AbsBaseActivityHandler<WelcomeActivity> {

        public MyHandler(WelcomeActivity mActivity) {
            super(mActivity);
        }

        @Override
        protected void onMessageExecute(WelcomeActivity mActivity, Message msg) {
            switch (msg.what) {
                case 1:
                    mActivity.toWhere();//跳转内容
                    break;
            }
        }
    }
}
