/*
 * Bridges calls from a web page's JavaScript to native app actions: payment flows, home and list
 * refresh notices, saving images, sharing, permission prompts, navigation bar and screen-on
 * toggles, and input or bind dialogs. The WebView calls @JavascriptInterface methods off the main
 * thread, so most of them first check getActivity() for null and then post their UI work through
 * runOnUiThread to a private helper. Replies go back to the page through callback2Web from
 * CommonJsInterface, keyed by a callback id that the page supplies. Static helpers let other code
 * inject scripts into a view or route a share result back into an instance.
 */
package com.eltalix.yanxishe.web;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alipay.mobile.nebula.webview.APWebView;
import com.google.gson.JsonObject;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory;
import com.eltalix.yanxishe.login.OnBindWxListener;
import com.eltalix.yanxishe.modules.course.audio.utils.StudyingContentViewModel;
import com.eltalix.yanxishe.modules.course.share.CourseShareManager;
import com.eltalix.yanxishe.modules.me.ui.NewBindPhoneDialogFragment;
import com.eltalix.yanxishe.modules.p2plive.share.P2pLiveShareManager;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;
import com.eltalix.yanxishe.modules.share.entity.BaseShare;
import com.eltalix.yanxishe.rxbus.event.AddStudyEvent;
import com.eltalix.yanxishe.rxbus.event.HDDynamicRefreshEvent;
import com.eltalix.yanxishe.rxbus.event.RefreshAICollectList;
import com.eltalix.yanxishe.service.join.JoinService;
import com.eltalix.yanxishe.service.login.LoginService;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.ImageSaver;
import com.eltalix.yanxishe.web.dialog.WebViewInputDialog;
import com.eltalix.yanxishe.web.entity.EditorInfo;
import com.eltalix.yanxishe.web.jsinterface.CommonJsInterface;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.eltalix.yanxishe.wxshare.wxshare.openapi.WeChatApi;

import app.common.GsonHolder;
import app.common.ResourceUtils;
import app.common.ScreenUtils3;
import app.event.RxBus;
import app.fullscreen.FullScreenHelper;
import app.share2.ShareActions;
import app.permission.MediaPermissions;
import router.Router;
import app.share3.WebShareDialogHelper;
import analytics.ShareTrack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract, so a subclass is what gets registered. The host object passed to the constructors is
 * kept by CommonJsInterface as the host field, which getPageUrl, getShareParams and
 * showBindPhoneDialog read.
 */
public abstract class BaseJsInterface extends CommonJsInterface {
    /**
     * Looked up from the Router on the first getWechatAuthorize call and cached. bindWechat reads
     * it without a check, so it depends on that lookup having run first.
     */
    private LoginService loginService;
    /**
     * Stays null when the one-argument constructor is used; notifySelectedText then drops the
     * text.
     */
    private UrlCallback selectedTextListener;

    public BaseJsInterface(Object host) {
        super(host);
    }

    /**
     * The only constructor that sets a selected-text listener; the host must be a WebViewHost
     * here.
     */
    public BaseJsInterface(WebViewHost host, UrlCallback listener) {
        this(host);
        this.selectedTextListener = listener;
    }


    /**
     * 拦截网页选中的文字，通过js实现看下面的getSelectedData()
     */
    @JavascriptInterface
    public void onEltalixSelectedText(String text) {
        // Without an activity there is nothing to post the UI work to, so the selected text is
        // dropped.
        if (getActivity() == null) {
            return;
        }
        // Posted to the main thread so the listener never runs on the JavaScript bridge thread.
        getActivity().runOnUiThread(() -> notifySelectedText(text));
    }

    /**
     * 通用支付结果处理，title不为空时替换subject
     */
    @JavascriptInterface
    public void payHDCommonResult(final String orderNo,
                                  final String payType,
                                  final String totalFee,
                                  final String subject,
                                  final String body,
                                  final String teacherAvatar,
                                  final String joinNums,
                                  final String title) {
        // An empty or null title keeps the subject. Example: title "" passes the subject through
        // unchanged, while title "VIP" replaces it. Either way the call goes on to the
        // seven-argument overload.
        payHDCommonResult(orderNo, payType, totalFee, TextUtils.isEmpty(title) ? subject : title,
                body, teacherAvatar, joinNums);
    }

    /**
     * 通用支付结果处理
     */
    @JavascriptInterface
    public void payHDCommonResult(final String orderNo,
                                  final String payType,
                                  final String totalFee,
                                  final String subject,
                                  final String body,
                                  final String teacherAvatar,
                                  final String joinNums) {

        // Nothing happens when the Router has no JoinService. Otherwise the share dialog is shown
        // on the activity first, and then the payment details are handed to the same callback
        // object.
        JoinService joinService = Router.getInstance().navigation(JoinService.class);
        if (joinService != null) {
            ShareActions callback = joinService.getJoinCallback();
            callback.showShareDialog(getActivity());
            callback.shareWithDetails(orderNo, payType, totalFee, subject,
                    body, teacherAvatar, joinNums, true);
        }
    }

    @JavascriptInterface
    public void payHDCommonResult(final String orderNo,
                                  final String payType,
                                  final String totalFee,
                                  final String subject,
                                  final String body) {
        // The five-argument form fills the teacher avatar and join count with empty strings.
        payHDCommonResult(orderNo, payType, totalFee, subject, body, "", "");
    }

    /**
     * pingPP支付为其传入参数
     *
     * @param pingInfo Json字符串，由js传入
     */
    @JavascriptInterface
    public void pay4PingSDK(final String payType, final String pingInfo) {
        // Empty payment info shows a toast and sends an error report, and no payment is started.
        if (TextUtils.isEmpty(pingInfo)) {
            ToastUtils.showShort("ping++ 支付信息为空");
            DebugLog.reportError("1103", "JS接口错误", "获取pingxx_info为空");
        } else {
            JoinService joinService = Router.getInstance().navigation(JoinService.class);
            if (joinService != null) {
                // The fragment route is taken only when the current fragment is an
                // AbsBaseWebViewFragment. Any other fragment, or none, falls back to starting the
                // join from the activity.
                if (getCurrentFragment() != null && getCurrentFragment() instanceof AbsBaseWebViewFragment) {
                    joinService.joinFromFragment(getCurrentFragment(), payType, pingInfo);
                } else {
                    joinService.startJoin(getActivity(), payType, pingInfo);
                }
            }
        }
    }

    /**
     * 支付焱值
     */
    @JavascriptInterface
    public void pay4Yanzhi() {
        if (getActivity() == null) {
            return;
        }
        // The route "/recharge/pop" yields an object that is shown only if it is a DialogFragment;
        // any other result is ignored.
        Object fragment = Router.getInstance().build("/recharge/pop").navigation();

        if (fragment instanceof DialogFragment) {
            DialogFragment dialogFragment = (DialogFragment) fragment;
            dialogFragment.show(getActivity().getSupportFragmentManager(), "coinCharge");
        }
    }

    /**
     * 商城支付
     */
    @JavascriptInterface
    public void payYzMall(final int id, final int sessionId, final String channel, final String typeSub,
                          final String campus) {
        if (getActivity() == null) {
            return;
        }
        // All five values from the page are forwarded to joinCourse unchanged; a missing
        // JoinService makes this a no-op.
        JoinService joinService = Router.getInstance().navigation(JoinService.class);
        if (joinService != null) {
            joinService.joinCourse(getActivity(), id, sessionId, channel, typeSub, campus);
        }
    }

    /**
     * 领取完成，刷新主Home页面
     */
    @JavascriptInterface
    public void completeRecive() {
        if (getActivity() == null) {
            return;
        }
        // Sends the same broadcast action as refreshMainHome, so receivers cannot tell the two
        // calls apart.
        AppBroadcasts.sendActionWithRefresh("H5_ACTION_REFRESH_MAIN_HOME");
    }

    /**
     * 放弃新人，刷新主Home页面并关闭当前页面
     */
    @JavascriptInterface
    public void abandonNewStudent() {
        if (getActivity() == null) {
            return;
        }
        // The home refresh is broadcast before the finish is posted, so it goes out even though
        // this screen then closes.
        AppBroadcasts.sendActionWithRefresh("H5_ACTION_REFRESH_MAIN_HOME");
        getActivity().runOnUiThread(this::finishActivity2);
    }

    /**
     * 刷新主Home页面
     */
    @JavascriptInterface
    public void refreshMainHome() {
        if (getActivity() == null) {
            return;
        }
        AppBroadcasts.sendActionWithRefresh("H5_ACTION_REFRESH_MAIN_HOME");
    }

    /**
     * 商城购买成功通知
     */
    @JavascriptInterface
    public void noticeMallPurchaseSuccess() {
        if (getActivity() == null) {
            return;
        }
        // noticeMallPurchaseSuccess and noticeExchangeCourseSuccess both post the same
        // "RESULT_PAY_SUCCESS" Intent on the RxBus, so subscribers see one identical event for
        // either.
        Intent intent = new Intent("RESULT_PAY_SUCCESS");
        RxBus.getInstance().post(intent);
    }

    /**
     * 兑换课程成功通知
     */
    @JavascriptInterface
    public void noticeExchangeCourseSuccess() {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent("RESULT_PAY_SUCCESS");
        RxBus.getInstance().post(intent);
    }

    /**
     * 刷新动态列表
     */
    @JavascriptInterface
    public void refreshDynamicList() {
        if (getActivity() == null) {
            return;
        }
        // The event carries no data; subscribers just reload their lists.
        RxBus.getInstance().post(new HDDynamicRefreshEvent());
    }

    /**
     * 刷新AI收藏列表
     */
    @JavascriptInterface
    public void refreshAICollectList() {
        if (getActivity() == null) {
            return;
        }
        RxBus.getInstance().post(new RefreshAICollectList());
    }

    /**
     * 保存图片，数据为base64格式或者http链接
     *
     * @param callbackId 保存结束后回调网页的方法，为空时未授权不回调
     */
    @JavascriptInterface
    public void saveImage(String base64Image, String callbackId) {
        // Empty data shows a toast and returns without replying to the page, even when a
        // callbackId was given.
        if (TextUtils.isEmpty(base64Image)) {
            ToastUtils.showShort("数据错误");
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Decoding runs here on the bridge thread before the hop. An http URL or any string not
        // starting with "data" gives a null bitmap.
        Bitmap bitmap = decodeDataUrlBitmap(base64Image);
        getActivity().runOnUiThread(() ->  requestStoragePermission(base64Image, callbackId, bitmap));
    }

    /**
     * 解析base64格式的data url为Bitmap
     */
    @Nullable
    private Bitmap decodeDataUrlBitmap(String urlData){
        // Only strings starting with "data" are decoded; anything else, including null, returns
        // null.
        Bitmap bitmap = null;
        if(urlData != null && urlData.startsWith("data")){
            try{
                // Everything after the first comma is taken as the Base64 payload. For
                // "data:image/png;base64,AAAA" only "AAAA" is decoded. With no comma, indexOf
                // gives -1, the substring starts at 0, and the whole string is decoded.
                urlData = urlData.substring(urlData.indexOf(",") + 1);
                byte[] bytes= Base64.decode(urlData, Base64.DEFAULT);
                // A payload that decodes to bytes that are not an image gives null from
                // BitmapFactory. A Base64 error is caught below, so the method also returns null
                // in that case.
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (Exception e){
                DebugLog.logErrorObject(e);
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 获取当前页面的url
     */
    private String getPageUrl(){
        // Hosts that are not a WebViewHost report "" as the page URL.
        if(host instanceof WebViewHost){
            return ((WebViewHost) host).getWebUrl();
        }
        return  "";
    }

    /**
     * 设置微信分享
     */
    @JavascriptInterface
    public void shareWX(final String url,
                        final String title,
                        final String content,
                        final String icon) {
        // The four-argument form passes a null share type on to the five-argument form.
        shareWX(url, title, content, icon, null);
    }

    /**
     * 设置微信分享
     */
    @JavascriptInterface
    public void shareWX(final String url,
                        final String title,
                        final String content,
                        final String icon,
                        String shareType) {
        // The value received as shareType is forwarded in the shareId position of the ten-argument
        // form. That form then gets an empty share type, and empty strings for the mini app name
        // and path, the image data and the callback id.
        shareWX(url, title, content, icon, shareType, "", "", "", "", "");
    }


    /**
     * 设置微信分享
     *
     * @param url
     * @param title
     * @param content
     * @param icon
     * @param shareId 分享id
     * @param shareType 分享类型：媒体名称, min-小程序, select-弹框选择
     * @param miniAppName
     * @param miniAppPath
     * @param imageData  分享的图片转化成的Base64
     * @param callbackId 用于回调的ID，如果为空或者null，则不回调
     */
    @JavascriptInterface
    public void shareWX(final String url,
                        final String title,
                        final String content,
                        final String icon,
                        final String shareId,
                        final String shareType,
                        final String miniAppName,
                        final String miniAppPath,
                        final String imageData,
                        final String callbackId) {
        if(getActivity() == null){
            return;
        }
        // All share decisions and SDK calls happen on the main thread inside shareToMedia.
        getActivity().runOnUiThread(() -> shareToMedia(callbackId, shareId, imageData, shareType, content, url, title, icon, miniAppName, miniAppPath));
    }

    /**
     * UGC内容分享
     */
    @JavascriptInterface
    public void ugcShareWX(final String ugcId, final int sharePager) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> shareUgc(ugcId, sharePager));
    }

    /**
     * 设置导航栏是否可见
     */
    @JavascriptInterface
    public void toggleNavBar(String navVisible) {
        // Only "true" in any letter case gives true; null, "1" or "yes" all give false, which
        // hides the bar.
        boolean showNav = Boolean.parseBoolean(navVisible);
        // Only a WebViewActivity reacts; on any other host the call is ignored.
        if (getActivity() instanceof WebViewActivity) {
            getActivity().runOnUiThread(() -> setNavBarVisible(showNav));
        }
    }

    /**
     * 设置屏幕常亮，1为常亮，其它为取消
     */
    @JavascriptInterface
    public void toggleScreenOn(int screenOn) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // Only the exact value 1 keeps the screen on; 0, 2 and -1 all clear the flag.
                if (screenOn == 1) {
                    ScreenUtils3.keepScreenOn(getActivity());
                } else {
                    ScreenUtils3.clearKeepScreenOn(getActivity());
                }
            });
        }
    }

    /**
     * 显示加入学习的动画并通知加入学习
     */
    @JavascriptInterface
    public void showAddStudyAnimation(String json) {
        // All three keys are required, since getString and getInt throw when a key is missing, and
        // that exception is only printed. The animation is started before obj_id is read, so a
        // missing obj_id still shows the animation but posts no AddStudyEvent.
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                String teacherImageUrl = jsonObject.getString("teacher_image_url");
                StudyingContentViewModel.Companion.createViewModel().showAddAnimation(true, teacherImageUrl);
                String objId = jsonObject.getString("obj_id");
                int actionType = jsonObject.getInt("action_type");
                // An action_type of 1 gives true; any other number gives false.
                RxBus.getInstance().post(new AddStudyEvent(0, objId, actionType == 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 笔记保存与分享
     */
    @JavascriptInterface
    public void showNoteSaveAndShare(String json) {
        // Empty input returns silently without sharing.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String sparkContentId = jsonObject.getString("spark_content_id");
            String otherShareParams = jsonObject.getString("other_share_params");
            // Optional and defaulting to 0; only the value 1 enables sharing to the main
            // classroom.
            int canShareMainClassroom = jsonObject.has("canShareMainClassroom") ? jsonObject.getInt("canShareMainClassroom") : 0;
            JSONObject trackParams = new JSONObject();
            // page_id is added to the tracking data only when the activity is an AbsBaseActivity
            // that knows its router path.
            if (getActivity() instanceof AbsBaseActivity) {
                trackParams.put("page_id", ((AbsBaseActivity) getActivity()).getRouterPath());
            }
            trackParams.put("content_no", sparkContentId);
            trackParams.put("view_tab", "分享");
            trackParams.put("content_type", "探索流AI总结");
            // course_id and room_id are copied into the tracking data only when the page sent
            // them.
            if (jsonObject.has("course_id")) {
                trackParams.put("course_id", jsonObject.getString("course_id"));
            }
            if (jsonObject.has("room_id")) {
                trackParams.put("room_id", jsonObject.getString("room_id"));
            }
            CourseShareManager.getInstance().shareCourseVideoWithFlag(getActivity(), null, null, null, 0, null,
                    otherShareParams, canShareMainClassroom == 1, trackParams);
        } catch (JSONException e) {
            // Malformed JSON, or a missing spark_content_id or other_share_params, is rethrown
            // unchecked on the bridge thread. showAddStudyAnimation, by contrast, only prints the
            // error.
            throw new RuntimeException(e);
        }
    }

    /**
     * 添加右上角按钮
     */
    @JavascriptInterface
    public void showRightMenu(String text,
                              String type,
                              String linkId) {
        if (getActivity() == null) {
            return;
        }
        // Forwarded to the main thread; only activities that implement RightMenuCallback act on
        // it.
        getActivity().runOnUiThread(() -> showRightMenuItems(text, type, linkId));
    }

    /**
     * 显示用户的输入框
     */
    @JavascriptInterface
    public void showUserInputBoard(String input_info_json) {
        if (getActivity() == null) {
            return;
        }
        // Empty JSON or a Gson parse failure leaves bean null, and the dialog is still shown with
        // that null.
        EditorInfo bean = null;
        try {
            if (!TextUtils.isEmpty(input_info_json)) {
                bean = GsonHolder.getGson().fromJson(input_info_json, EditorInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An effectively final copy so the lambda can capture the parsed value.
        EditorInfo finalBean = bean;
        getActivity().runOnUiThread(() -> showEditorDialog(finalBean));
    }

    /**
     * 获取微信授权
     */
    @JavascriptInterface
    public void getWechatAuthorize() {
        // The install check runs before anything else, so the user gets a toast instead of a
        // failed bind.
        if (!WeChatApi.isWeChatInstalled()) {
            ToastUtils.showLong("请安装微信后再授权");
            return;
        }

        // Cached after the first lookup, so later calls reuse the same service instance.
        if(loginService == null){
            loginService = Router.getInstance().navigation(LoginService.class);
        }
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(this::bindWechat);
    }

    /**
     * 获取录音权限
     */
    @JavascriptInterface
    public void getAppAudioCaptureAccess() {
        if (getActivity() == null) {
            return;
        }
        // Captured once so the permission flow and its result check use the same activity, even if
        // getActivity() later returns something else.
        FragmentActivity activity = getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The rationale is shown before the system prompt. The page then receives "1" for
                // granted or "0" for denied under the id "appAudioCaptureAccess".
                PermissionBuilderFactory.INSTANCE.forActivity(activity)
                        .permissions(Manifest.permission.RECORD_AUDIO)
                        .rationale("录音需要您授权麦克风权限才可使用", true)
                        .showRationaleFirst()
                        .request((granted, grantedList, deniedList) -> {
                            if (granted) {
                                // No reply is sent once the activity is finishing or destroyed.
                                // The null return satisfies the callback's return type.
                                if (activity == null || activity.isDestroyed() || activity.isFinishing())
                                    return null;
                                callback2Web("appAudioCaptureAccess", "1");
                            } else {
                                if (activity == null || activity.isDestroyed() || activity.isFinishing())
                                    return null;
                                callback2Web("appAudioCaptureAccess", "0");
                            }
                            return null;
                        });
            }
        });

    }

    /**
     * 获取录制视频权限
     */
    @JavascriptInterface
    public void getAppVideoCaptureAccess() {
        if (getActivity() == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same flow as the audio request, but for the camera; the result goes to
                // "appVideoCaptureAccess" as "1" or "0".
                PermissionBuilderFactory.INSTANCE.forActivity(activity)
                        .permissions(Manifest.permission.CAMERA)
                        .rationale("录制视频需要您授权相机权限才可使用", true)
                        .showRationaleFirst()
                        .request((granted, grantedList, deniedList) -> {
                            if (granted) {
                                if (activity == null || activity.isDestroyed() || activity.isFinishing())
                                    return null;
                                callback2Web("appVideoCaptureAccess", "1");
                            } else {
                                if (activity == null || activity.isDestroyed() || activity.isFinishing())
                                    return null;
                                callback2Web("appVideoCaptureAccess", "0");
                            }
                            return null;
                        });
            }
        });

    }

    /**
     * 通知App绑定手机号
     */
    @JavascriptInterface
    public void noticeAppBindPhone(String phoneNum) {
        if (getActivity() == null) {
            return;
        }
        // The phone number from the page is carried into the dialog through a RedirectLoader.
        getActivity().runOnUiThread(() -> showBindPhoneDialog(phoneNum));
    }

    private void finishActivity2() {
        // Reached only through runOnUiThread from abandonNewStudent, after that method has checked
        // the activity.
        getActivity().finish();
    }

    private void bindWechat() {
        // On success, an AbsBaseActivity shows the message itself and any other host falls back to
        // a toast. On failure nothing is shown and the page gets no reply.
        loginService.bindWx(getActivity(), new OnBindWxListener() {
            @Override
            public void onBindWxSuccess() {
                if (getActivity() != null && getActivity() instanceof AbsBaseActivity) {
                    ((AbsBaseActivity) getActivity()).showMsg("微信绑定成功");
                } else {
                    ToastUtils.showLong("微信绑定成功");
                }
            }

            @Override
            public void onBindWxFail() {

            }
        });
    }

    private void showBindPhoneDialog(String phoneNum) {
        // The RedirectLoader is built from the same host object this interface was created with.
        NewBindPhoneDialogFragment.newInstance(new RedirectLoader(host, phoneNum))
                .show(getActivity().getSupportFragmentManager(), "NewBindPhoneDialogFragment");

    }

    private void notifySelectedText(String text) {
        // Runs on the main thread and passes the selected text to the listener's onUrlResult.
        if (selectedTextListener != null) {
            selectedTextListener.onUrlResult(text);
        }
    }

    /**
     * Used for http downloads, where no Bitmap was decoded and so nothing needs recycling.
     */
    private void callbackWebResult(String callbackId, String imgData, boolean success){
        callback2Web(callbackId, imgData, success);
    }

    /**
     * The bitmap is recycled after replying, so it must not be used after this call.
     */
    private void callbackAndRecycle(String callbackId, String imgData, Bitmap bitmap, boolean success){
        callback2Web(callbackId, imgData, success);
        if(bitmap != null){
            bitmap.recycle();
        }
    }

    /**
     * 请求存储权限，授权后保存图片
     */
    private void requestStoragePermission(String imgData, String callbackId, Bitmap bitmap){
        // The permission set comes from MediaPermissions, and the storage rationale is shown
        // before the prompt.
        PermissionBuilderFactory.INSTANCE.forActivity(getActivity())
                .permissions(MediaPermissions.getImagePermissions())
                .showRationaleFirst()
                .rationale(ResourceUtils.getString2(com.eltalix.yanxishe.common.R.string.template_permission_storage_tip), true)
                .request(((granted, grantedList, deniedList) -> {
                    if(granted){
                        ImageSaver imageSaver = new ImageSaver(getActivity());
                        // An http prefix makes ImageSaver fetch by URL. Any other string saves the
                        // bitmap decoded in saveImage, which is null for strings that start with
                        // neither "http" nor "data".
                        if(imgData.startsWith("http")){
                            // Once permission is granted, both save paths reply to the page
                            // whether or not callbackId is empty.
                            imageSaver.saveImage(imgData, success -> callbackWebResult(callbackId, imgData, success));
                        } else {
                            imageSaver.saveBitmap(bitmap, success -> callbackAndRecycle(callbackId, imgData, bitmap, success));
                        }
                    } else {
                        // On denial the bitmap is freed, and the page gets a false reply only when
                        // it supplied a callback id.
                        if(bitmap != null){
                            bitmap.recycle();
                        }
                        if (!TextUtils.isEmpty(callbackId)) {
                            callback2Web(callbackId, imgData, false);
                        }
                    }
                    return null;
                }));
    }


    /**
     * 分享回调
     * @param baseJsInterface 回调的接口对象
     * @param callbackId 回调的方法ID
     * @param shareId 分享ID，用于回传给H5页面作为标记
     * @param success 是否成功
     * @param mediaType 分享的媒体
     */
    public static void callbackShare(BaseJsInterface baseJsInterface, String callbackId, String shareId, boolean success, SHARE_MEDIA mediaType) {
        // Static entry point that lets code holding an instance reach the private shareCallback.
        baseJsInterface.shareCallback(callbackId, shareId, success, mediaType);

    }

    private void shareCallback(String callbackId, String shareId, boolean success, SHARE_MEDIA mediaType) {
        // With an empty callback id nothing is sent. Otherwise the page gets its own shareId back
        // together with the success flag.
        if (!TextUtils.isEmpty(callbackId)) {
            callback2Web(callbackId, shareId, success);
        }
    }


    /**
     * 注入脚本获取网页中选中的文字，结果通过 bridge.onEltalixSelectedText 回传
     * @param webView
     */
    public static void getSelectedData(EltalixWebView webView) {
        // The script reports through bridge.onEltalixSelectedText, so this interface must be
        // registered under the name "bridge". If none of the three selection APIs exist, txt stays
        // undefined. evaluateJavascript must be called on the UI thread.
        webView.evaluateJavascript("javascript:" +
                "(function getSelectedText() {" +
                "var txt;" +
                "if (window.getSelection) {" +
                "txt = window.getSelection().toString();" +
                "} else if (window.document.getSelection) {" +
                "txt = window.document.getSelection().toString();" +
                "} else if (window.document.selection) {" +
                "txt = window.document.selection.createRange().text;" +
                "}" +
                "bridge.onEltalixSelectedText(txt);" +
                "})()"
                , null);
    }

    /**
     * Hands a join payment's result to an mPaaS page, as the web screen does with its own view.
     */
    public static void payCallback(FragmentActivity activity, APWebView webView, String payResult) {
        // The result is placed between single quotes in a javascript: URL, so the page's
        // payCallback function receives it as one string argument.
        webView.loadUrl("javascript:payCallback ('" + payResult + "')");
    }

    /**
     * Tells an mPaaS page that a coin-shop payment succeeded, as the web screen does with its own view.
     */
    public static void onYzMallPaySuccess(FragmentActivity activity, APWebView webView) {
        // Calls the page's onYzMallPaySuccess function with no arguments.
        webView.loadUrl("javascript:onYzMallPaySuccess()");
    }

    /**
     * 构造分享参数
     */
    protected JSONObject getShareParams() {
        // url is added only when there is a host, and page_id only for a WebViewActivity. On a
        // JSONException the partly filled object is still returned.
        JSONObject shareParams = new JSONObject();
        try {
            if (host != null) {
                shareParams.put("url", getPageUrl());
            }

            if(getActivity() instanceof WebViewActivity){
                shareParams.put("page_id", "/web/default");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shareParams;
    }

    /**
     * 分享到微信或者朋友圈
     * @param callbackId 页面要回调的方法
     * @param shareId 回调的时候需要带上的ID
     * @param imageData 分享带的图片
     * @param shareType 分享类型：媒体名称, min-小程序, select-弹框选择
     * @param content 分享的内容
     * @param url 分享的链接
     * @param title 分享的标题
     * @param icon 分享的图标
     * @param miniAppName
     * @param miniAppPath
     */
    private void shareToMedia(String callbackId, String shareId, String imageData, String shareType,
                              String content, String url, String title, String icon,
                              String miniAppName, String miniAppPath) {
        // The listener is set before any share starts, so SDK results go to a ShareCallback that
        // carries this call's callbackId and shareId.
        ShareActionHelper shareActionHelper = new ShareActionHelper(getActivity());
        shareActionHelper.setListener(new ShareCallback(this, callbackId, shareId));
        // Non-data strings, including the empty image data from the shorter shareWX overloads,
        // give null here.
        Bitmap imageBitmap = decodeDataUrlBitmap(imageData);

        SHARE_MEDIA shareMedia = SHARE_MEDIA.getShareMediaByMediaName(shareType);
        // A recognised media name shares directly to that media. A decoded image takes priority
        // over the URL and content, and the early return means no click is tracked for image
        // shares.
        if(shareMedia != null){
            if (imageBitmap != null) {
                shareActionHelper.shareBitmap(shareMedia, imageBitmap);
                return;
            }
            // Empty content shares the bare URL; otherwise a web page card with title and icon is
            // shared.
            if (TextUtils.isEmpty(content)) {
                shareActionHelper.shareUrl(shareMedia, url);
            } else {
                shareActionHelper.shareWebPage(shareMedia, content, title, icon, url);
            }

            EventProperties eventProperties = new EventProperties();
            eventProperties.put("page_id", "/web/default");
            eventProperties.put("url",getPageUrl());
            eventProperties.put("share_way", SHARE_MEDIA.getActionTypeName(shareMedia));
            eventProperties.put("share_id", shareId);
            ShareTrack.trackShareWayClick(eventProperties);
        } else {
            // For "min", shareMedia is null at this point, so getActionTypeName receives null for
            // the tracked share_way.
            if (TextUtils.equals(shareType, "min")) {
                String path = miniAppPath;
                shareActionHelper.shareWebLink(content, title, icon, miniAppName, path, url);

                EventProperties eventProperties = new EventProperties();
                eventProperties.put("page_id", "/web/default");
                eventProperties.put("url",getPageUrl());
                eventProperties.put("share_way", SHARE_MEDIA.getActionTypeName(shareMedia));
                eventProperties.put("share_id", shareId);
                ShareTrack.trackShareWayClick(eventProperties);

            } else if (TextUtils.equals(shareType, "select")) {
                // "select" opens the app's share dialog instead. Its result comes back through
                // this listener, not through the ShareCallback set above, and is replied only when
                // callbackId is non-empty. A share type that matches no media name, "min" or
                // "select" does nothing.
                WebShareDialogHelper.ShareResultListener resultListener = (isSuccess, shareMedia1) -> {
                    if (!TextUtils.isEmpty(callbackId)) {
                        callback2Web(callbackId, shareId, isSuccess);
                    }
                };
                // A decoded image gives an image share dialog; otherwise a link card is built from
                // url, title, content and icon.
                if(imageBitmap != null){
                    WebShareDialogHelper.getInstance().showBitmapShareDialog(getActivity(), imageBitmap,
                            getShareParams(), true, true, resultListener);
                } else {
                    BaseShare share = new BaseShare(url, title, content, icon);
                    WebShareDialogHelper.getInstance().showShareDialog(getActivity(), share,
                            getShareParams(), true, true, resultListener);
                }
            }

        }
    }

    private void showRightMenuItems(String text, String type, String linkId) {
        // Activities that do not implement RightMenuCallback ignore the request.
        if (getActivity() instanceof RightMenuCallback) {
            ((RightMenuCallback) getActivity()).showRightMenu(text, type, linkId);
        }
    }

    private void showEditorDialog(EditorInfo bean){
        // What the user submits in the dialog is passed to sendUserInput as the object key and the
        // text.
        WebViewInputDialog.Launcher.show(getActivity(), bean,(objKey,content)-> sendUserInput(objKey,content));
    }

    private void setNavBarVisible(boolean visible) {
        // The flag is inverted: visible=true turns full screen off for the layout_web container,
        // and false turns it on.
        FullScreenHelper.setFullScreen(!visible, getActivity(), R.id.layout_web);
    }

    private void sendUserInput(String objKey, String content) {
        // Builds {"obj_key": ..., "content": ...} and sends it to the page's fixed
        // "__userInputCallback" handler.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("obj_key", objKey);
        jsonObject.addProperty("content", content);
        callback2Web("__userInputCallback", jsonObject.toString());
    }

    private void shareUgc(String ugcId, int pager) {
        // The page number from the page is passed through unchanged, with null for the last
        // argument.
        P2pLiveShareManager.getInstance().share(getActivity(), ugcId, pager, null);
    }
}
