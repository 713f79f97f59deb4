/*
 * Shows one class's details and lets the user ask to join it. The class id comes from the "id"
 * extra and is sent with two requests that share one onSuccess/onError switch keyed by action id.
 * The details request fills the views through initUI and sets isAllowJoin according to the member
 * count and quota. The join button sends a join request, and isJoining blocks repeats until a
 * reply arrives. A successful join broadcasts a class change and closes with RESULT_JOIN_SUCCESS;
 * error number 100 closes with RESULT_NEED_REFRESH.
 */
package com.eltalix.yanxishe.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.ClassBase;
import com.eltalix.yanxishe.entity.ClassDetail;
import com.eltalix.yanxishe.entity.ClassMate;
import com.eltalix.yanxishe.entity.ClassTarget;
import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.content.ClassDetailContent;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.widget.RoundImageView;

import java.util.Map;

/**
 * 插班 - 班级信息
 */
public class ClassInfoActivity extends ClassBaseActivity {

    /**
     * Action ids that tell the two responses apart in onSuccess and onError.
     */
    public static final int ACTION_JOIN_CLASS = 1;
    public static final int ACTION_GET_CLASS = 2;

    /**
     * Result codes returned to the calling screen.
     */
    public static final int RESULT_JOIN_SUCCESS = 1;
    public static final int RESULT_NEED_REFRESH = 2;

    private FrameLayout layoutTop;
    private BackButton mBackButton;
    private RelativeLayout layoutClose;

    private TextView textTitle;
    private TextView textLimit;

    private RoundImageView imageAvatar;
    private TextView textName;
    private TextView textPosition;
    private TextView textCompany;

    private TextView textInfo;

    private TextView textTargetTitle;
    private TextView textTargetContent;

    private Button button;

    private CallBackListener mListener;

    /**
     * Set only by a successful ACTION_GET_CLASS response; initUI reads it.
     */
    private ClassDetail mClassDetail;

    //班级ID
    private int id;
    //是否允许点击加入按钮
    private boolean isAllowJoin = true;
    //是否正在申请加入
    private boolean isJoining = false;

    @Override
    protected void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_class_info);
    }

    @Override
    protected void initView() {
        super.initView();

        layoutTop = (FrameLayout) findViewById(R.id.layout_class_info_top);

        mBackButton = (BackButton) findViewById(R.id.back_class_info);

        layoutClose = (RelativeLayout) findViewById(R.id.layout_class_info_close);

        textTitle = (TextView) findViewById(R.id.text_class_info_title);

        textLimit = (TextView) findViewById(R.id.text_class_info_limit);

        imageAvatar = (RoundImageView) findViewById(R.id.image_class_info_avatar);
        textName = (TextView) findViewById(R.id.text_class_info_name);
        textPosition = (TextView) findViewById(R.id.text_class_info_position);
        textCompany = (TextView) findViewById(R.id.text_class_info_company);

        textInfo = (TextView) findViewById(R.id.text_class_info);

        textTargetTitle = (TextView) findViewById(R.id.text_class_info_target_title);
        textTargetContent = (TextView) findViewById(R.id.text_class_info_target_content);

        button = (Button) findViewById(R.id.button_class_info_join);
    }

    @Override
    protected void initData() {
        super.initData();

        // getInt returns 0 if the "id" key is missing.
        id = getIntent().getExtras().getInt("id");

        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        super.bindData();

        layoutTop.setLayoutParams(mBaseLayoutParams);

        mBackButton.build();

        // Loads the details; the views stay empty until the response reaches initUI.
        mRequestFactory.classDetail().constructUrl(this, new String[]{String.valueOf(id)}, mContext, ACTION_GET_CLASS);

    }

    @Override
    protected void bindListener() {
        super.bindListener();

        layoutTop.setOnClickListener(mListener);
        layoutClose.setOnClickListener(mListener);

        button.setOnClickListener(mListener);

        mBackButton.setOnClickListener(mListener);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);


        switch (actionId){
            case ACTION_JOIN_CLASS:
                // Cleared first, so any reply re-enables the join button.
                isJoining = false;

                BaseContent mBaseContent = mGsonUtils.handleResult(response, BaseContent.class, true, true, mContext);

                if (mBaseContent != null) {

                    // Error number 0 means joined; 100 asks the caller to refresh; any other
                    // number leaves this screen open.
                    if (mBaseContent.getError_no() == 0) {
                        AppBroadcasts.onClassChanged(mContext);
                        setResult(RESULT_JOIN_SUCCESS, true, null);
                    } else if (mBaseContent.getError_no() == 100) {
                        setResult(RESULT_NEED_REFRESH, true, null);
                    }

                }
                break;
            case ACTION_GET_CLASS:

                ClassDetailContent mClassDetailContent = mGsonUtils.handleResult(response, ClassDetailContent.class, mContext);

                // Both checks are needed because initUI reads the class detail object straight
                // away.
                if (mClassDetailContent != null && mClassDetailContent.getClassroom_info() != null) {
                    mClassDetail = mClassDetailContent.getClassroom_info();

                    initUI();
                }

                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);

        switch (actionId){
            case ACTION_JOIN_CLASS:
                // Resets the flag so the user can try again after a failed request.
                isJoining = false;
                break;
        }
    }

    private void initUI() {
        ClassBase mClassBase = mClassDetail.getClassroom_meta();
        ClassMate monitor = mClassDetail.getMonitor_info();
        ClassTarget mClassTarget = mClassDetail.getClassroom_object();

        if (mClassBase != null) {
            textTitle.setText(mClassBase.getClassroom_name());
            // e.g. 12 members with quota 30 shows "12/30人".
            textLimit.setText(mClassBase.getMate_number() + "/" + mClassBase.getClassroom_quota() + "人");

            // A full class (30/30) gets the muted style and blocks joining. Below the quota
            // (12/30) the button turns orange and allows it. A count above the quota matches
            // neither branch, so the button keeps its previous style and flag.
            if (mClassBase.getMate_number() == mClassBase.getClassroom_quota()) {
                button.setBackgroundResource(R.color.c12_themes_color);
                button.setTextColor(getResources().getColor(R.color.c05_themes_color));
                isAllowJoin = false;
            } else if (mClassBase.getMate_number() < mClassBase.getClassroom_quota()) {
                button.setBackgroundResource(R.color.orange);
                button.setTextColor(getResources().getColor(R.color.white));
                isAllowJoin = true;
            }

            textInfo.setText(mClassBase.getClassroom_intro());
        }

        if (monitor != null) {
            // Loads the avatar only when a non-empty image address is present; otherwise the view
            // keeps its current image.
            if (monitor.getHead_image() != null && !TextUtils.isEmpty(monitor.getHead_image())) {
                ImageLoaderUtils.loadImage(mContext, monitor.getHead_image(), imageAvatar, R.drawable.default_avatar);
            }
            textName.setText(monitor.getName());
            // Shown as "city/position".
            textPosition.setText(monitor.getCity() + "/" + monitor.getPosition());
            textCompany.setText(monitor.getCompany());
        }

        if (mClassTarget != null) {
            textTargetTitle.setText(mClassTarget.getTitle());
            textTargetContent.setText(mClassTarget.getContent());
        }

    }

    private class CallBackListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            switch (v.getId()){
                case R.id.layout_class_info_top:
                // Top area and close row both close the whole class flow by broadcast.
                case R.id.layout_class_info_close:
                    AppBroadcasts.closeClassActivity(mContext);
                    break;
                case R.id.back_class_info:
                    finish();
                    break;
                case R.id.button_class_info_join:
                    // Rejects the tap when the class is full or a join request is still pending.
                    if (!isAllowJoin || isJoining) {
                        ToastUtils.toastShort(mContext, "班级人数已满");
                        return;
                    }
                    // Set before the request is sent, so a second tap is refused until onSuccess
                    // or onError clears it.
                    isJoining = true;
                    mRequestFactory.classJoin().constructUrl(ClassInfoActivity.this, new String[]{String.valueOf(id)}, mContext, ACTION_JOIN_CLASS);
                    break;
            }

        }
    }
}
