/*
 * Shows the user's profile as a shareable card in a full-height bottom sheet and turns that card
 * into a bitmap to save or to send to WeChat chat or Moments. onCreateView inflates the layout,
 * finds the views and wires the buttons. onViewCreated reads the user bean from the arg_user_info
 * argument and fills the card, and onStart stretches the sheet and removes its background. A
 * button tap captures the card off the main thread, then saves or shares the bitmap on the main
 * thread and records the chosen channel.
 */
package com.eltalix.yanxishe.modules.usercenter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.astonmartin.ClickUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.bugatti.QrCodeGenerator;
import com.eltalix.bugatti.ViewCaptureUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.permission.PermissionCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.config.StorageCommon;
import com.eltalix.yanxishe.modules.analytics.track.EventTracker;
import com.eltalix.yanxishe.modules.classmatedynamic.entity.ClassmateExtraInfo;
import com.eltalix.yanxishe.modules.share.ShareHelper;
import com.eltalix.yanxishe.modules.usercenter.adapter.ShareCardAdapter;
import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean;
import com.eltalix.yanxishe.modules.usercenter.widget.UserTitleListLayout;
import com.eltalix.yanxishe.tools.RichTextUtils;
import com.eltalix.yanxishe.tools.fileutils.FileUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class UserCenterShareUserInfoDialog extends BottomSheetDialogFragment {
    private CallBackListener clickListener;
    private ViewGroup cardLayout;
    private UserBaseInfoBean userInfo;
    private RecyclerView recyclerView;
    private UserTitleListLayout titleListLayout;
    private LinearLayout positionLayout;
    private ImageView positionIconView;
    private TextView positionView;
    private LinearLayout strengthLayout;
    private ImageView strengthIconView;
    private TextView strengthView;
    private ViewGroup shareLayout;
    private RoundedImageView avatarView;
    private TextView nameView;
    private TextView learnDataView;
    private ImageView qrView;
    private TextView bioView;
    /**
     * Stored in onAttach. It is used for image loading and, when it is an AbsBaseActivity, for the
     * permission request, sharing and the page id sent with share events.
     */
    private Context context;
    /**
     * Assigned only inside the runnable posted from onStart, so it stays null until the sheet has
     * been laid out.
     */
    private BottomSheetBehavior behavior;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without a context, the default dialog is used; otherwise the sheet gets the share style.
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        return new BottomSheetDialog(getContext(), R.style.ShareBottomSheetStyle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // With no arguments, nothing is bound, and the card keeps its layout defaults, with an
        // empty name and no QR code.
        if (getArguments() == null) {
            return;
        }
        // If the key is missing, userInfo is null, and bindUserInfo returns without touching any
        // view.
        userInfo = (UserBaseInfoBean) getArguments().getSerializable("arg_user_info");

        bindUserInfo();

        afterBind();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // let the bottom sheet take the full height
        if (dialog != null) {
            // design_bottom_sheet is the sheet container inside the material bottom sheet dialog;
            // setting its height to MATCH_PARENT lets the sheet fill the screen.
            FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        final View view = getView();
        // Posted so that it runs after layout. At that point the root view's parent is the sheet
        // in its CoordinatorLayout, and the BottomSheetBehavior can only be reached through that
        // parent's layout params.
        view.post(() -> {
            View parent = (View) view.getParent();
            behavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) parent.getLayoutParams()).getBehavior();
            behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Dragging the sheet fully down hides it, and the hidden state then dismisses
                    // the dialog.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
            // Setting the peek height to the sheet's full measured height makes it open showing
            // the whole card instead of stopping part way.
            behavior.setPeekHeight(parent.getMeasuredHeight());
            // Clearing the container's background leaves only the card layout's own background
            // visible.
            parent.setBackgroundColor(Color.TRANSPARENT);
        });
    }

    private void bindUserInfo() {
        if (userInfo == null) {
            return;
        }

        UserBaseInfoBean.UserBaseInfo baseInfo = userInfo.getUser_info();
        if (baseInfo != null) {
            // The title row is hidden only when there are no titles and no medal. With a medal but
            // no titles, the medal is set, but visibility is left as the layout defines it.
            if (CollectionUtils.isEmpty(baseInfo.getUser_title_list()) && baseInfo.getMedal() == null) {
                titleListLayout.setVisibility(View.GONE);
            } else {
                titleListLayout.setUserMedal(baseInfo.getMedal());
                if (!CollectionUtils.isEmpty(baseInfo.getUser_title_list())) {
                    // Only the first title in the list is shown.
                    titleListLayout.setUserTitleOnlyOneUrl(baseInfo.getUser_title_list().get(0));
                    titleListLayout.setVisibility(View.VISIBLE);
                }
            }

            nameView.setText(baseInfo.getUser_name());
            ImageLoader.load(context, baseInfo.getHead_img(), avatarView);

            SpannableStringBuilder learnDesc = RichTextUtils.highlight(baseInfo.getLearn_desc(),
                    R.color.c01_themes_color, R.color.grey01, context);

            learnDataView.setText(learnDesc);

            if (!TextUtils.isEmpty(baseInfo.getBio())) {
                bioView.setText(baseInfo.getBio());
                bioView.setVisibility(View.VISIBLE);
            } else {
                bioView.setVisibility(View.GONE);
            }

            // Builds a 250 by 250 QR code for the user's H5 link. The 0x00FFFFFF background has
            // zero alpha, so the card shows through around the black modules.
            Bitmap bitmap = QrCodeGenerator.createQrCode(baseInfo.getUser_h5_url(),
                    250, 250, 0x00FFFFFF, Color.BLACK, 0);
            qrView.setImageBitmap(bitmap);
        }
        // Without scholar info, both the position and strength rows are hidden; with it, each row
        // shows only when its own text is non-empty.
        ClassmateExtraInfo classmateInfo = userInfo.getScholar_info();
        if (classmateInfo != null) {
            if (TextUtils.isEmpty(classmateInfo.getPosition())) {
                positionLayout.setVisibility(View.GONE);
            } else {
                positionLayout.setVisibility(View.VISIBLE);
                ImageLoader.load(context, classmateInfo.getPosition_icon(), positionIconView);
                positionView.setText(classmateInfo.getPosition());
            }
            if (TextUtils.isEmpty(classmateInfo.getStrength())) {
                strengthLayout.setVisibility(View.GONE);
            } else {
                strengthLayout.setVisibility(View.VISIBLE);
                ImageLoader.load(context, classmateInfo.getStrength_url(), strengthIconView);
                strengthView.setText(classmateInfo.getStrength());
            }
        } else {
            strengthLayout.setVisibility(View.GONE);
            positionLayout.setVisibility(View.GONE);
        }
        List<UserBaseInfoBean.ShareInfo> shareInfoList = userInfo.getShare_info();
        // The share card list appears only when there is at least one entry, with a new adapter
        // built each time this runs.
        if (!CollectionUtils.isEmpty(shareInfoList)) {
            ShareCardAdapter cardAdapter = new ShareCardAdapter(R.layout.item_share_card, shareInfoList);
            recyclerView.setAdapter(cardAdapter);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_center_dialog_share_userinfo, container, false);
        initViews(view);
        return view;
    }

    private void initViews(final View root) {
        recyclerView = root.findViewById(R.id.recycler_view);
        titleListLayout = root.findViewById(R.id.layout_user_title);
        positionLayout = root.findViewById(R.id.ll_position);
        strengthLayout = root.findViewById(R.id.ll_strength);
        shareLayout = root.findViewById(R.id.share_layout);
        cardLayout = root.findViewById(R.id.cl_share_layout);
        avatarView = root.findViewById(R.id.iv_avatar);
        nameView = root.findViewById(R.id.tv_name);
        learnDataView = root.findViewById(R.id.tv_learn_data);
        positionIconView = root.findViewById(R.id.iv_position_icon);
        positionView = root.findViewById(R.id.tv_position);
        strengthIconView = root.findViewById(R.id.iv_strength_icon);
        strengthView = root.findViewById(R.id.tv_strength);
        bioView = root.findViewById(R.id.tv_bio);
        qrView = root.findViewById(R.id.iv_share_qr);

        clickListener = new CallBackListener();
        root.findViewById(R.id.layout_custom_share_picture).setOnClickListener(clickListener);
        root.findViewById(R.id.layout_custom_share_friend).setOnClickListener(clickListener);
        root.findViewById(R.id.layout_custom_share_wechat).setOnClickListener(clickListener);
        root.findViewById(R.id.tv_cancel).setOnClickListener(clickListener);

        // After layout, sizes the white background so it starts at the avatar's middle and ends at
        // the bottom of the share layout. For example, with a share layout 800 px tall and an
        // avatar 160 px tall whose top is 40 px from the layout top, the height is 800 − (80 + 40)
        // = 680. Math.abs gives the same gap whichever view's top is higher.
        shareLayout.post(new Runnable() {
            @Override
            public void run() {
                int shareLayoutHeight = shareLayout.getHeight();
                int avatarHeight = avatarView.getHeight();
                int fromTopHeight = Math.abs(shareLayout.getTop() - avatarView.getTop());

                ImageView bgView = root.findViewById(R.id.iv_bg_white);
                ViewGroup.LayoutParams params = bgView.getLayoutParams();
                params.height = shareLayoutHeight - (avatarHeight / 2 + fromTopHeight);
                bgView.setLayoutParams(params);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(linearLayoutManager);

    }

    private void shareCard(final SHARE_MEDIA platform, boolean svaePicture) {
        // Returns early when ClickUtils reports a fast click, so a tap in that state starts no
        // capture.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // The card is captured on a new thread and handled on the main thread, where toasts and
        // sharing run. If captureCard returns null, RxJava 2's fromCallable signals an error
        // instead of a value, so that case, like any exception, ends in the empty error handler.
        Observable.fromCallable(this::captureCard)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bitmap -> {
                            onCardCaptured(svaePicture, platform, bitmap);
                        },
                        throwable -> {
                        }
                );

    }

    @Nullable
    private Bitmap captureCard() throws Exception {
        return ViewCaptureUtils.capture(cardLayout);
    }

    private void onCardCaptured(boolean svaePicture, final SHARE_MEDIA platform, Bitmap bitmap) throws Exception {
        if (bitmap == null) {
            return;
        }
        if (svaePicture) {

            // Saving requires the host to be an AbsBaseActivity for the storage permission
            // request; otherwise the tap saves nothing and shows no message.
            if (context instanceof AbsBaseActivity) {
                AbsBaseActivity baseActivity = (AbsBaseActivity) context;
                baseActivity.doRequestStoragePermission(new PermissionCallback() {
                    @Override
                    public void onDenied() {
                        ToastUtils.show("存储权限获取失败，无法保存图片");
                    }

                    @Override
                    public void onGranted() {
                        // The file name is the current time in milliseconds, concatenated directly
                        // to the photo directory string, so separate saves get distinct names
                        // unless they happen in the same millisecond.
                        File file = new File(StorageCommon.getPhotoDir() + System.currentTimeMillis() + ".jpg");
                        ToastUtils.show(FileUtils.saveBitmapToSystem(context, file, bitmap) ? "保存成功" : "保存失败");
                    }
                });
            }

        } else {
            // Only WEIXIN and WEIXIN_CIRCLE lead to a share; each builds a bitmap share with the
            // context cast to Activity.
            if (platform == SHARE_MEDIA.WEIXIN) {
                new ShareHelper.Builder((Activity) context, ShareHelper.SHARE_BITMAP_IMAGE).setImageBitmap(bitmap).build().shareByType(SHARE_MEDIA.WEIXIN);
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                new ShareHelper.Builder((Activity) context, ShareHelper.SHARE_BITMAP_IMAGE).setImageBitmap(bitmap).build().shareByType(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        }
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //保存本地
                case R.id.layout_custom_share_picture:
                    // The platform is null because the save path never reads it.
                    shareCard(null, true);
                    // The event is recorded right after the capture starts, so it counts the tap,
                    // not whether the save or share succeeded.
                    trackShare("local");
                    break;
                case R.id.layout_custom_share_friend:
                    shareCard(SHARE_MEDIA.WEIXIN_CIRCLE, false);
                    trackShare("post");
                    break;
                case R.id.layout_custom_share_wechat:
                    shareCard(SHARE_MEDIA.WEIXIN, false);
                    trackShare("wechat");
                    break;
                case R.id.tv_cancel:
                    dismissAllowingStateLoss();
                    break;
                default:
                    break;
            }
        }

        public void onShareResult(boolean success, SHARE_MEDIA platform) {

        }
    }

    private void trackShare(String channel){
        EventProperties properties = new EventProperties();
        properties.put("share_way", channel);
        // page_id is added only when the host is an AbsBaseActivity; otherwise the event carries
        // only share_way.
        if (context instanceof AbsBaseActivity) {
            properties.put("page_id", ((AbsBaseActivity) context).getRouterPath());
        }
        EventTracker.trackShareWay(properties);
    }

    private void afterBind() {

    }
}
