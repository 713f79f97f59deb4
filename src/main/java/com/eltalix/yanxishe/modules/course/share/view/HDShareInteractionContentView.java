/*
 * Inflates a share-interaction layout and fills it from a ShareWayInfo together with the signed-in
 * account's avatar and display name. setData copies fields from the nested common share info,
 * related-object info and QR-code info into the looked-up views. The title is filled in later,
 * inside an image-loader callback: it becomes an inline image followed by the title once the title
 * image loads, or plain text if the load fails or returns nothing. A click on the content layout
 * is passed to an optional CancelListener, and getShareContentView exposes the scroll view that
 * holds the shared content.
 */
package com.eltalix.yanxishe.modules.course.share.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.modules.course.widget.CenteredImageSpan;
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mysong.share.R;

import account.AccountManager;
import app.permission.ImageLoader2;

public class HDShareInteractionContentView extends FrameLayout {
    // 布局展现内容控件
    private RoundWebImageView headerImage;  // 头部背景图
    private RoundedImageView avatarImage;
    private TextView userName;
    private TextView userAction;
    private TextView titleText;
    private TextView interactionContent;
    private TextView courseInfoHint;
    private View courseInfoContent;
    private TextView courseName;
    private TextView teacherInfo;
    private WebImageView qrImage;
    private TextView qrName;
    private TextView qrIntroduce;
    private NestedScrollView shareContentScroll;
    private ConstraintLayout contentLayout;
    private TextView containerTitle;
    /**
     * May stay null, in which case clicks on the content layout do nothing.
     */
    private CancelListener cancelListener;

    public HDShareInteractionContentView(@NonNull Context context) {
        this(context, null);
    }

    public HDShareInteractionContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDShareInteractionContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Must run before initViews, because every findViewById there looks up children created by
        // this inflate.
        inflate(context, R.layout.view_share_interaction, this);

        initViews();
    }

    /**
     * The image span covers only indices 0 to 5, so the 6 letters of "bitmap" are drawn as the
     * drawable and the space at index 6 stays as a gap. For a title "Abc" the text is "bitmap
     * Abc", shown as the image, a space, then "Abc".
     */
    private SpannableStringBuilder buildTitleSpan(Drawable drawable, String title) {
        String prefixString = "bitmap ";
        SpannableStringBuilder ss = new SpannableStringBuilder(prefixString);
        CenteredImageSpan imgSpan = new CenteredImageSpan(drawable);
        // 图片只替换 "bitmap"，保留后面的空格
        ss.setSpan(imgSpan, 0, prefixString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.append(title);
        return ss;
    }

    // 视图初始化
    private void initViews() {
        containerTitle = findViewById(R.id.tv_container_title);
        contentLayout = findViewById(R.id.cl_content);
        shareContentScroll = findViewById(R.id.cl_share_content);
        headerImage = findViewById(R.id.iv_header);
        avatarImage = findViewById(R.id.iv_user_avatar);
        userName = findViewById(R.id.tv_user_name);
        userAction = findViewById(R.id.tv_user_action);
        titleText = findViewById(R.id.tv_title);
        interactionContent = findViewById(R.id.tv_interaction_content);
        courseInfoHint = findViewById(R.id.tv_course_info_hint);
        courseInfoContent = findViewById(R.id.v_course_info_content);
        courseName = findViewById(R.id.tv_course_name);
        teacherInfo = findViewById(R.id.tv_teacher_info);
        qrImage = findViewById(R.id.iv_qr);
        qrName = findViewById(R.id.tv_qr_name);
        qrIntroduce = findViewById(R.id.tv_qr_introduce);

        // 点击弹框消失
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener only receives the event; this view does not hide or detach itself.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
    }

    /**
     * Returns the NestedScrollView found in initViews rather than this FrameLayout, so callers get
     * only that subtree.
     */
    public View getShareContentView() {
        return shareContentScroll;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * A null info returns at once and leaves whatever was shown before. Every nested object read
     * below (common share info, its related-object and title info, and QR-code info) is
     * dereferenced without checks, so callers must supply them non-null.
     */
    public void setData(final ShareWayInfo info) {
        if (info == null) {
            return;
        }


        // 设置图片和文字数据
        containerTitle.setText(info.getContainer_text());
        headerImage.setImageUrl(info.getCommon_share_info().getBg_img_url());
        // The avatar and user name come from AccountManager, not from info, so they always show
        // the current account.
        ImageLoader2.loadImage(getContext(), AccountManager.getInstance().getHeadImg(), avatarImage);
        userName.setText(AccountManager.getInstance().getDisplayName());
        userAction.setText(info.getCommon_share_info().getAction_desc());
        courseName.setText(info.getCommon_share_info().getRelate_obj_info().getRelate_obj_title());
        teacherInfo.setText(info.getCommon_share_info().getRelate_obj_info().getRelate_obj_state());
        qrImage.setImageUrl(info.getQr_code_info().getQr_code());
        qrName.setText(info.getQr_code_info().getLead_wording());
        qrIntroduce.setText(info.getQr_code_info().getTips_wording());
        interactionContent.setText(info.getCommon_share_info().getContent());

        // titleText is only set when one of these callbacks runs, so until then it keeps its
        // previous or layout text.
        ImageLoader2.loadBitmapAsync(getContext(), info.getCommon_share_info().getTitle_info().getTitle_img(),
                new ImageLoader2.ImageCallback() {
                    @Override
                    public void onFail() {
                        titleText.setText(info.getCommon_share_info().getTitle_info().getTitle());
                    }

                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        // A null bitmap is handled like a failure and falls back to the plain
                        // title.
                        if (bitmap == null) {
                            titleText.setText(info.getCommon_share_info().getTitle_info().getTitle());
                            return;
                        }

                        BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
                        //因为BitmapDrawable是一个Drawable，先让它有了大小和边界
                        bd.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

                        titleText.setText(buildTitleSpan(bd, info.getCommon_share_info().getTitle_info().getTitle()));
                    }
                });
    }

    /**
     * Notified when the content layout is clicked, provided it was registered through
     * setCancelListener.
     */
    public interface CancelListener {
        void onCancel();
    }
}
