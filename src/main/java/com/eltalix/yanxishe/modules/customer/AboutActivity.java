package com.eltalix.yanxishe.modules.customer;

import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.debug.EltaLixSettingsActivity;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.customer.entity.net.About;

import app.settings.net.UserApi;

import callback.HttpCallback;

import app.api.UrlConfig;

import app.http.HttpResultMerger;
import com.eltalix.connect.ServiceLocator;

import router.Router;

import java.util.ArrayList;

import app.common.PreferenceUtils;
import app.common.ScreenUtils;

public class AboutActivity extends AbsBaseActivity {
    // 初始化控件
    private BackButton backButton;
    private TextView weixinText;
    private TextView emailText;
    private TextView aboutText;
    private LinearLayout serviceLayout;
    private LinearLayout copyrightLayout;
    /**
     * Row that opens the developer settings screen; it is visible only while developer mode is on.
     */
    View labyrinthLayout;
    private View privateLayout;
    private CallBackListener clickListener;
    private UserApi service;
    private AboutInfoCallback infoRequest;
    private ImageView logoImage;
    // 创建手势识别相关的实体
    private GestureLibrary gestureLibrary;
    GestureOverlayView gestureOverlay;
    /**
     * gestureLoaded gates recognition and stays false if the gesture library did not load;
     * developMode is read once, in initData.
     */
    boolean gestureLoaded, developMode;
    /**
     * Set only by a successful about request; while it is null, the service and privacy rows
     * ignore clicks.
     */
    private About about;

    @Override
    protected void initView() {
        backButton = findViewById(R.id.back_about);
        logoImage = findViewById(R.id.image_about_logo);
        weixinText = findViewById(R.id.text_about_weixin);
        emailText = findViewById(R.id.text_about_email);
        serviceLayout = findViewById(R.id.layout_about_service);
        copyrightLayout = findViewById(R.id.layout_about_copy_right);
        aboutText = findViewById(R.id.text_about);
        labyrinthLayout = findViewById(R.id.layout_about_labyrinth);
        privateLayout = findViewById(R.id.layout_about_private);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the base teardown; the null check covers developer mode,
        // where initGesture never ran.
        clearGestureListener();
        super.onDestroy();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void bindListener() {
        labyrinthLayout.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        serviceLayout.setOnClickListener(clickListener);
        copyrightLayout.setOnClickListener(clickListener);
        privateLayout.setOnClickListener(clickListener);
    }

    @Override
    protected void bindData() {
        backButton.showNormalIcon();

        // The logo is given a size that is a fixed fraction of the screen's width and height, and
        // is centred without cropping.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (0.2533 * ScreenUtils.getInstance().getScreenWidth(mContext)), (int) (0.1748 * ScreenUtils.getInstance().getScreenHeight(mContext)));
        layoutParams.gravity = Gravity.CENTER;
        logoImage.setLayoutParams(layoutParams);
        logoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // Results arrive in AboutInfoCallback, which fills the text views and stores about.
        HttpResultMerger.subscribe(service.getAboutUs(), infoRequest.bindLifeCycle(this));
    }

    @Override
    protected void initData() {
        clickListener = new CallBackListener();
        service = ServiceLocator.getInstance().createService(UserApi.class);
        infoRequest = new AboutInfoCallback();
        developMode = PreferenceUtils.getBooleanFromContext("develop", mContext, false);
        if (developMode) {
            labyrinthLayout.setVisibility(View.VISIBLE);
        } else {
            labyrinthLayout.setVisibility(View.GONE);
            // Gesture unlocking is only wired up while developer mode is off; once it is on, the
            // labyrinth row gives direct access.
            initGesture();
        }
    }


    private void initGesture() {
        try {
            // 获取应用程序的手势库
            gestureOverlay = findViewById(R.id.gestures);
            gestureLibrary = GestureLibraries.fromRawResource(this, R.raw.gestures);
            // Any exception here, such as a missing overlay view, is only printed. That leaves
            // gestureLoaded false or the listener unregistered, so gestures then do nothing.
            gestureLoaded = gestureLibrary.load();

            // 为手势层添加手势完成监听器
            gestureOverlay.addOnGesturePerformedListener(new GestureSecretListener());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 清除手势监听
     */
    private void clearGestureListener() {
        if (gestureOverlay != null) {
            gestureOverlay.removeAllOnGesturePerformedListeners();
        }
    }

    // 识别出的数字手势累加到 9 时开启开发者模式
    private class GestureSecretListener implements GestureOverlayView.OnGesturePerformedListener {
        /**
         * Running sum of recognised digits; each call to initGesture makes a new listener and so
         * starts a new sum.
         */
        int total = 0;

        @Override
        public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
            try {
                if (gestureLoaded) {
                    // 获取所有从手势库中识别出来的手势
                    ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);
                    // Only the top prediction counts, and only when its score is above 3.0; weaker
                    // matches leave the sum unchanged.
                    if (!predictions.isEmpty()) {
                        // 读取第一个被识别出来的手势
                        Prediction prediction = predictions.get(0);
                        // 只有手势预测达到识别分数时才证明有效
                        if (prediction.score > 3.0) {
                            String name = prediction.name;
                            try {
                                // A gesture whose name is not an integer throws here; the
                                // exception is printed and the sum stays as it was.
                                total += Integer.valueOf(name);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Overshooting resets the sum: 4 then 6 gives 10, shows a message, and
                            // starts again from 0.
                            if (total > 9){
                                total = 0;
                                showMsg("You are wrong,come again!");
                            } else if (total == 9) {
                                total = 0;
                                // Reaching exactly 9, for example 4 then 5, saves the flag so
                                // later visits skip the gesture. It also shows the row, removes
                                // the listener so no more gestures are summed, and opens settings.
                                PreferenceUtils.putBooleanWithContext("develop", Boolean.TRUE, mContext);
                                labyrinthLayout.setVisibility(View.VISIBLE);
                                clearGestureListener();
                                startActivity(new Intent(AboutActivity.this, EltaLixSettingsActivity.class));
                            }else if (total < 9 && total > 0){
                                showMsg(total + "+ ? = 9");
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Bundle bundle;
            switch (view.getId()) {
                case R.id.back_about:
                    finish();
                    break;
                case R.id.layout_about_labyrinth:
                    startActivity(new Intent(AboutActivity.this, EltaLixSettingsActivity.class));
                    break;
                case R.id.layout_about_service:
                    // Agreement links come from the fetched about info, so these rows do nothing
                    // until the request has succeeded.
                    if (about != null) {
                        bundle = new Bundle();
                        bundle.putString("url", about.getAgreement_use());
                        Router.getInstance().build("/web/default").with(bundle).navigation(mContext);
                    }
                    break;
                case R.id.layout_about_private:
                    if (about != null) {
                        bundle = new Bundle();
                        bundle.putString("url", about.getAgreement_private());
                        Router.getInstance().build("/web/default").with(bundle).navigation(mContext);
                    }
                    break;
                case R.id.layout_about_copy_right:
                    bundle = new Bundle();
                    bundle.putString("url", UrlConfig.toolsH5Host() + "/copyright.html");
                    Router.getInstance().build("/web/default").with(bundle).navigation(mContext);
                    break;
            }
        }
    }

    /**
     * 关于信息回调
     */
    private class AboutInfoCallback extends HttpCallback<About> {
        @Override
        public void onSuccess(int tag, About obj) {
            about = obj;
            aboutText.setText(about.getCopyright());
            emailText.setText(about.getEmail());
            weixinText.setText(about.getWeixin());
        }

        /**
         * On failure the texts stay as laid out and about stays null.
         */
        @Override
        public void onFail(int tag, Throwable ex) {
        }
    }

    @Override
    protected int getSceneTag() {
        return 185727;
    }
}
