/*
 * A non-cancelable dialog that shows a welcome title, a description, a numbered list of permission
 * explanations and a footer with agreement links. initView sizes the root, finds the views and
 * creates policyHelper. bindData and bindListener use those views and that helper, so they need
 * initView to run first. Agree dismisses the dialog and notifies the listener. Disagree leaves
 * this dialog open and asks the factory to show a follow-up agreement dialog with the same width
 * and listener.
 */
package com.eltalix.yanxishe.modules.welcome;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.login.R;

import java.util.ArrayList;
import java.util.List;

import app.common.ScreenUtils;

/**
 * 隐私政策框
 */
public class PrivacyPolicyDialogFragment extends AbsBaseDialogFragment {

    TextView titleView;
    TextView titleDescView;
    RecyclerView permList;
    TextView agreementView;
    Button agreeButton;
    Button disagreeButton;

    /**
     * Set in initView and passed to the follow-up dialog, so both dialogs have the same width.
     */
    int dialogWidth;

    /**
     * Created in initView; it builds the linked footer text and shows the follow-up dialog. The
     * null checks skip both when it is absent.
     */
    UserAgreeMentDialogFactory policyHelper;

    String welcomeTitle = "欢迎使用青禾App";
    String policyDesc = "我们将通过本《隐私政策》帮助您了解我们收集、使用、存储共享个人信息的情况，以及您所享有的相关权利。";
    List<String> permissionDescs = new ArrayList<>();
    String footerText = "您也可以在系统中关闭授权，或进入App内设置、删除、修改个人信息，可能影响部分功能的正常使用。使用App前请阅读并同意";
    String linkSeparator = " 及 ";
    String linkPrefix = "";

    {
        permissionDescs.add("1.为判别用户身份和状态，预防恶意程序及安全运营所需，我们会申请系统权限收集设备信息和网络信息。");
        permissionDescs.add("2.为了向您提供智能推送功能，我们会申请访问APP安装列表信息权限，您可以选择拒绝这项授权");
        permissionDescs.add("3.当您更换头像、下载课程、聊天和写文章中上传图片视频时我们会向您申请读写收集SD卡存储权限，但我们不会主动读写您的SD卡数据。");
        permissionDescs.add("4.当您预约课程、青禾LIVE或小组讨论时，我们会申请创建日历权限,但我们不会主动读取您的日历数据。");
        permissionDescs.add("5.当您使用上麦功能时，我们会申请录制音频使用权限,但我们不会主动录制音频。");
        permissionDescs.add("6.您使用视频连麦、录制视频介绍时，我们会申请使用相机权限，但我们不会主动使用相机。");
    }

    public PrivacyPolicyDialogFragment() {

    }

    @Override
    public int getAnimStyle() {
        return com.eltalix.yanxishe.login.R.style.Base_Animation_AppCompat_DropDownUp;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindData() {
        titleView.setText(welcomeTitle);
        titleDescView.setText(policyDesc);
        // One row per permission string, using the item layout's text view.
        permList.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.wel_item_permisson_desc, permissionDescs) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_perm_desc, item);
            }
        });
        if (policyHelper != null) {
            // Footer text followed by links that the factory builds from the empty prefix and the
            // separator; without a helper, the view keeps its layout text.
            agreementView.setText(policyHelper.buildLinkText(footerText, linkPrefix, linkSeparator));
        }
        // Without LinkMovementMethod, clickable spans in the footer would not respond to taps.
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void bindListener() {
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, allowing state loss so the dismiss does not throw
                // if state was already saved.
                dismissAllowingStateLoss();
                if (agreeListener != null) {
                    agreeListener.onAgree();
                }
            }
        });

        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss this dialog; the same listener goes to the follow-up dialog, so
                // agreeing there reaches the same callback.
                if (policyHelper != null) {
                    policyHelper.showUseAgreementDialog(dialogWidth, agreeListener);
                }
            }
        });
    }

    public void setAgreeListener(OnUserAgreementListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    /**
     * Should be set through setAgreeListener before the user taps; while null, Agree only
     * dismisses.
     */
    private OnUserAgreementListener agreeListener;

    @Override
    protected void initView(View view) {
        policyHelper = new UserAgreeMentDialogFactory(context);
        // Upper bounds as fixed fractions of the screen size; the final size is the smaller of
        // this bound and a dp cap.
        int maxWidth = (int) (ScreenUtils.getInstance().getScreenWidth(context) * 0.7733333f);
        int maxHeight = (int) (ScreenUtils.getInstance().getScreenHeight(context) * 0.6034483f);
        View rl = view.findViewById(R.id.cons_root);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl.getLayoutParams();
        // For example, a 1080px-wide screen at density 3 gives a bound of 835px against 290dp =
        // 870px, so the width is 835.
        layoutParams.width = dialogWidth = Math.min(maxWidth, ScreenUtils.getInstance().dp2px(290.0f));
        layoutParams.height = Math.min(maxHeight, ScreenUtils.getInstance().dp2px(490.0f));
        // The cast above requires the root's parent to be a RelativeLayout; this rule centers the
        // root in it.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.setLayoutParams(layoutParams);

        titleView = view.findViewById(R.id.tv_title);
        titleDescView = view.findViewById(R.id.tv_title_desc);
        permList = view.findViewById(R.id.recycle_perm_list);
        agreementView = view.findViewById(R.id.tv_agreement_desc);
        agreeButton = view.findViewById(R.id.btn_agree_yes);
        disagreeButton = view.findViewById(R.id.btn_agree_no);

        permList.setLayoutManager(new LinearLayoutManager(context));
        permList.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        // A zero fade duration and disabled fading keep the scrollbar permanently visible.
        permList.setScrollBarFadeDuration(0);
        permList.setScrollbarFadingEnabled(false);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; initView sets the size through the root's layout params.
        return inflater.inflate(R.layout.fragment_user_privacypolicy, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog exists by onStart, so back presses and outside taps are blocked here, leaving
        // the two buttons as the only way to close it.
        if (getDialog() != null) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}
