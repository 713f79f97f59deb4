/*
 * Shows the header of a single comment (avatar, name, time, text, reviewer badge, title image and
 * author title) and wires its gestures. The caller first passes a CommentDetail to
 * setCommentDetail and then calls showCommentDetail; nothing is bound until both have run. One
 * private listener object handles all three gestures. A long press on the text vibrates and opens
 * a copy menu, and choosing the copy entry puts the text on the clipboard. A tap on the avatar or
 * the name routes to the author's home page, using the same stored CommentDetail.
 */
package com.eltalix.yanxishe.modules.comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.modules.comment.entity.CommentDetail;
import com.eltalix.yanxishe.widget.CircleImageView;

public class CommentDetailHeader extends RelativeLayout {

    private Context context;
    private CircleImageView avatarImage;
    private TextView nameText, timeText;
    private TextView contentText;
    private ImageView teacherImage, labelImage;
    private TextView branchText;
    private  Vibrator vibrator;
    private MaterialDialog optionsDialog;
    private ClipboardManager clipboardManager;
    private CallBackListener callBackListener;
    private CommentDetail commentDetail;
    /**
     * Icon height in pixels, converted once from 14dp, and the base unit for the label image's
     * width in showCommentDetail.
     */
    private final int iconSize = DensityUtils.getInstance().dp2px(14.0F);

    public CommentDetailHeader(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CommentDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CommentDetailHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Only stores the data and does not refresh the views, so showCommentDetail must be called
     * afterwards; openAuthorPage also reads this field.
     */
    public void setCommentDetail(CommentDetail commentDetail) {
        this.commentDetail = commentDetail;
    }
    /**
     * Inflates without a parent, attaches the result with addView, and then looks up every child
     * view that the later methods use.
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_comment_detail_header, null, false);
        avatarImage = (CircleImageView) view.findViewById(R.id.image_comment_detail_avatar);
        nameText = (TextView) view.findViewById(R.id.text_comment_detail_name);
        timeText = (TextView) view.findViewById(R.id.text_comment_detail_time);
        contentText = (TextView) view.findViewById(R.id.text_comment_detail_content);
        teacherImage = (ImageView) view.findViewById(R.id.image_comment_detail_teacher);
        labelImage = (ImageView) view.findViewById(R.id.image_comment_detail_label);
        branchText = (TextView) view.findViewById(R.id.text_comment_detail_branch);
        addView(view);
        // The same listener instance is registered below as the dialog's item callback, the
        // long-click handler for the text, and the click handler for the avatar and the name.
        callBackListener = new CallBackListener();
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The dialog is built once here and reused on every long press; its entries come from the
        // action_clip string array.
        optionsDialog =  new MaterialDialog.Builder(context)
                .items(R.array.action_clip)
                .itemsCallback(callBackListener)
                .build();
        contentText.setOnLongClickListener(callBackListener);
        avatarImage.setOnClickListener(callBackListener);
        nameText.setOnClickListener(callBackListener);
    }

    /**
     * Does nothing while no CommentDetail has been set, so calling it before setCommentDetail
     * leaves the layout as inflated.
     */
    public void showCommentDetail() {
        if (commentDetail != null) {
            ImageLoader.loadCircleImage(context, commentDetail.getAuthor_head_img(), avatarImage, R.mipmap.ic_avatar_dark);
            nameText.setText(commentDetail.getAuthor_name());
            timeText.setText(commentDetail.getComment_time());
            contentText.setText(commentDetail.getContent());
            // The reviewer badge appears only when the flag is exactly 1, and any other value
            // hides it.
            if (commentDetail.getIs_reviewer_comment() == 1) {
                teacherImage.setVisibility(VISIBLE);
            } else {
                teacherImage.setVisibility(GONE);
            }
            //设置图标大小和左边距
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(iconSize * commentDetail.getScale()), iconSize);
            params.setMargins(DensityUtils.getInstance().dp2px(10.0F), 0, 0, 0);
            // The label's width is iconSize multiplied by the comment's scale, cast to int, and
            // its height is iconSize; for example, an iconSize of 42px and a scale of 2.5 give a
            // 105 by 42 label with a 10dp left margin.
            labelImage.setLayoutParams(params);

            //评论头衔
            if (!TextUtils.isEmpty(commentDetail.getUser_title_url())) {
                // A null or empty title URL hides the label, so a missing title leaves no gap;
                // otherwise the image is loaded with white as the placeholder.
                labelImage.setVisibility(VISIBLE);
                ImageLoader.loadImage(context, commentDetail.getUser_title_url(), labelImage, R.color.white);
            } else {
                labelImage.setVisibility(GONE);
            }

            //评论通栏
            branchText.setText(commentDetail.getAuthor_title());
        }
    }

    /**
     * Does nothing without a comment or with an empty author id; otherwise it passes the id under
     * "user_id" to the user home page route.
     */
    private void openAuthorPage() {
        if (commentDetail != null && !TextUtils.isEmpty(commentDetail.getAuthor_id())) {
            Bundle bundle = new Bundle();
            bundle.putString("user_id", commentDetail.getAuthor_id());
            RouteRequest routeRequest = new RouteRequest.RouteRequestBuilder()
                    .setContext(context)
                    .setPath(RouteConstants.USER_HOME_PAGE)
                    .setBundle(bundle)
                    .build();
            Router.getInstance().navigate(routeRequest);
        }
    }

    /**
     * onClick, onLongClick and onSelection share the outer view's state: the dialog, the
     * clipboard, the text view and commentDetail.
     */
    private class CallBackListener implements View.OnClickListener, View.OnLongClickListener, MaterialDialog.ListCallback {

        @Override
        public boolean onLongClick(View v) {
            // Gives a 20ms vibration before showing the menu; returning true consumes the long
            // press so that no click follows it.
            vibrator.vibrate(20L);
            optionsDialog.show();
            return true;
        }

        @Override
        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
            // The chosen entry is matched by its text against the copy string, not by its
            // position, so reordering action_clip does not break copying.
            if (TextUtils.equals(text.toString(), context.getResources().getString(R.string.copy))) {
                // The comment text is used both as the clip label and as the clip content.
                ClipData mClipData = ClipData.newPlainText(contentText.getText().toString(), contentText.getText().toString());
                clipboardManager.setPrimaryClip(mClipData);
            }
        }

        @Override
        public void onClick(View view) {
            if (view != null) {
                // Only the avatar and the name are registered for clicks, and both lead to the
                // author page.
                switch (view.getId()) {
                    case R.id.image_comment_detail_avatar:
                    case R.id.text_comment_detail_name:
                        openAuthorPage();
                        break;
                }
            }
        }
    }
}
