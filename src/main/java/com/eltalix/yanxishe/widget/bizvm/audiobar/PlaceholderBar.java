/*
 * Provides a spacer bar that mirrors the audio bar's visibility: it inflates its layout, shows
 * itself on AudioBarEvent(true) and hides on false. getVisible asks for the current state by
 * posting an intent, which AudioBar answers with a fresh AudioBarEvent.
 */
package com.eltalix.yanxishe.widget.bizvm.audiobar;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.rxbus.event.AudioBarEvent;

public class PlaceholderBar extends LinearLayout {
    public PlaceholderBar(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public PlaceholderBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public PlaceholderBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }
    /**
     * Set in each constructor before initView, which needs it for inflation and for binding the
     * event receiver.
     */
    private Context mContext;

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.widget_placeholder_bar,this);
        RxBus.getDefault().toObservable(AudioBarEvent.class).subscribe(new EventReceiver<AudioBarEvent>() {
            @Override
            public void onReceive(AudioBarEvent audioBarEvent) {
                // Visibility follows the last event received. Until the first event arrives, the
                // layout's default visibility applies.
                setVisibility(audioBarEvent.isAudioBarVisible()?VISIBLE:GONE);
            }
        }.bindComponent(mContext));
    }

    public void getVisible() {
        // The action string matches AudioBar.ACTION_GET_VISIBLE, which makes AudioBar recompute
        // its visibility and post it.
        Intent mIntent = new Intent("ACTION_GET_VISIBLE");
        RxBus.getDefault().post(mIntent);
    }
}
