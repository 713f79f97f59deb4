/*
 * Shows one comment with its replies, lets the user reply, and reacts to new-reply events. It is
 * reached through ROUTER_PATH, and the router injects commentId, isFromNotify, replyId and type
 * from the intent. The base-class hooks build the screen: initView finds the views, and initData
 * creates the shared CallBackListener and subscribes to CommentEvent. bindListener wires clicks,
 * and bindData hands the ids to CommentDetailView and starts loading. CallBackListener is at once
 * the click handler, the edit-dialog callback and the reply-list callback. It keeps replyCount,
 * commentInfo, extraInfo and clearPending in step with the title, cover panel, skip link and input
 * box.
 */
package com.eltalix.yanxishe.modules.discuss;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentDialogDefaults;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentEditDialog;
import com.eltalix.yanxishe.modules.discuss.entity.CommentDetail;
import com.eltalix.yanxishe.modules.discuss.entity.CommentEvent;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;
import com.eltalix.yanxishe.modules.discuss.entity.ReplyExtra;
import com.eltalix.yanxishe.modules.discuss.entity.net.ReplyList;
import com.eltalix.yanxishe.modules.discuss.widget.CommentDetailView;

import app.http.HttpRequestUtils;

import router.Router;

import java.util.HashMap;
import java.util.Map;

import app.common.ResourceUtils;

import discuss.comment.CommentListenerAdapter;
import discuss.comment.ReplyListCallback;

import app.discuss.CommentEventReceiver;

import app.event.RxBus;

@Route(path = CommentDetailActivity.ROUTER_PATH)

public class CommentDetailActivity extends AbsBaseActivity {
    private BackButton backButton;
    private TextView titleView, skipView;
    private RelativeLayout contentLayout;
    private CommentDetailView detailView;
    private TextView inputView;
    private Button sendButton;
    private LinearLayout coverLayout;
    private ImageView coverImage;
    private TextView errorText;

    /**
     * These fields are public so the router injector can assign them. Each key equals the constant
     * of the same name.
     */
    @Autowired(name = COMMENT_ID)
    public String commentId;

    @Autowired(name = IS_FROM_NOTIFY)
    public int isFromNotify;

    @Autowired(name = TARGET_REPLY_ID)
    public String replyId;

    @Autowired(name = TYPE)
    public int type;

    private CommentDetail commentInfo;
    private ReplyExtra extraInfo;

    /**
     * Set from the server in onReplyListLoaded, lowered by one in onRefreshStart and raised by one
     * in onReload. The title shows the number only while it is at least 1.
     */
    private int replyCount;


    private CallBackListener listener;
    private View errorView;
    private CommentEditDialog editDialog;//评论弹框
    private boolean clearPending = false;//收到新回复时置位，用于清空输入框

    public static final String ROUTER_PATH = "/comment/detail";

    public static final String COMMENT_ID = "comment_id";
    public static final String TARGET_REPLY_ID = "target_reply_id";
    public static final String TYPE = "type";
    public static final String IS_FROM_NOTIFY = "is_from_notify";


    /**
     * isComment is true from the bottom send button and false when the edit dialog sends.
     */
    private void sendReplyContent(String content, boolean isComment) {
        if (null != detailView) {
            detailView.sendReply(content, isComment);
        }
    }

    @Override
    protected void bindData() {
        super.bindData();
        backButton.showNormalIcon();
        // The ids must be set before refresh so the load targets the injected comment. The
        // listener must be set before refresh so results reach CallBackListener.
        detailView.setData(commentId, replyId, type);
        detailView.setIReplyView(listener);
        detailView.refresh();
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(listener);
        sendButton.setOnClickListener(listener);
        inputView.setOnClickListener(listener);
        skipView.setOnClickListener(listener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // bindListener, bindData and showEditDialog all use this instance, so they depend on
        // initData having run first.
        listener = new CallBackListener();

        //订阅新回复监听
        RxBus.getInstance().observeEvents(CommentEvent.class)
                .subscribe(new CommentEventReceiver(new NewReplyListener()).bindComponent(this));
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.back_comment_detail);
        titleView = findViewById(R.id.text_comment_detail_title);
        skipView = findViewById(R.id.text_comment_detail_skip);

        contentLayout = findViewById(R.id.layout_comment_detail);

        detailView = findViewById(R.id.cdv_comment_detail);

        inputView = findViewById(R.id.text_comment_detail_cache);
        sendButton = findViewById(R.id.text_comment_detail_send);

        coverLayout = findViewById(R.id.layout_comment_detail_cover);
        coverImage = findViewById(R.id.image_comment_detail);
        errorText = findViewById(R.id.text_comment_detail_error);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_comment_detail);
    }

    private class CallBackListener implements View.OnClickListener, CommentEditDialog.EditCallback, ReplyListCallback {
        @Override
        public void onRefreshStart() {
            // Example: with 1 reply the count drops to 0 and the title loses its number. Negative
            // counts also show the plain title.
            replyCount -= 1;
            if (replyCount >= 1) {
                titleView.setText(String.format("全部回复(%s)", String.valueOf(replyCount)));
            } else {
                titleView.setText("全部回复");
            }
        }

        @Override
        public void onReplyListLoaded(ReplyList replyList) {
            commentInfo = replyList.getComment_info();
            // The hint is taken from detailView after it has processed the list.
            inputView.setHint(detailView.getReplyHint());
            if (commentInfo != null) {
                replyCount = commentInfo.getReply_num();
                if (replyCount >= 1) {
                    titleView.setText(String.format("全部回复(%s)", String.valueOf(replyCount)));
                } else {
                    titleView.setText("全部回复");
                }
            } else {
                titleView.setText("全部回复");
            }

            // This local type is the server's reason code and shadows the injected type field.
            extraInfo = replyList.getExtra_info();
            if (extraInfo != null) {
                int type = extraInfo.getReason_type();
                // The skip link appears only when the screen was opened from a notification and
                // the reason is not 3, 4 or 5. Its text comes from the server's jump words.
                if (isFromNotify == 1) {
                    if (type == 3 || type == 4 || type == 5) {
                        CommentDetailActivity.this.skipView.setVisibility(View.GONE);
                    } else {
                        CommentDetailActivity.this.skipView.setText(extraInfo.getJump_words());
                        CommentDetailActivity.this.skipView.setVisibility(View.VISIBLE);
                    }
                } else {
                    CommentDetailActivity.this.skipView.setVisibility(View.GONE);
                }

                // Reason 2 shows a toast and hides the cover. Reason 3 uses the course image.
                // Reasons 1, 4 and 5, and any other positive reason with a non-empty message, use
                // the default empty image. Zero, negative or message-less reasons hide the cover.
                switch (type) {
                    case 1:
                        coverLayout.setVisibility(View.VISIBLE);
                        coverImage.setImageResource(R.mipmap.ic_comment_detail_empty);
                        errorText.setText(extraInfo.getReason());
                        break;
                    case 2:
                        ToastUtils.showShort(extraInfo.getReason());
                        coverLayout.setVisibility(View.GONE);
                        break;
                    case 3:
                        coverLayout.setVisibility(View.VISIBLE);
                        coverImage.setImageResource(R.mipmap.ic_comment_detail_empty_course);
                        errorText.setText(extraInfo.getReason());
                        break;
                    case 4:
                        coverLayout.setVisibility(View.VISIBLE);
                        coverImage.setImageResource(R.mipmap.ic_comment_detail_empty);
                        errorText.setText(extraInfo.getReason());
                        break;
                    case 5:
                        coverLayout.setVisibility(View.VISIBLE);
                        coverImage.setImageResource(R.mipmap.ic_comment_detail_empty);
                        errorText.setText(extraInfo.getReason());
                        break;
                    default:
                        if (type <= 0 || TextUtils.isEmpty(extraInfo.getReason())) {
                            coverLayout.setVisibility(View.GONE);
                        } else {
                            coverLayout.setVisibility(View.VISIBLE);
                            coverImage.setImageResource(R.mipmap.ic_comment_detail_empty);
                            errorText.setText(extraInfo.getReason());
                        }
                }
            } else {
                coverLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReplyListFailed(Throwable throwable) {
            // Any earlier error view is removed first, so repeated failures never stack views in
            // contentLayout.
            if (errorView != null) {
                contentLayout.removeView(errorView);
                errorView = null;
            }
            titleView.setText("全部回复");
            ErrorData errorData = ExceptionViewManager.getInstance().toErrorData(throwable);
            errorView = ExceptionViewManager.getInstance().createErrorView(CommentDetailActivity.this, errorData);
            if (errorView != null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                errorView.setLayoutParams(layoutParams);
                errorView.setVisibility(View.VISIBLE);
                contentLayout.addView(errorView);
            }
        }

        @Override
        public void onLoadStart() {
            CommentDetailActivity.this.finish();
        }

        @Override
        public void onLoadEnd() {
            // The error view is only hidden here. It is removed from the layout on the next
            // failure.
            if (null != errorView) {
                errorView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReload() {
            replyCount += 1;
            if (replyCount >= 1) {
                titleView.setText(String.format("全部回复(%s)", String.valueOf(replyCount)));
            } else {
                titleView.setText("全部回复");
            }
        }

        @Override
        public void onMessage(String title) {
            // Opens the editor in reply mode (2), using the given title as the hint.
            showEditDialog(2, title);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.back_comment_detail) {
                finish();
            } else if (v.getId() == R.id.text_comment_detail_send) {
                if (null != editDialog) {
                    // The dialog's cache key is cleared before the bottom input's text is sent as
                    // a reply to the main comment.
                    editDialog.clearCacheKey();
                }
                sendReplyContent(CommentDetailActivity.this.inputView.getText().toString(), true);
            } else if (v.getId() == R.id.text_comment_detail_cache) {
                if (null != detailView) {
                    // Clearing the reply target and resetting the hint makes the editor address
                    // the main comment rather than a nested reply.
                    detailView.setReplyOtherId("");
                    detailView.reSetReplyHint(commentInfo);
                }
                showEditDialog(2, "");
            } else if (v.getId() == R.id.text_comment_detail_skip) {
                if (extraInfo != null) {
                    // The target page URL gets sku_mode and sku_warning=true appended, and this
                    // screen's route is passed as page_from.
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("sku_mode", extraInfo.getSku_mode());
                    paramsMap.put("sku_warning", String.valueOf(true));
                    Uri uri = Uri.parse(HttpRequestUtils.appendCommonParams(extraInfo.getPage_url(), paramsMap));

                    Router.getInstance().build(uri)
                            .withString("page_from", getRouterPath())
                            .navigation(mContext);
                }
            }
        }

        @Override
        public void onSaveInputCache(int inputType, String text, String cacheKey) {
            if (TextUtils.isEmpty(text)) {
                setText(cacheKey);
            }
            // Only reply-mode (2) input is cached, kept in detailView under cacheKey.
            if (inputType == 2 && null != detailView) {//回复
                detailView.updateReplyCache(text, cacheKey);
            }
        }

        @Override
        public void onFinalChangeText(int inputType, String text, String cacheKey) {
            // clearPending applies to one call only. After a new reply, an empty final text clears
            // the bottom input and disables send, instead of falling through to the cacheKey
            // branch.
            if (clearPending) {
                clearPending = false;
                if (TextUtils.isEmpty(text)) {
                    setText("");
                }
            } else if (TextUtils.isEmpty(text)) {
                setText(cacheKey);
            }
        }

        @Override
        public void onSendContent(int inputType, String text) {
            if (inputType == 2) {
                sendReplyContent(text, false);
            }
        }

        @Override
        public String getEditHint(int inputType) {
            // The default hint is the reply_comment string resource. Reply mode takes its hint
            // from detailView instead.
            String hint = ResourceUtils.getString2(R.string.reply_comment);
            if (inputType == 2) {
                hint = detailView.getReplyHint();
            }
            return hint;
        }


        /**
         * The four limit getters and getButtonText all delegate to CommentDialogDefaults and pass
         * this callback in.
         */
        @Override
        public int getMinlength() {
            return CommentDialogDefaults.getSecondaryType(this);
        }

        @Override
        public int getMaxlength() {
            return CommentDialogDefaults.getDefaultStatus(this);
        }

        @Override
        public int getMaxLines() {
            return CommentDialogDefaults.getLimitCount(this);
        }

        @Override
        public int getMinLines() {
            return CommentDialogDefaults.getPrimaryType(this);
        }

        @Override
        public String getButtonText() {
            return CommentDialogDefaults.getSendButtonText(this);
        }

        @Override
        public String getEditCache(int editType, String cacheKey) {
            // Returns an empty string unless the editor is in reply mode and detailView exists.
            String cache = "";
            if (detailView != null && editType == 2) {
                cache = detailView.getReplyCache(cacheKey);
            }
            return cache;
        }
    }

    /**
     * 新回复监听器
     */
    private class NewReplyListener extends CommentListenerAdapter {
        @Override
        public void onNewReply(String parentCommentId, String secondaryCommentId, Reply replySaver) {
            super.onNewReply(parentCommentId, secondaryCommentId, replySaver);
            // Arms the one-shot clear used by onFinalChangeText.
            clearPending = true;

            if (editDialog != null) {
                //发表成功关闭对话框
                editDialog.dismiss();
            }

            // The bottom input is cleared at once only for a reply to the top-level comment,
            // meaning no secondaryCommentId.
            if (TextUtils.isEmpty(secondaryCommentId)) {
                setText("");
            }

        }
    }

    /**
     * Does nothing before initView. The send button is enabled exactly when the text is non-empty,
     * so setText("") also disables it.
     */
    public void setText(String text) {
        if (null != inputView) {
            inputView.setText(text);
            if (!TextUtils.isEmpty(text)) {
                sendButton.setEnabled(true);
            } else {
                sendButton.setEnabled(false);
            }
        }
    }

    /**
     * 显示编辑窗口
     */
    public void showEditDialog(int type, String hint) {
        // Only one dialog is created and reused. Its destroy listener nulls the field, so the next
        // call builds a fresh dialog and sets the callback again.
        if (editDialog == null) {
            editDialog = new CommentEditDialog();
            editDialog.setCallback(listener);
            editDialog.setDestroyListener(new AbsBaseDialogFragment.DestroyListener() {
                @Override
                public void onDestroy() {
                    editDialog = null;
                }
            });
        }
        // The target is set on every call, so a reused dialog picks up the new type and hint.
        editDialog.setTarget(type, hint);
        editDialog.show(mFragmentManager, "CommentEditDialog");
    }

    @Override
    protected int getSceneTag() {
        return 185759;
    }
}
