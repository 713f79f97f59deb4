/*
 * Shows one chat message as a banner that hides itself after showTime milliseconds, with a
 * follow-back button for follow-notice messages (item type 3). showMessage stores the item and
 * restarts a delayed hide posted to MsgHandler, which holds the view weakly and calls hide when
 * message 2 arrives. initView must run before initData, because initData reads the context field
 * that initView sets. initData wires up the activity-scoped FollowViewModel. When a result's user
 * id matches the message on display, it updates both the button and the item's show_follow_back
 * flag. A click on the button calls follow on that view model.
 */
package com.eltalix.yanxishe.discussroom.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.connect.ApiResponse;
import com.eltalix.yanxishe.discussroom.R;
import com.eltalix.yanxishe.discussroom.entity.uimode.MessageAdapterMode;
import com.eltalix.yanxishe.discussroom.entity.uimode.UIFollowMessageText;
import com.eltalix.yanxishe.modules.course.audio.widget.AudioWidgetView;
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder;
import com.eltalix.yanxishe.modules.usercenter.event.FollowEvent;
import com.eltalix.yanxishe.modules.usercenter.viewmodel.FollowViewModel;

import java.lang.ref.WeakReference;

public class DiscussRoomMsgView extends FrameLayout implements AudioWidgetView{

    private Context context;
    private TextView msgText;
    private TextView followButton;
    /**
     * Hide timer: message what 2 means hide, and each new message removes any pending one so the
     * display window starts again.
     */
    private MsgHandler hideHandler;
    /**
     * Stays null unless the hosting activity is an AbsBaseActivity; the click listener checks it
     * before use, and the observer only exists when it was set.
     */
    private FollowViewModel followViewModel;

    /**
     * 显示时长，ms
     */
    private long showTime = 6 * 1000;

    /**
     * The item on display, read by both the click listener and the follow observer, so it must
     * match what msgText currently shows.
     */
    private MessageAdapterMode messageItem;

    public DiscussRoomMsgView(Context context) {
        super(context);
        setupView(context, this);
    }

    public DiscussRoomMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context, this);
    }

    public DiscussRoomMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.discuss_room_msg_view;
    }

    @Override
    public void initView(Context context) {
        this.context = context;
        // MsgHandler holds this view only through a weak reference, so a queued hide does not keep
        // the view reachable.
        hideHandler = new MsgHandler(this);

        // Starts hidden until showMessage renders something.
        setVisibility(GONE);
        msgText = findViewById(R.id.tv_msg);
        followButton = findViewById(R.id.tv_follow);
        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // only follow messages (item type 3) carry a follow-back button
                if (messageItem.getItemType() != 3) {
                    return;
                }
                // The button hides at once, before any result arrives; the observer shows it again
                // if the result says the user is not followed.
                followButton.setVisibility(GONE);

                UIFollowMessageText text = messageItem.getFollowMessageText();
                if (text != null && followViewModel != null) {
                    followViewModel.follow(text.getFollow_uid(), true,
                            "关注成功", text.getRealType(), text.getRealId());
                }
            }
        });
    }

    @Override
    public void initData() {
        final Activity activity = WidgetBinder.findActivity(context);
        if (activity instanceof AbsBaseActivity) {
            final AbsBaseActivity atv = (AbsBaseActivity) activity;
            // A provider scoped to the activity returns one shared FollowViewModel for every
            // widget on that screen, so all of them see the same follow results.
            followViewModel = new ViewModelProvider(atv).get(FollowViewModel.class);
            // The observer is tied to the activity's lifecycle, so updates stop once the activity
            // is destroyed.
            followViewModel.getFollowLiveData().observe(atv, new Observer<ApiResponse>() {
                @Override
                public void onChanged(ApiResponse response) {
                    handleFollowEvent(response);
                }

                private void handleFollowEvent(ApiResponse<FollowEvent> response) {
                    if (!(response instanceof ApiResponse.Success)) {
                        return;
                    }
                    if (followButton == null) {
                        return;
                    }
                    FollowEvent followEvent = (FollowEvent) ((ApiResponse.Success) response).getData();
                    if (followEvent == null || messageItem == null || messageItem.getItemType() != 3) {
                        return;
                    }
                    UIFollowMessageText messageText = messageItem.getFollowMessageText();
                    // Results for other users are ignored: following user "b" leaves the button
                    // alone while the banner shows a message about user "a".
                    if (messageText == null || !TextUtils.equals(messageText.getFollow_uid(), followEvent.getUserId())) {
                        return;
                    }
                    //respond event match ,change follow button show
                    messageText.setShow_follow_back(followEvent.isFollowed() ? 0 : 1);
                    followButton.setVisibility(followEvent.isFollowed() ? GONE : VISIBLE);
                }
            });
        }
    }

    public void setShowTime(long showTime) {
        // Zero keeps the current duration; any other value, negatives included, replaces it.
        if (showTime == 0) {
            return;
        }
        this.showTime = showTime;
    }

    public void showMessage(MessageAdapterMode item) {
        if (item == null){
            return;
        }
        // A null item is ignored, which leaves the current banner and its timer unchanged.
        renderMessage(item);
    }

    private void renderMessage(MessageAdapterMode item) {
        messageItem = item;
        // Type 3 always shows. Other types show only when their rich content is non-null;
        // otherwise nothing on screen changes, although messageItem is already set to the new
        // item.
        if (messageItem.getItemType() == 3) {
            msgText.setText(item.getRichContent());
            followButton.setVisibility(GONE);
            if (item.getFollowMessageText().showFollowBack()) {
                followButton.setVisibility(VISIBLE);
            }

            setVisibility(VISIBLE);
            // Removing the pending hide before posting restarts the window: a second message
            // arriving 4 s into a 6 s window stays a full 6 s more.
            hideHandler.removeMessages(2);
            hideHandler.sendEmptyMessageDelayed(2, showTime);
        } else if (item.getRichContent() != null){
            msgText.setText(item.getRichContent());
            followButton.setVisibility(GONE);

            setVisibility(VISIBLE);
            hideHandler.removeMessages(2);
            hideHandler.sendEmptyMessageDelayed(2, showTime);
        }
    }

    private void hide() {
        setVisibility(GONE);
    }

    private static class MsgHandler extends Handler {
        private final WeakReference<DiscussRoomMsgView> viewRef;

        public MsgHandler(DiscussRoomMsgView view) {
            super();
            viewRef = new WeakReference<>(view);
        }

        public DiscussRoomMsgView getView() {
            if (viewRef != null) {
                return viewRef.get();
            }
            return null;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The weak reference is cleared once the view has been collected, and a late hide is
            // then dropped.
            DiscussRoomMsgView view = getView();
            if (view == null) {
                return;
            }
            if (msg.what == 2) {
                view.hide();
            }
        }
    }

    @Override
    public void onRelease() {
    }

}
