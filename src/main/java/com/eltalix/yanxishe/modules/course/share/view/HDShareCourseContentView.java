/*
 * Renders a course share card from a ShareContentBean: a status strip, a cover image, the course
 * title, a two-colour teacher line, share text, a QR image, and the signed-in user's name and
 * avatar. The colour extracted from the cover becomes the card's background. The constructor
 * inflates the layout into this view, looks up the children and routes clicks on the clickable
 * background to an optional ContentClickListener. setData is the only entry point for content; a
 * null bean, or a bean without mini-app info, hides the whole view instead. getContentView exposes
 * the inner ConstraintLayout, the layout whose background the cover load recolours.
 */
package com.eltalix.yanxishe.modules.course.share.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;
import account.AccountManager;
import com.eltalix.yanxishe.modules.share.entity.MinAppInfo;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.modules.share.view.ShareStatusLayout;
import com.eltalix.yanxishe.tools.PaletteUtils;

/**
 * @Dec 分享内容的视图
 */
public class HDShareCourseContentView extends FrameLayout implements View.OnClickListener {

    /**
     * Inner card; its background colour is replaced once the cover image finishes loading.
     */
    private ConstraintLayout contentLayout;
    private ImageView teacherImage;
    private View shareInfoBg;
    private TextView courseTitle;
    private TextView teacherInfo;
    private RoundWebImageView avatarIcon;
    private TextView avatarName;
    private TextView shareInfo;
    private WebImageView qrImage;
    /**
     * Given the bottom background drawable in initViews; setData shows it only when there is a
     * title or at least one status entry.
     */
    private ShareStatusLayout statusLayout;
    private View clickableBg;

    /**
     * Optional; while it is null, clicks do nothing.
     */
    private ContentClickListener contentClickListener;

    public interface ContentClickListener {
        void onContentClick();
    }

    /**
     * Each constructor chains to the three-argument one, so inflation and listener setup run
     * exactly once whichever constructor is used.
     */
    public HDShareCourseContentView(Context context) {
        this(context, null);
    }

    public HDShareCourseContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDShareCourseContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout, so the lookups in initViews find its
        // children; this step must come before initViews.
        inflate(context, R.layout.view_share_course_content, this);

        initViews();
        setListeners();
    }

    private void initViews() {
        contentLayout = findViewById(R.id.cl_share_content);
        teacherImage = findViewById(R.id.iv_teacher);
        shareInfoBg = findViewById(R.id.v_share_info_bg);
        courseTitle = findViewById(R.id.tv_course_tittle);
        teacherInfo = findViewById(R.id.tv_teacher_info);
        avatarIcon = findViewById(R.id.iv_share_avatar_icon);
        avatarName = findViewById(R.id.tv_share_avatar_name);
        shareInfo = findViewById(R.id.tv_share_info);
        qrImage = findViewById(R.id.iv_share_qr);
        statusLayout = findViewById(R.id.sl_share_status);
        clickableBg = findViewById(R.id.v_bg_clickable);

        statusLayout.setBackground(R.drawable.bg_share_ppt_bottom);

    }

    private void setListeners() {
        clickableBg.setOnClickListener(this);
    }

    public View getContentView() {
        return contentLayout;
    }

    public void setData(ShareContentBean wxShareBean) {
        if (wxShareBean != null && wxShareBean.getWxShareInfo() != null) {
            // The strip hides only when both the title and the status list are empty. Either one
            // alone keeps it visible, and both values are passed on.
            if (TextUtils.isEmpty(wxShareBean.getShareTitle()) && CollectionUtils.isEmpty(wxShareBean.getStatusList())) {
                statusLayout.setVisibility(GONE);

            } else {
                statusLayout.setVisibility(VISIBLE);
                statusLayout.setInfo(wxShareBean.getShareTitle());
                statusLayout.setStatus(wxShareBean.getStatusList());
            }

            MinAppInfo minAppInfo = wxShareBean.getWxShareInfo();
            setCoverAndBackground(minAppInfo.getCover_img());
            courseTitle.setText(minAppInfo.getTitle());
            teacherInfo.setText(buildTeacherInfo(minAppInfo.getTeacher_name(), minAppInfo.getTeacher_postion()));
            shareInfo.setText(buildShareText(minAppInfo.getInvite_msg(), minAppInfo.getWxapp_desc()));
            qrImage.setImageUrl(minAppInfo.getUrl());
            // Name and avatar are filled only for a signed-in user; otherwise those views keep
            // whatever they showed before.
            if (AccountManager.getInstance().getUser() != null) {
                avatarName.setText(AccountManager.getInstance().getDisplayName());
                avatarIcon.setImageUrl(AccountManager.getInstance().getHeadImg());
            }

        } else {
            // Without mini-app info the whole card is hidden, rather than left showing empty
            // fields.
            setVisibility(GONE);
        }
    }

    private void setCoverAndBackground(String url) {
        // Both callbacks return false, so Glide still puts the image into teacherImage itself. The
        // listener only adds the background colour on success and does nothing extra on failure.
        ImageLoader.loadImage(getContext(), url, teacherImage, new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                // Casts the loaded resource to Drawable, since the palette step works on a
                // drawable.
                return applyPaletteBackground((Drawable) resource, model, target, dataSource, isFirstResource);
            }

            public boolean applyPaletteBackground(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                // The colour PaletteUtils extracts from the cover becomes the card background, so
                // the card matches its image.
                int color = PaletteUtils.extractColor(resource, 10, 10);
                contentLayout.setBackgroundColor(color);
                return false;
            }

        });
    }

    private SpannableString buildTeacherInfo(String teacherName, String teacherPosition) {
        // A missing name returns null, so the teacher line shows nothing even when a position
        // exists.
        if (TextUtils.isEmpty(teacherName)) {
            return null;
        }
        // For name "Ann" and position "Dean" the text is "Ann Dean". Indices 0–3 get the dark
        // colour, and the space plus position, indices 3–8, get the grey one.
        SpannableString teacherInfo = new SpannableString(teacherName + " " + teacherPosition);
        teacherInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, teacherName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        teacherInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#888d98")), teacherName.length(), teacherInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return teacherInfo;
    }

    private String buildShareText(String inviteMsg, String wxappDesc) {
        // Returns null only when both parts are empty; otherwise the non-empty parts are joined
        // with no separator between them.
        if (TextUtils.isEmpty(inviteMsg) && TextUtils.isEmpty(wxappDesc)) {
            return null;
        }
        StringBuilder shareInfo = new StringBuilder();
        if (!TextUtils.isEmpty(inviteMsg)) {
            // Strips the literal <r> and </r> tags, so "Join <r>now</r>" becomes "Join now".
            // replaceAll takes a regex, but these tags contain no special regex characters.
            shareInfo.append(inviteMsg.replaceAll("<r>", "").replaceAll("</r>", ""));
        }
        if (!TextUtils.isEmpty(wxappDesc)) {
            shareInfo.append(wxappDesc);
        }
        return shareInfo.toString();
    }

    /**
     * Fires only for the clickable background, the one view registered in setListeners.
     */
    @Override
    public void onClick(View v) {
        if (contentClickListener != null) {
            contentClickListener.onContentClick();
        }
    }

    public void setContentClickListener(ContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }
}
