/*
 * A placeholder strip that mirrors the audio bar's visibility. Each instance inflates its layout,
 * subscribes to AudioBarEvent on RxBus and becomes VISIBLE or GONE from each event. Right after
 * subscribing it posts a request intent, so the current state is reported without waiting for the
 * next change.
 */
package com.eltalix.yanxishe.modules.course.widget;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.eltalix.broadcast.EventSubscriber;
import com.eltalix.broadcast.RxBus;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.rxbus.event.AudioBarEvent;

public class PlaceholderBar extends LinearLayout {
    /**
     * Kept so that initViews can inflate and bind the subscription with whichever context the
     * constructor received.
     */
    private Context context;

    public PlaceholderBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public PlaceholderBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public PlaceholderBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }


    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.widget_placeholder_bar, this);
        // The subscription must exist before the request below is posted, or a reply sent at once
        // would be missed.
        RxBus.getInstance().toObservable(AudioBarEvent.class).subscribe(
                new EventSubscriber<AudioBarEvent>() {
                    @Override
                    public void onEvent(AudioBarEvent event) {
                        setVisibility(event.isAudioBarVisible() ? VISIBLE : GONE);
                    }
                }.bindContext(context));
        // ask the audio bar to report its current visibility
        RxBus.getInstance().post(new Intent("ACTION_PLAY_GET_VISIBILITY"));
    }


}
