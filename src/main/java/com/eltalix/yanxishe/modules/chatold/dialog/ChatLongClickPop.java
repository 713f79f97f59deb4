/*
 * Long-press popup for a chat message that offers an "@ user" action and an "add note" action.
 * showAt works out which actions are visible and opens the window below the anchor only if at
 * least one is. Each click passes the chat to the listener and then dismisses the popup. Only
 * messages of type 1 ever open it.
 */
package com.eltalix.yanxishe.modules.chatold.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.chatold.entity.Chat;
import com.eltalix.yanxishe.modules.chatold.listener.ChatActionListener;
import com.eltalix.yanxishe.modules.me.model.CurrentUserManager;

public class ChatLongClickPop extends PopupWindow {
    private Context context;
    private ChatActionListener listener;
    private Chat chat;

    private TextView atView, noteView;
    private ImageView dividerView;

    /**
     * Horizontal offset is half the screen width minus 107dp, e.g. 540 - 321 = 219px on a 1080px
     * screen at density 3; the negative y offset lifts the popup 18dp over the anchor.
     */
    private final int xOffset = (DensityUtils.getInstance().getScreenWidth() / 2) - DensityUtils.getInstance().dp2px(107);
    private final int yOffset = -DensityUtils.getInstance().dp2px(18);
    /**
     * One instance serves both buttons and dispatches on view id.
     */
    private CallBackListener callBackListener = new CallBackListener();

    /**
     * The view is built right away, so showAt can be called as soon as the popup is constructed.
     */
    public ChatLongClickPop(Context context, ChatActionListener listener, Chat chat) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.chat = chat;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_chat_long_click, null, false);
        atView = (TextView) view.findViewById(R.id.text_chat_pop_at);
        dividerView = (ImageView) view.findViewById(R.id.image_chat_pop_divider);
        noteView = (TextView) view.findViewById(R.id.text_chat_pop_note);

        atView.setOnClickListener(callBackListener);
        noteView.setOnClickListener(callBackListener);

        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A non-null background goes with setOutsideTouchable(true) so that touching outside the
        // window dismisses it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    /**
     * Nothing is shown when chat is null, its type is not 1, or neither action turns out visible.
     */
    public void showAt(View view) {
        if (chat != null && chat.getType() == 1) {
            // 不能@自己或没有用户id的消息
            boolean atVisible = !TextUtils.isEmpty(chat.getUser_id())
                    && !TextUtils.equals(CurrentUserManager.getInstance().getUserId(), chat.getUser_id());
            // Also sets the note view's visibility as a side effect, so it runs before the layout
            // is chosen.
            boolean noteVisible = applyNoteVisibility();
            if (atVisible) {
                atView.setVisibility(View.VISIBLE);
            } else {
                atView.setVisibility(View.GONE);
            }

            // With both actions visible the divider shows between them; with a single action the
            // popup is shifted 15dp left and 3dp down from the two-action position.
            if (atVisible && noteVisible) {
                dividerView.setVisibility(View.VISIBLE);
                showAsDropDown(view, xOffset, yOffset);
            } else if (atVisible || noteVisible) {
                dividerView.setVisibility(View.GONE);
                showAsDropDown(view, xOffset - DensityUtils.getInstance().dp2px(15), yOffset + DensityUtils.getInstance().dp2px(3));
            }
        }
    }

    /**
     * 显示/隐藏加笔记
     * @return 加笔记是否可见
     */
    private boolean applyNoteVisibility() {
        boolean res;
        if (listener != null && listener.isNoteEnabled()) {
            noteView.setVisibility(View.VISIBLE);
            res = true;
        } else {
            noteView.setVisibility(View.GONE);
            res = false;
        }
        return res;
    }

    /**
     * Dismisses after either click even if listener or chat is null, so the popup never stays open
     * after a tap.
     */
    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_chat_pop_at:
                    if (listener != null && chat != null) {
                        listener.onAtUser(chat);
                    }
                    dismiss();
                    break;
                case R.id.text_chat_pop_note:
                    if (listener != null && chat != null) {
                        listener.onAddNote(chat);
                    }
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }
}
