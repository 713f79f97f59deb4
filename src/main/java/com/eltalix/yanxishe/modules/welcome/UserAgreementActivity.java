/*
 * Shows a first-run consent screen with a welcome title, a list of six permission explanations and
 * a closing sentence whose privacy-policy and service-agreement names are tappable links. Tapping
 * agree returns RESULT_OK. Tapping disagree does not leave the screen; it opens a dialog that
 * cannot be dismissed and offers the same two links. In that dialog, the positive action returns
 * RESULT_OK and the negative one returns RESULT_CANCELED. The view fields are null until initView
 * assigns them, and bindData and bindListener depend on those assignments.
 */
package com.eltalix.yanxishe.modules.welcome;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.DisplayUtil;
import app.common.ResourceUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：用户协议页面
 */

public class UserAgreementActivity extends AbsBaseActivity {
    /**
     * Views are assigned by findViewById in initView and used later by bindData, bindListener and
     * the agree/disagree handlers.
     */
    TextView titleView;
    TextView titleDescView;
    RecyclerView permList;
    TextView agreementDescView;
    Button agreeButton;
    Button disagreeButton;

    /**
     * Display strings are kept as fields so bindData and showAgreementDialog share the same link
     * names and link-building logic.
     */
    String welcomeText = "欢迎使用示例学院App";
    String permIntroText = "为保证您能正常使用各项功能，需向您申请以下权限：";

    /**
     * The instance initializer fills the list during construction, before any lifecycle hook runs.
     * The adapter in bindData displays this same list, so the add order is the row order on
     * screen.
     */
    List<PermItemData> permItems = new ArrayList<>();
    {
        // Each entry takes a title, a description and an icon resource id, in that order.
        permItems.add(new PermItemData(
                "读取手机状态信息",
                "用于判别用户身份，预防恶意程序及安全运营所需",
                R.mipmap.wel_ic_perm_phonestate
        ));
        permItems.add(new PermItemData(
                "修改或删除SD卡中的内容",
                "当您需要更换头像、向客服提交图片信息或上传图片/视频作业时需要调取相册权限，但我们不会主动读取您的SD卡数据",
                R.mipmap.wel_ic_perm_access
        ));
        permItems.add(new PermItemData(
                "创建日历提醒",
                "当您预约课程、示例LIVE或小组讨论时，我们将为您创建日历提醒",
                R.mipmap.wel_ic_perm_calendar
        ));
        permItems.add(new PermItemData(
                "拨打电话",
                "当您需要使用电话咨询功能时，我们将需要使用该权限",
                R.mipmap.wel_ic_perm_call
        ));
        permItems.add(new PermItemData(
                "录制音频",
                "当您使用上麦、语音问答、语音评论功能时，我们将需要使用该权限",
                R.mipmap.wel_ic_perm_voice
        ));
        permItems.add(new PermItemData(
                "使用摄像头",
                "当您使用视频连麦时、录制视频介绍时，我们将需要使用该权限",
                R.mipmap.wel_ic_perm_cammera
        ));
    }
    /**
     * This sentence is the prefix for the screen's link text. The two link names are appended
     * straight after it, so it ends where the links should begin.
     */
    String permTipsText = "您也可以在系统中关闭授权，或进入App内设置、删除、修改个人信息，可能影响部分功能的正常使用。使用App前请阅读并同意";

    String privacyPolicyName = "《隐私政策》";
    /**
     * Sent as the "url" extra to the web route when the privacy link is tapped, in both the screen
     * and the dialog.
     */
    String privacyPolicyUrl = "https://tools.academy.example/h5Bin/app-privacy-policy/?version=1.0";

    String serviceAgreementName = "《服务协议》";
    String serviceAgreementUrl = "https://tools.academy.example/h5Bin/app-service-agreement/?version=1.0";

    /**
     * Joins the two link names on the screen, while the dialog uses ampersand instead. Its length
     * is part of the service link's start offset.
     */
    String separator = " 及 ";
    /**
     * With an empty suffix the service link ends the text. Any suffix is appended last, so it
     * never shifts either link's offsets.
     */
    String emptySuffix = "";

    String dialogTitle = "服务协议和隐私政策提示";
    String dialogContent = "尊敬的用户，您的信息仅用于为您提供服务，示例学院会坚决保障您的隐私信息安全，您需要同意隐私政策及服务协议，才能使用示例学院App，否则很遗憾无法为您提供服务";
    String agreeButtonText = "同意并继续";
    String exitButtonText = "关闭应用";

    String readFullPrefix = "您可以阅读完整版 ";
    String ampersand = " & ";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_agreement);
        setSwipeBackEnable(false);
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_title);
        titleDescView = findViewById(R.id.tv_title_desc);
        permList = findViewById(R.id.recycle_perm_list);
        agreementDescView = findViewById(R.id.tv_agreement_desc);
        agreeButton = findViewById(R.id.btn_agree_yes);
        disagreeButton = findViewById(R.id.btn_agree_no);

        // A transparent 16dp divider acts only as vertical spacing between permission rows.
        permList.setLayoutManager(new LinearLayoutManager(mContext));
        permList.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(mContext)
                        .color(getResources().getColor(R.color.transparent))
                        .size(DisplayUtil.getInstance().dpToPx(16.0F))
                        .build()
        );
    }

    @Override
    protected void bindData() {
        super.bindData();

        titleView.setText(welcomeText);
        titleDescView.setText(permIntroText);

        // The adapter displays permItems directly, and for each row convert passes the holder and
        // item to fillPermItem.
        permList.setAdapter(new BaseQuickAdapter<PermItemData, BaseViewHolder>(R.layout.wel_item_permisson_desc, permItems) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, PermItemData permItemData) {
                fillPermItem(baseViewHolder, permItemData);
            }

            /**
             * 填充权限所需申请的权限声明单元
             */
            protected void fillPermItem(BaseViewHolder holder, PermItemData data) {
                holder.setImageResource(R.id.img_perm_icon, data.getIconResId());
                holder.setText(R.id.tv_perm_name, data.getTitle());
                holder.setText(R.id.tv_perm_desc, data.getDesc());
            }
        });

        agreementDescView.setText(buildAgreementText(permTipsText, emptySuffix, separator));
        // LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick;
        // without it the links render but do not respond.
        agreementDescView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void bindListener() {
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports consent to the caller and closes the screen.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagreeing does not finish the activity; the dialog gives a second chance to
                // agree or to leave with RESULT_CANCELED.
                showAgreementDialog();
            }
        });
    }

    private void showAgreementDialog() {
        // Disabling cancel and outside-touch dismissal means the dialog closes only through its
        // positive or negative button, both handled in onDialogAction.
        MaterialDialog agreementDlg = new MaterialDialog.Builder(mContext)
                .customView(R.layout.dialog_user_agreement, false)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveText(agreeButtonText)
                .negativeText(exitButtonText)
                .onAny((dlg, act) -> onDialogAction(dlg, act))
                .build();

        // The views are looked up after build() so the custom layout is already attached. Their
        // ids must exist in dialog_user_agreement, or setText below would fail on null.
        TextView dialogTitleView = agreementDlg.findViewById(R.id.tv_agr_title);
        TextView dialogContentView = agreementDlg.findViewById(R.id.tv_agr_count);
        TextView dialogLinkTextView = agreementDlg.findViewById(R.id.tv_agr_tips);

        dialogTitleView.setText(dialogTitle);
        dialogContentView.setText(dialogContent);
        // For example, the prefix "您可以阅读完整版 " has 9 characters, so the privacy link covers 9 to
        // 15, " & " adds 3, and the service link covers 18 to 24 in a 24-character text.
        dialogLinkTextView.setText(buildAgreementText(readFullPrefix, emptySuffix, ampersand));
        dialogLinkTextView.setMovementMethod(LinkMovementMethod.getInstance());

        agreementDlg.show();
    }

    /**
     * Only the positive and negative actions have branches. No neutral button is configured, so
     * any other action does nothing.
     */
    private void onDialogAction(MaterialDialog dialog, DialogAction action) {
        if (action == DialogAction.POSITIVE) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (action == DialogAction.NEGATIVE) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * 构建带 隐私政策 和 服务协议 的文字区域
     */
    private SpannableString buildAgreementText(String prefix, String suffix, String separator) {
        // Offsets are computed from string lengths in the same order the text is concatenated
        // below. The privacy link starts right after the prefix, and the service link starts after
        // the privacy name plus the separator.
        int privacyFrom = prefix.length();
        int serviceFrom = privacyFrom + privacyPolicyName.length() + separator.length();
        String fullText = prefix + privacyPolicyName + separator + serviceAgreementName + suffix;
        SpannableString string = new SpannableString(fullText);

        // 隐私政策
        string.setSpan(
                new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        // Opens the shared web route with the privacy URL under the "url" key,
                        // navigating from mContext.
                        Bundle bundle = new Bundle();
                        bundle.putString("url", privacyPolicyUrl);
                        ARouter.getInstance()
                                .build("/web/default")
                                .with(bundle)
                                .navigation(mContext);
                    }
                },
                privacyFrom,
                privacyFrom + privacyPolicyName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Uses the same range as the clickable span, so the colour and the tap area match exactly.
        string.setSpan(
                new ForegroundColorSpan(ResourceUtils.getColor(R.color.blue01)),
                privacyFrom,
                privacyFrom + privacyPolicyName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // 服务协议
        string.setSpan(
                new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    // Mirrors the privacy link but passes serviceAgreementUrl to the same route.
                    @Override
                    public void onClick(@NonNull View widget) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", serviceAgreementUrl);
                        ARouter.getInstance()
                                .build("/web/default")
                                .with(bundle)
                                .navigation(mContext);
                    }
                },
                serviceFrom,
                serviceFrom + serviceAgreementName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        string.setSpan(
                new ForegroundColorSpan(ResourceUtils.getColor(R.color.blue01)),
                serviceFrom,
                serviceFrom + serviceAgreementName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        return string;
    }

    /**
     * Immutable row data for the permission list, set once in the constructor. As a non-static
     * inner class, each instance holds a reference to the activity.
     */
    class PermItemData implements Serializable {
        String title;
        String desc;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public int getIconResId() {
            return iconResId;
        }

        /**
         * Declared after the getters but still set only by the constructor.
         */
        int iconResId;

        public PermItemData(String title, String desc, int iconResId) {
            this.title = title;
            this.desc = desc;
            this.iconResId = iconResId;
        }
    }

    @Override
    protected int getSceneTag() {
        // Returns a fixed tag to the base activity through this override.
        return 185697;
    }
}
