/*
 * Builds a centered dialog that displays one user's profile fields. The constructor stores userId
 * and skuId before calling initViews, which reads its views from the dialog field that setupDialog
 * assigns, so that dialog must already exist by then. initViews then wires the close area and
 * sends the user-info request. On success showUser copies the profile into the views, while a null
 * user shows a short toast instead. setupDialog sizes the window from the screen size and centers
 * it.
 */
package com.eltalix.yanxishe.modules.college.zalverel;

import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.widget.CircleImageView;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import com.eltalix.yanxishe.modules.me.api.IUserApiService;

import app.permission.ImageLoader2;

import callback.HttpCallback;

/**
 * Card showing one zalverel's profile, loaded by userId. The class line is taken from the user's
 * entry that matches skuId.
 */
public class ZalverelPersonalCardDialog extends BaseDialog implements View.OnClickListener {
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView genderView;
    private TextView positionView;
    private TextView industryView;
    private TextView companyView;
    private ImageView closeButton;
    private FrameLayout closeContainer;
    private TextView locationView;
    private TextView classView;
    private TextView wechatView;
    private TextView introduceView;
    private IUserApiService userService;
    private String userId;
    /**
     * Read only in showUser to pick which of the user's sku entries supplies the class line.
     */
    private String skuId;

    public ZalverelPersonalCardDialog(Activity activity, String userId, String skuId) {
        super(activity);
        this.userId = userId;
        this.skuId = skuId;
        // userId must be set before this call because initViews sends the request with it.
        initViews();
    }

    private class UserLoadCallback extends HttpCallback<User> {

        @Override
        public void onSuccess(int code, User obj) {
            if (obj != null) {
                showUser(obj);
            } else {
                // Shown when the request succeeds but carries no user.
                String prompt = "\u8be5\u7528\u6237\u672a\u5b8c\u5584\u4e2a\u4eba\u4fe1\u606f";
                ToastUtils.showShort(prompt);
            }
        }

        @Override
        public void onFail(int code, Throwable e) {
        }
    }

    private void initViews() {
        avatarView = (CircleImageView) dialog.findViewById(R.id.civ_contact_avatar);
        nameView = (TextView) dialog.findViewById(R.id.tv_contact_name);
        genderView = (TextView) dialog.findViewById(R.id.tv_contact_gender);
        positionView = (TextView) dialog.findViewById(R.id.tv_contact_position);
        industryView = (TextView) dialog.findViewById(R.id.tv_contact_industry);
        companyView = (TextView) dialog.findViewById(R.id.tv_contact_company);
        closeButton = (ImageView) dialog.findViewById(R.id.iv_contact_close);
        closeContainer = (FrameLayout) dialog.findViewById(R.id.frl_contact_close);
        locationView = (TextView) dialog.findViewById(R.id.tv_contact_location);
        classView = (TextView) dialog.findViewById(R.id.tv_contact_class);
        wechatView = (TextView) dialog.findViewById(R.id.tv_contact_wx);
        introduceView = (TextView) dialog.findViewById(R.id.tv_contact_introduce);

        closeContainer.setOnClickListener(this);

        userService = HttpRestManager.getInstance().createService(IUserApiService.class);
        // The request is sent during construction, so the response may arrive before the caller
        // shows the dialog.
        HttpResultMerger.subscribeWithFlagAndCallback(userService.getUserInfo(userId), new UserLoadCallback(), true);
    }

    private void showUser(User user) {
        nameView.setText(user.getUserName());
        genderView.setText(user.getSexString());
        positionView.setText(user.getPosition());
        industryView.setText(user.getIndustry());
        companyView.setText(user.getCompany());
        locationView.setText(user.getCityName());
        // The class line depends on skuId, which may differ between cards for the same user.
        User.SkuInfo skuInfo = User.getSkuDetailInfoBuySku(user, skuId);
        // Without a matching entry the class view keeps its layout text.
        if (skuInfo != null) {
            classView.setText(skuInfo.getClassTitle());
        }
        wechatView.setText(user.getWeixin());
        introduceView.setText(user.getIntroduce());
        // A null or empty image address leaves the avatar as laid out; otherwise the default
        // avatar is shown as placeholder while the image loads.
        if (!TextUtils.isEmpty(user.getHeadImg())) {
            ImageLoader2.displayImagePlaceholder(activity, user.getHeadImg(), avatarView, R.mipmap.ic_default_avatar);
        }
    }

    @Override
    protected void setupDialog() {
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_zalverel_personal_card)
                .setGravity(0)
                .build();
        Window window = dialog.getWindow();
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // Sizes are in pixels of the default display, with the int cast dropping fractions: a 1080
        // by 1920 screen gives a window 918 wide and 1152 high.
        attributes.height = (int) (point.y * 0.6);
        attributes.width = (int) (point.x * 0.85);
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.frl_contact_close) {
            dismiss();
        }
    }
}
