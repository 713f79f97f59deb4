/*
 * Acts as the Tinker application delegate for the real Application. onBaseContextAttached stores
 * the application and this delegate in ApplicationContextHolder, then installs MultiDex and, after
 * that, Tinker through Bugly Beta. onCreate runs database, SDK, DAO, lifecycle and router setup
 * only in processes that ProcessUtils.shouldInit accepts, but starts Umeng push registration in
 * every process. logoutApp tears down the signed-in session across third-party login, preferences,
 * local tables, push alias and the customer service SDK, then restarts at LoginActivity.
 * CallBackListener links push registration back to UMPushHelp, and two flags hold video view and
 * audio playback state for other code to read.
 */
package com.eltalix.yanxishe.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.eltalix.yanxishe.application.utils.ActivityLifeCycleHelper;
import com.eltalix.yanxishe.application.utils.UMPushHelp;
import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.yanxishe.database.helper.CourseProgressHelper;
import com.eltalix.yanxishe.database.helper.CourseTipHelper;
import com.eltalix.yanxishe.database.model.UserModel;
import com.eltalix.yanxishe.modules.account.login.LoginActivity;
import com.eltalix.yanxishe.modules.course.routefilter.CourseRouterHandler;
import com.eltalix.yanxishe.modules.customer.helper.CECSdkHelp;
import com.eltalix.yanxishe.modules.customer.rountefilter.CustomerRouterHandle;
import com.eltalix.yanxishe.modules.disseminate.routerfilter.AdvertiseRoterImpl;
import com.eltalix.yanxishe.modules.download.database.DaoHelper;
import com.eltalix.yanxishe.modules.exercise.rountefilter.ExerciseRouterHandle;
import com.eltalix.yanxishe.modules.me.model.AccountManager;
import com.eltalix.yanxishe.modules.pay.routerfilter.PayRouterImp;
import com.eltalix.yanxishe.tools.ApplicationContextHolder;
import com.eltalix.yanxishe.tools.DBUtils;
import com.eltalix.yanxishe.tools.GrowingIOUtils;
import com.eltalix.yanxishe.tools.PerformanceTime;
import com.eltalix.yanxishe.tools.ProcessUtils;
import com.socks.library.KLog;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

public class HDApplicationReal extends DefaultApplicationLike {
    /**
     * Shared by onCreate and initUmengPush, and created lazily in both. initUmengPush also runs in
     * processes where shouldInit is false, so it cannot rely on onCreate having created it.
     */
    private CallBackListener mListener;
    private InitManager mInitManager;

    //视频切换
    private boolean isVideoPlayViewShowing = false;

    /**
     * Changed only through setAudioPlaying in this class, like the video flag above it.
     */
    private boolean isAudioPlaying = false;

    /**
     * Passes the Tinker flags, start times and result intent to the superclass unchanged.
     */
    public HDApplicationReal(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Everything in this block is skipped in processes that shouldInit rejects; only the push
        // registration after the block runs there too.
        if (ProcessUtils.shouldInit(getApplication())) {
            // LitePal is initialized before the SDK, DAO and router setup that follows.
            LitePal.initialize(getApplication());
            // This marker and the onCreate_end marker bracket initValues through initRouter;
            // CECSdk setup after the end marker falls outside that measured span.
            PerformanceTime.getInstance().onStepComplete("onCreate_start");
            if (mListener == null) {
                mListener = new CallBackListener();
            }

            initValues(getApplication());
            initService(getApplication());
            ActivityLifeCycleHelper.init(getApplication());

            // Runs after initValues and initService, registering exercise, course, customer,
            // advertising and pay routes through each module's singleton handler.
            initRouter();

            PerformanceTime.getInstance().onStepComplete("onCreate_end");
            CECSdkHelp.getInstance().initSDk(getApplication());
        }
        // Runs outside the shouldInit guard, so every process starts push registration with the
        // shared listener.
        initUmengPush(getApplication());
    }

    /**
     * 路由
     */
    private void initRouter(){
        //问答
        ExerciseRouterHandle.getInstance().routerAnswerDetail();
        ExerciseRouterHandle.getInstance().routerAnswerShare();
        ExerciseRouterHandle.getInstance().routerExercisePublish();
        ExerciseRouterHandle.getInstance().routerTitleDetail();

        //课程
        CourseRouterHandler.getInstance().routerCourseDetail();
        CourseRouterHandler.getInstance().routerCourseLive();
        CourseRouterHandler.getInstance().routerCourseReplay();
        CourseRouterHandler.getInstance().routerCourseApply();
        CourseRouterHandler.getInstance().routerCourseAudio();
        CourseRouterHandler.getInstance().routerCourseOffline();

        //C聊天
        CustomerRouterHandle.getInstance().routerToCustomer();

        AdvertiseRoterImpl.getInstance().routCustomAdvertise();

        //支付
        PayRouterImp.getInstance().routPay();
    }

    /**
     * 初始化一些服务
     *
     * @param application
     */
    private void initService(Application application) {
        // The only service set up here is the download DAO.
        DaoHelper.initDao(application);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        // The context holder is filled before super.onBaseContextAttached, so both the application
        // and this delegate are already set while the superclass runs.
        ApplicationContextHolder.instance().setApplicationContext(getApplication());
        ApplicationContextHolder.instance().setApplicationAgent(this);
        super.onBaseContextAttached(base);

        // The start time is recorded before MultiDex.install, so the measured startup includes
        // MultiDex loading.
        PerformanceTime.getInstance().onAppStart(getApplication());
        // MultiDex is installed before Beta.installTinker.
        MultiDex.install(getApplication());
        //Bugly
        Beta.installTinker(this);
    }


    private void initValues(Application application) {
        // Kept in a field; the steps below run in a fixed order starting with DNS and ending with
        // advertisements, with GrowingIO set up just before the last step.
        mInitManager = InitManager.getInstance();
        mInitManager.initDNS();
        mInitManager.initBugly(application);
        mInitManager.initUmeng(application);
        mInitManager.initUmengSocialSdk(application);
        mInitManager.initRongCloud(getApplication());
        mInitManager.initMW(application);
        mInitManager.initDir();
        GrowingIOUtils.initGrowingIo(application);
        mInitManager.initAdvertisement();
    }

    private void initUmengPush(Application application) {
        // Creates the listener if onCreate did not, for example in a process rejected by
        // shouldInit.
        if (mListener == null) {
            mListener = new CallBackListener();
        }
        InitManager manager = InitManager.getInstance();
        manager.pushUmengDeviceToken(application, mListener);
    }

    /**
     * 退出登录
     */
    public void logoutApp(Activity mActivity) {
        // Same logout with no extras for the login screen.
        logoutApp(mActivity,null);
    }

    /**
     * 退出登录
     * 可传递bundle数据给登录页
     */
    public void logoutApp(Activity mActivity,Bundle mBundle) {
        // The id is read before the account is cleared, so removeAlias near the end can still
        // unbind it after setUser(null).
        String userID = AccountManager.getInstance(mActivity).getUserId();
        // With no signed-in user id the method does nothing at all, including no navigation to the
        // login screen.
        if (!TextUtils.isEmpty(AccountManager.getInstance(mActivity).getUserId())) {
            // Only the stored values "weixin" and "qq" revoke a third-party OAuth grant; an empty
            // or any other type skips revocation but still clears the session.
            String type = EltaLixSP.getInstance().getThirdType(mActivity);
            if (!TextUtils.isEmpty(type)) {
                if (TextUtils.equals(type, "weixin")) {
                    UMShareAPI.get(mActivity).deleteOauth(mActivity, SHARE_MEDIA.WEIXIN, null);
                } else if (TextUtils.equals(type, "qq")) {
                    UMShareAPI.get(mActivity).deleteOauth(mActivity, SHARE_MEDIA.QQ, null);
                }
            }
            //清除配置
            EltaLixSP.getInstance().clearUserInfo(mActivity);
            //清除数据库
            DataSupport.deleteAll(UserModel.class);
            // Resets the in-memory account after its database rows are deleted.
            AccountManager.getInstance(mActivity).setUser(null);

            CourseProgressHelper.deleteAll();
            CourseTipHelper.deleteAll();

            DBUtils.LogOutClean();

            CECSdkHelp.logout();

            GrowingIOUtils.clearGrowingIOCS();
            //UM注销
            UMPushHelp.removeAlias(userID);

            Intent intent = new Intent(mActivity, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK removes the existing back stack, so LoginActivity is left
            // as the only screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (mBundle != null){
                intent.putExtras(mBundle);
            }
            mActivity.startActivity(intent);
        }
    }

    public boolean isVideoPlayViewShowing() {
        return isVideoPlayViewShowing;
    }

    public void setVideoPlayViewShowing(boolean videoPlayViewShowing) {
        isVideoPlayViewShowing = videoPlayViewShowing;
    }

    public boolean isAudioPlaying() {
        return isAudioPlaying;
    }

    public void setAudioPlaying(boolean audioPlaying) {
        isAudioPlaying = audioPlaying;
    }

    /**
     * Receives the Umeng device registration result.
     */
    private class CallBackListener implements IUmengRegisterCallback {

        @Override
        public void onSuccess(String deviceToken) {
            KLog.i("push", deviceToken);
            // Marks registration as done and immediately binds the current user id as alias.
            UMPushHelp.addAliasRegisterSuccess();
        }

        @Override
        public void onFailure(String s, String s1) {
            // Failure only logs, so UMPushHelp's flag stays false and later addAlias calls do
            // nothing.
            KLog.i("push", s, s1);
        }
    }
}
