/*
 * Shows a chat bar that opens a CommentEditDialog for typing and hands the results to a
 * ChatInputListener. Taps reach CallBackListener, which opens the dialog. The dialog gets this
 * fragment as its callback, whose methods supply the draft, store edits and deliver the text to
 * send. editCache is the draft shared by the bar, the dialog and setMention, and it is emptied
 * after each send. initView must run before initData, and initData before bindListener, since each
 * uses fields the one before it sets.
 */
package com.eltalix.yanxishe.modules.chat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.eltalix.astonmartin.ResUtils;
import com.eltalix.bugatti.ImageLoaderUtils;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.chat.entity.Chat;
import com.eltalix.yanxishe.modules.chat.entity.CourseChatShare;
import com.eltalix.yanxishe.modules.chat.entity.RewardSwitchData;
import com.eltalix.yanxishe.modules.course.live.helper.LiveHelper;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget.TrtcLiveManagerBtnView;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentEditDialog;

/**
 * 聊天消息输入框
 */
@SuppressLint("ValidFragment")
public class ChatInputFragment extends AbsBaseFragment implements CommentEditDialog.EditDialogCallback {

    /**
     * With this constructor courseDetail stays null. Clicks are then ignored, and initData skips
     * setting the course id.
     */
    public ChatInputFragment() {
    }

    /**
     * Keeps the course so that clicks are handled, bindData can choose the invite icon and
     * initData can pass the course id on.
     */
    @SuppressLint("ValidFragment")
    ChatInputFragment(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }

    /**
     * 聊天消息输入框 点击监听
     */
    private class CallBackListener implements View.OnClickListener, Switch.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            // Forwards every change of the switch, including changes made in code such as
            // setChecked(false) in onSendContent, since CompoundButton reports both.
            if (inputListener != null) {
                inputListener.onContentModeChanged(checked);
            }
        }

        @Override
        public void onClick(View view) {
            if (courseDetail == null) {
                return;
            }

            int id = view.getId();
            if (id == R.id.image_video_chat_share) {
                if (inputListener != null) {
                    inputListener.onInviteIconClick();
                }
            } else if (id == R.id.tv_edit_chat) {
                showCommentDialog();
            }
        }
    }


    private CallBackListener clickListener;

    /**
     * Reused across openings. The dialog's destroy listener resets it to null, so
     * showCommentDialog builds a fresh dialog once the old one is destroyed.
     */
    private CommentEditDialog commentDialog;

    private TextView editChatView;

    private ImageView shareImageView;

    private ImageView rewardImageView;

    private Switch contentModeSwitch;

    private CourseDetail courseDetail;

    private ChatInputListener inputListener;

    /**
     * Starts empty; setMention appends to it and onSaveInputCache replaces it.
     */
    private String editCache = "";

   private TrtcLiveManagerBtnView liveManagerBtnView;

    /**
     * 去掉首尾的换行、制表符和空格
     */
    private String trimInput(String input) {

        // A null input comes back as null. Otherwise only newline, carriage return, tab and space
        // are stripped from both ends, so "\n  hi there\t" becomes "hi there" and other whitespace
        // stays.
        if (null != input) {

            input = trimLeadingChars(input);

            input = trimTrailingChars(input);

            return input;
        }

        return input;
    }

    /**
     * Each recursive call drops one leading character while it is one of the four. "\t\n ab" takes
     * three removals to reach "ab", and an all-blank input ends as the empty string.
     */
    private String trimLeadingChars(String input) {

        String trimmed = input;

        if (trimmed.startsWith("\n") || trimmed.startsWith("\r") || trimmed.startsWith("\t") || trimmed.startsWith(" ")) {

            trimmed = trimLeadingChars(trimmed.substring(1));
        }

        return trimmed;

    }

    /**
     * Mirrors trimLeadingChars at the end: each call cuts the last character while it is one of
     * the four, so "ab \n" becomes "ab" after two cuts.
     */
    private String trimTrailingChars(String input) {

        String trimmed = input;

        if (trimmed.endsWith("\n") || trimmed.endsWith("\r") || trimmed.endsWith("\t") || trimmed.endsWith(" ")) {

            trimmed = trimTrailingChars(trimmed.substring(0, trimmed.length() - 1));
        }

        return trimmed;
    }

    /**
     * 展示邀请icon
     */
    private void showInviteIcon(CourseChatShare shareInfo) {
        if (null != shareInfo) {
            shareImageView.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadImage(mContext, shareInfo.getIcon_image(), shareImageView);
        } else {
            shareImageView.setVisibility(View.GONE);
        }
    }

    /**
     * 内容模式是否开启
     */
    public boolean isContentModeOn() {

        if (null != contentModeSwitch) {

            return contentModeSwitch.isChecked();

        } else {
            return false;
        }
    }

    /**
     * 设置@内容
     */
    void setMention(Chat chat) {
        // Appends to the draft instead of replacing it. A draft "hi" and the name "Ann" give
        // "hi@Ann "; the trailing space separates the mention from whatever is typed next.
        this.editCache = String.format("%s@%s ", this.editCache, chat.getName());

        if (null != editChatView) {
            editChatView.setText(this.editCache);
        }

        showCommentDialog();
    }

    /**
     * 打赏开关: the reward icon shows while rewards are on.
     */
    void updateRewardToggle(RewardSwitchData toggle) {
        // Only an enable_reward of exactly 1 turns rewards on. The null check comes first because
        // comparing a null wrapper to 1 would unbox it and throw.
        boolean enabled = toggle.getEnable_reward() != null && toggle.getEnable_reward() == 1;
        if (rewardImageView == null) {
            return;
        }
        rewardImageView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (enabled) {
            ImageLoaderUtils.loadImage(mContext, toggle.getIcon_image(), rewardImageView);
        }
    }

    /**
     * 设置输入内容监听
     */
    void setInputListener(ChatInputListener listener) {
        this.inputListener = listener;
    }

    /**
     * 打开聊天消息输入框
     */
    protected void showCommentDialog() {

        if (commentDialog == null) {
            commentDialog = new CommentEditDialog();
            commentDialog.setCallback(this);
            commentDialog.setDestroyListener(new AbsBaseDialogFragment.DestroyListener() {
                @Override
                public void onDestroy() {
                    commentDialog = null;
                }
            });
        }
        commentDialog.show(mFragmentManager, "CommentEditDialog");
    }

    @Override
    protected void bindData() {
        editChatView.setBackgroundResource(R.drawable.corners_white_30dp);
        if (this.courseDetail != null) {

            boolean live = LiveHelper.isLiveActive(courseDetail.getCourse_meta());
            // During a live course the invite icon is hidden. Otherwise it follows the course's
            // invite icon, and a null icon hides it as well.
            if (live) {
                shareImageView.setVisibility(View.GONE);
                showInviteIcon(null);
            }  else {
                showInviteIcon(courseDetail.getInvite_icon());
            }
        }
    }

    @Override
    protected void bindListener() {
        editChatView.setOnClickListener(clickListener);
        shareImageView.setOnClickListener(clickListener);
        contentModeSwitch.setOnCheckedChangeListener(clickListener);
    }

    @Override
    public String getEditCache(int i, String s) {

        // editCache becomes null when onSaveInputCache receives null, so this falls back to an
        // empty string; both arguments are ignored.
        if (null == editCache) {
            return "";
        } else {
            return editCache;
        }
    }

    @Override
    public String getEditHint(int i) {
        return ResUtils.getString2(R.string.live_chat_hint2);
    }

    @Override
    protected void initData() {
        clickListener = new CallBackListener();
        // The course id is set only when courseDetail was passed to the constructor.
        if (courseDetail != null) {
            // Needs liveManagerBtnView, so initView must already have run.
            liveManagerBtnView.setCourseId(courseDetail.getCourseId());
        }
    }

    @Override
    protected void initView(View view) {
        contentModeSwitch = view.findViewById(R.id.switch_content_mode);
        editChatView = view.findViewById(R.id.tv_edit_chat);
        shareImageView = view.findViewById(R.id.image_video_chat_share);
        rewardImageView = view.findViewById(R.id.image_video_chat_reward);
        liveManagerBtnView = view.findViewById(R.id.trtcLiveManagerBtnView);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_old_fragment_chat_input, null);
    }

    @Override
    public void onFinalChangeText(int i, String s, String s1) {

    }

    @Override
    public void onSaveInputCache(int i, String s, String s1) {

        // The third argument becomes the whole draft, replacing what setMention built, and the bar
        // shows it.
        this.editCache = s1;
        if (null != editChatView) {
            editChatView.setText(s1);
        }
    }

    @Override
    public void onSendContent(int i, String s) {

        if (null != commentDialog) {
            commentDialog.dismiss();
        }

        // Unchecking the switch first fires onContentModeChanged(false) if it was on, so the
        // listener sees content mode end before onSend gets the trimmed text, e.g. "  hi\n"
        // arrives as "hi".
        if (null != inputListener) {
            contentModeSwitch.setChecked(false);
            inputListener.onSend(trimInput(s));
        }
        // Runs even without a listener, so text that was never sent is still cleared.
        editChatView.setText("");
        editCache = "";
        hideKeyboard();
    }

    interface ChatInputListener {
        /**
         * 分享邀请icon
         */
        void onInviteIconClick();

        /**
         * 发送聊天内容
         */
        void onSend(String content);

        /**
         * 切换内容模式
         */
        void onContentModeChanged(boolean checked);
    }

}
