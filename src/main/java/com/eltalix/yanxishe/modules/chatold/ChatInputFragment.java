/*
 * Drives the text-input bar under an old-style course chat and hands user actions to an
 * InputCallback owner. bindData sets the bar's look from the user and course given to the
 * constructor, and one CallBackListener then handles clicks, text edits and focus. Focusing the
 * edit box swaps the menu and service entries for a send button, and losing focus swaps them back
 * and clears the box. Sending passes trimmed text to the callback, then clears focus, which runs
 * that same restore path.
 */
package com.eltalix.yanxishe.modules.chatold;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.TextUtil;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.analytics.builder.AnalyticsEventBuilder;
import com.eltalix.yanxishe.modules.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.analytics.tracker.CourseChatTracker;
import com.eltalix.yanxishe.modules.chatold.entity.Chat;
import com.eltalix.yanxishe.modules.chatold.entity.CourseChatShare;
import com.eltalix.yanxishe.modules.course.live.util.LiveCourseUtil;
import com.eltalix.yanxishe.modules.course.notes.widget.NotesEnterView;
import com.eltalix.yanxishe.modules.customer.ChatActivity;
import com.eltalix.yanxishe.modules.me.manager.UserManager;
import com.eltalix.yanxishe.tools.EventTracker;

/**
 * The two-argument constructor is the only way user and courseDetail get set, so an instance built
 * with the no-argument constructor has both null and falls back to the defaults checked for in
 * bindData and the listener.
 */
@SuppressLint("ValidFragment")
public class ChatInputFragment extends AbsBaseFragment {
    private User user;
    private CourseDetail courseDetail;

    private EditText editText;
    private Button sendButton;
    private LinearLayout serviceLayout;
    private TextView serviceText;
    private LinearLayout menuLayout;
    private LinearLayout noteLayout;
    private NotesEnterView noteEnterView;
    private TextView noteText;
    private LinearLayout shareLayout;
    private ImageView shareImage;
    private TextView shareText;

    private CallBackListener listener;
    private InputCallback callback;

    public ChatInputFragment() {
    }

    public ChatInputFragment(User user, CourseDetail courseDetail) {
        this.user = user;
        this.courseDetail = courseDetail;
    }

    public void setInputCallback(InputCallback callback) {
        this.callback = callback;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_old_fragment_chat_input, null);
    }

    @Override
    protected void initView(View view) {
        editText = (EditText) view.findViewById(R.id.edit_video_chat);
        sendButton = (Button) view.findViewById(R.id.button_video_chat_send);
        serviceLayout = (LinearLayout) view.findViewById(R.id.layout_video_chat_service);
        serviceText = (TextView) view.findViewById(R.id.text_video_chat_service);
        menuLayout = (LinearLayout) view.findViewById(R.id.layout_video_chat_menu);
        noteLayout = (LinearLayout) view.findViewById(R.id.layout_video_chat_note);
        noteEnterView = (NotesEnterView) view.findViewById(R.id.image_video_chat_note);
        noteText = (TextView) view.findViewById(R.id.text_video_chat_note);
        shareLayout = (LinearLayout) view.findViewById(R.id.layout_video_chat_share);
        shareImage = (ImageView) view.findViewById(R.id.image_video_chat_share);
        shareText = (TextView) view.findViewById(R.id.text_video_chat_share);
    }

    @Override
    protected void initData() {
        // bindListener registers this one object for six different events, so it has to exist
        // before bindListener runs.
        listener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        // A logged-out (null) user always gets the plain customer-service label; only a logged-in
        // user who has not joined gets the join variant.
        if (user != null) {
            if (UserManager.getInstance().hasJoined()) {
                serviceText.setText(mContext.getResources().getString(R.string.customer));
            } else {
                serviceText.setText(mContext.getResources().getString(R.string.customer_join));
            }
        } else {
            serviceText.setText(mContext.getResources().getString(R.string.customer));
        }

        editText.setBackgroundResource(R.drawable.corners_white_30dp);
        serviceLayout.setVisibility(View.VISIBLE);
        noteEnterView.setImageResource(R.mipmap.ic_chat_input_note_old);

        // Live courses hide the whole menu row, so the note view gets no course and the note flag
        // is not read for them.
        if (courseDetail != null) {
            if (LiveCourseUtil.isLiveCourse(courseDetail.getCourse_meta())) {
                menuLayout.setVisibility(View.GONE);
            } else {
                menuLayout.setVisibility(View.VISIBLE);
                noteEnterView.setCourse(courseDetail);
                if (courseDetail.isShowNote()) {
                    noteLayout.setVisibility(View.VISIBLE);
                } else {
                    noteLayout.setVisibility(View.GONE);
                }
            }

            CourseChatShare share = courseDetail.getInvite_icon();
            // Without an invite icon the share entry keeps whatever text and image its layout
            // provides.
            if (share != null) {
                shareText.setText(share.getName());
                ImageLoader.load(mContext, share.getIcon_image(), shareImage, R.color.transparent);
            }
        }
    }

    @Override
    protected void bindListener() {
        sendButton.setOnClickListener(listener);
        editText.addTextChangedListener(listener);
        editText.setOnFocusChangeListener(listener);
        serviceLayout.setOnClickListener(listener);
        noteText.setOnClickListener(listener);
        shareLayout.setOnClickListener(listener);
    }

    /**
     * Acts as text watcher, click listener and focus listener at once, so each callback reads
     * shared fragment fields rather than its arguments, as afterTextChanged does with editText.
     */
    private class CallBackListener implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
        @Override
        public void onClick(View v) {
            // With no course every click is ignored, including service and note, because analytics
            // properties are built from the course before the switch.
            if (courseDetail == null) {
                return;
            }

            EventProperties properties = AnalyticsEventBuilder.build(courseDetail.getCourse_meta());
            switch (v.getId()) {
                case R.id.layout_video_chat_service:
                    EventTracker.onCustomerServiceClick();
                    CourseChatTracker.trackCustomerService(properties);
                    ChatActivity.LaunerActivity(getActivity());
                    break;
                case R.id.button_video_chat_send:
                    if (callback != null) {
                        // The callback gets the text with leading and trailing whitespace removed,
                        // and it is called even when that leaves an empty string.
                        callback.onSend(getTrimmedInput());
                    }
                    editText.setText("");
                    // Clearing focus runs onFocusChange(false), which hides the send button,
                    // restores the menu and service rows and calls onInputUnfocused.
                    getUiCallback();
                    hideKeyboard();
                    CourseChatTracker.trackSendMessage(properties);
                    break;
                case R.id.layout_video_chat_share:
                    CourseChatTracker.trackShare();
                    if (callback != null) {
                        callback.onShareClick();
                    }
                    break;
                case R.id.text_video_chat_note:
                    noteEnterView.enterNotes();
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = editText.getText().toString();
            // Empty or blank text gives the send button the muted white style and any other text
            // gives the active style; the button stays clickable either way.
            if (text.length() == 0 || TextUtil.isBlank(text)) {
                sendButton.setBackgroundResource(R.drawable.selector_common_btn_white_bg);
                sendButton.setTextColor(getResources().getColor(R.color.c05_color_666));
            } else {
                sendButton.setBackgroundResource(R.drawable.selector_common_btn_bg);
                sendButton.setTextColor(getResources().getColor(R.color.white));
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                menuLayout.setVisibility(View.GONE);
                serviceLayout.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);
                if (callback != null) {
                    callback.onInputFocused();
                }
            } else {
                // On losing focus the menu returns only when there is no course or the course is
                // not live, matching what bindData showed at first.
                if (courseDetail == null || !LiveCourseUtil.isLiveCourse(courseDetail.getCourse_meta())) {
                    menuLayout.setVisibility(View.VISIBLE);
                }
                serviceLayout.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.GONE);
                // Any unsent draft is thrown away whenever the box loses focus.
                editText.setText("");
                if (callback != null) {
                    callback.onInputUnfocused();
                }
            }
        }
    }

    /**
     * Despite its name this only clears focus on the edit box, and the focus listener then resets
     * the bar.
     */
    public void getUiCallback() {
        if (editText != null) {
            editText.clearFocus();
        }
    }

    public void insertMention(Chat chat) {
        if (editText != null) {
            // Appends an @mention with a trailing space to whatever is already typed, for example
            // "hi" and a name "abc" become "hi@abc ".
            editText.setText(String.format("%s@%s ", editText.getText().toString(), chat.getName()));
            // Puts the cursor after the inserted mention so further typing continues from there.
            editText.setSelection(editText.getText().toString().length());
        }
    }

    private String getTrimmedInput() {
        // Strips only newline, carriage return, tab and space at each end, so "  ok\n" becomes
        // "ok" and an all-whitespace string becomes "".
        return trimTrailing(trimLeading(editText.getText().toString()));
    }

    private String trimLeading(String text) {
        // Drops one matching character per recursive call until the first character is not one of
        // the four, so each leading whitespace character adds one level of recursion.
        if (text.startsWith("\n") || text.startsWith("\r") || text.startsWith("\t") || text.startsWith(" ")) {
            return trimLeading(text.substring(1, text.length()));
        }

        return text;
    }

    private String trimTrailing(String text) {
        // Mirror of trimLeading, dropping one trailing character per call from the end.
        if (text.endsWith("\n") || text.endsWith("\r") || text.endsWith("\t") || text.endsWith(" ")) {
            return trimTrailing(text.substring(0, text.length() - 1));
        }

        return text;
    }

    /**
     * Implemented by the fragment's host to receive send, share and focus events; the fragment
     * checks for null before each call.
     */
    interface InputCallback {
        void onSend(String inputText);
        void onShareClick();

        void onInputFocused();

        void onInputUnfocused();
    }
}
