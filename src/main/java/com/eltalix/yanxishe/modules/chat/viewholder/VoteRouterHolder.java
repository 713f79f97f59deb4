/*
 * Binds a chat row that links to a vote page, showing the button label and the title cut by
 * TextMixUtils.truncate with a limit of 30. On click it routes to the chat's page URL through
 * ARouter, either at once or after max_delay seconds using an RxJava timer. mSubscribe holds the
 * single pending delayed open. It is disposed on rebind and on a repeated click, and cleared when
 * the timer fires, so each holder has at most one live timer.
 */
package com.eltalix.yanxishe.modules.chat.viewholder;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.template.uiinterface.IBaseViewHolder;
import com.eltalix.yanxishe.course.R;
import analytics.ElementTrack;
import com.eltalix.yanxishe.modules.chat.entity.Chat;
import com.eltalix.yanxishe.tools.TextMixUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class VoteRouterHolder extends BaseChatViewHolder implements IBaseViewHolder<Chat> {

    private TextView textIcon;

    private Chat mChat;

    private CallBackListener mListener = new CallBackListener();
    private Disposable mSubscribe;

    public VoteRouterHolder(View itemView) {
        // No chat callback is given, so this holder reports clicks only through analytics and
        // routing.
        super(itemView, null);
    }

    public void initView() {
        textIcon = (TextView) getView(R.id.tv_item_vote_icon);
    }

    @Override
    public void setData(Chat chat) {
        // A delayed open pending from the previous chat bound to this row is dropped.
        if (mSubscribe != null) {
            mSubscribe.dispose();
            mSubscribe = null;
        }
        mChat = chat;
        initView();
        textIcon.setText(chat.getButton_name());

        textIcon.setOnClickListener(mListener);
        setText(R.id.tv_item_vote_content, TextMixUtils.truncate(chat.getTitle(), 30));
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A click with no bound chat or an empty URL does nothing, and no analytics event is
            // sent either.
            if (mChat != null && !TextUtils.isEmpty(mChat.getPage_url())) {
                Uri uri = Uri.parse(mChat.getPage_url());
                // A positive max_delay takes the timed path; zero or a negative value routes
                // immediately.
                if (mChat.getMax_delay() > 0) {
                    // A second click before the timer fires restarts the wait instead of queuing a
                    // second navigation.
                    if (mSubscribe != null) {
                        mSubscribe.dispose();
                        mSubscribe = null;
                    }

                    // e.g. a max_delay of 3 gives a delay of 3 and a 3000 ms timer; the multiply
                    // is done in long. The timer waits on the io scheduler and delivers on the
                    // main thread, where navigate runs.
                    int delay = ToolUtils.toInt(mChat.getMax_delay());

                    // open the page after the given delay in seconds
                    mSubscribe = Observable.timer(delay * 1000L, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> navigate(uri, aLong));
                } else {
                    ARouter.getInstance().build(uri)
                            .navigation(mContext);
                }

                // The event is recorded at click time, so a delayed open is counted even if the
                // page is never opened later.
                EventProperties baseEvent = getBaseEvent();
                baseEvent.put("content_no", String.valueOf(mChat.getType()));
                baseEvent.put("element_name", textIcon.getText().toString());
                ElementTrack.trackElementClick(baseEvent);

            }
        }

        /**
         * Clears mSubscribe first, so a later rebind or click does not dispose a finished timer.
         * Navigation is skipped if the host Activity is finishing or destroyed, since the delay
         * can outlast it. A context that is not an Activity always navigates.
         */
        private void navigate(Uri uri, Long aLong) throws Exception {
            mSubscribe = null;
            if (mContext instanceof Activity
                    && (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed())) {
                return;
            }
            ARouter.getInstance().build(uri)
                    .navigation(mContext);
        }
    }
}
