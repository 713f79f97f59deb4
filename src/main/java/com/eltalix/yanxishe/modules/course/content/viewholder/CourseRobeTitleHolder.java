/*
 * Counts down, once per second, to a robbed course's expiry and shows the time in six
 * single-character text views. Two seconds after the count reaches zero, it posts a list-update
 * intent on RxBus. setData works out the remaining seconds, disposes any earlier timer and starts
 * an RxJava interval that decrements time and asks the handler to redraw. setTime fills in the
 * characters and, at zero, stops the timer and queues the SEND message. The handler and the
 * interval both reach the holder only through weak references, so neither keeps a discarded holder
 * alive.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.course.content.entity.CourseCardData;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.astonmartin.ToolUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class CourseRobeTitleHolder extends BaseViewHolder implements IBaseViewHolder<CourseCardData> {
    private long time;
    private TextView[] textTime;
    private Disposable subscribe;
    /**
     * Each holder owns its handler, and that handler acts only on the SET_TIME and SEND codes.
     */
    private MyHandler mHandler = new MyHandler(this);
    private static final int SET_TIME = 1;
    private static final int SEND = 2;

    /**
     * Being static, the handler holds no implicit reference to the holder, so messages that arrive
     * after the holder is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CourseRobeTitleHolder> mHolder;

        public MyHandler(CourseRobeTitleHolder holder) {
            mHolder = new WeakReference<>(holder);
        }

        @Override
        public final void handleMessage(Message msg) {
            CourseRobeTitleHolder holder = mHolder.get();
            if (holder != null) {
                switch (msg.what) {
                    case SET_TIME:
                        holder.setTime();
                        break;
                    case SEND:
                        RxBus.getDefault().post(new Intent("RECEIVER_ACTION_UPDATE_LIST"));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public CourseRobeTitleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        // setData calls initView itself, so the six views are looked up again on every bind.
        textTime = new TextView[6];
        textTime[0] = (TextView) getView(R.id.text_item_course_robe_time1);
        textTime[1] = (TextView) getView(R.id.text_item_course_robe_time2);
        textTime[2] = (TextView) getView(R.id.text_item_course_robe_time3);
        textTime[3] = (TextView) getView(R.id.text_item_course_robe_time4);
        textTime[4] = (TextView) getView(R.id.text_item_course_robe_time5);
        textTime[5] = (TextView) getView(R.id.text_item_course_robe_time6);
    }

    @Override
    public void setData(CourseCardData data) {
        initView();
        setText(R.id.text_item_course_robe_title, data.getCard_name());
        // Disposing the previous subscription stops a rebound holder from running two countdowns
        // against the same time field.
        if (subscribe != null) {
            subscribe.dispose();
        }
        // expire_ts is in seconds, so it is scaled to milliseconds, the current time is
        // subtracted, and the result is divided back into seconds. Example: expire_ts 1000100 with
        // a clock of 1000000500 ms gives (1000100000 - 1000000500) / 1000 = 99 seconds. Integer
        // division truncates, so less than one second left gives 0.
        time = (data.getRobbed_course().getExpire_ts() * 1000L - System.currentTimeMillis()) / 1000L;
        // An already expired course starts no timer, so setTime is never reached: the characters
        // keep whatever an earlier bind showed and no SEND is posted.
        if (time > 0) {
            // The timer holds the holder only weakly as well, and stops once it is collected.
            final WeakReference<CourseRobeTitleHolder> holderRef = new WeakReference<>(this);
            subscribe = Observable.interval(1000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .takeWhile(aLong -> holderRef.get() != null)
                    .subscribe(aLong -> {
                        CourseRobeTitleHolder holder = holderRef.get();
                        if (holder == null) {
                            return;
                        }
                        if (holder.time > 0) {
                            holder.time--;
                        }
                        // The decrement stops at zero, so a tick that arrives late still sends
                        // SET_TIME with time 0 rather than a negative count.
                        holder.mHandler.sendEmptyMessage(SET_TIME);
                    });
        }
    }

    private void setTime() {
        // The first six characters of the converted time fill the six views in order, so the
        // returned array must hold at least six entries.
        char[] mChar = ToolUtils.longTime2charArryTime(time);
        for (int i = 0; i < textTime.length; i++) {
            textTime[i].setText(String.valueOf(mChar[i]));
        }
        // At zero the interval is disposed so no more ticks arrive, and the update intent goes out
        // 2000 ms later through SEND.
        if (time <= 0) {
            if (subscribe != null) {
                subscribe.dispose();
            }
            mHandler.sendEmptyMessageDelayed(SEND, 2000L);
        }
    }

}
