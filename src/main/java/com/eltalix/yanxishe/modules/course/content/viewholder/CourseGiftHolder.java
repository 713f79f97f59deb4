/*
 * Binds a gift card with the sender's avatar, name, action and two package names, plus a countdown
 * to the gift's expiry, and a tap opens the gift's web page and reports a click event. setData
 * works out the seconds left and starts a one-second RxJava interval. Each tick decrements the
 * shared `time` field and posts SET_TIME to a handler, whose setTime renders the value. When the
 * count reaches zero, setTime hides the countdown, stops the interval and posts SEND two seconds
 * later, which broadcasts a list-update intent on RxBus. The interval callback and the handler
 * both reach the holder through weak references.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.TimeFormatter;
import com.eltalix.broadcast.RxBus;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.analytics.tracker.EventTracker;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.CourseCardData;
import com.eltalix.yanxishe.modules.course.content.entity.CourseGift;
import com.eltalix.yanxishe.view.DataBinder;
import com.eltalix.yanxishe.widget.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class CourseGiftHolder extends BaseCourseHolder implements DataBinder<CourseCardData> {
    private RelativeLayout mLayout;
    private CallBackListener mListener = new CallBackListener();
    private CircleImageView mImageView;
    private TextView textName;
    private TextView textAction;
    private TextView textTime;
    private TextView textLeft;
    private TextView textRight;
    /**
     * The running countdown; it is disposed before a new one starts on rebind, so each holder
     * drives at most one interval at a time.
     */
    private Disposable subscribe;
    private WeakHandler mHandler = new WeakHandler(this);
    /**
     * Seconds remaining. It is set in setData, decremented on the main thread by the interval
     * callback, and read by setTime.
     */
    private long time;
    /**
     * Left package names longer than this are cut to this many characters followed by "...".
     */
    private static final int MAX_LEN = 11;
    private static final int SET_TIME = 1;
    private static final int SEND = 2;

    public CourseGiftHolder(View itemView, CourseEvent courseEvent) {
        super(itemView, courseEvent);
    }

    @Override
    public void initView() {
        mLayout = getView(R.id.layout_item_course_gift);
        mImageView = getView(R.id.image_item_course_gift);
        textName = getView(R.id.text_item_course_gift_name);
        textAction = getView(R.id.text_item_course_gift_action);
        textTime = getView(R.id.text_item_course_gift_time);
        textLeft = getView(R.id.text_item_course_gift_left);
        textRight = getView(R.id.text_item_course_gift_right);
    }

    @Override
    public void setData(CourseCardData data) {
        // Views are looked up again on every bind before they are filled.
        initView();
        CourseGift courseGift = data.getTaste_info();
        if (courseGift == null) {
            return;
        }
        mLayout.setTag(data);
        mLayout.setOnClickListener(mListener);
        ImageLoader.loadAvatar(mContext, courseGift.getSender_head_img(), mImageView, R.mipmap.ic_avatar_dark);
        textName.setText(courseGift.getSender_name());
        textAction.setText(courseGift.getAction());
        if (!TextUtils.isEmpty(courseGift.getPackage_name_left())) {
            String leftText = courseGift.getPackage_name_left();
            // Example: a 15-character name shows its first 11 characters plus "...", 14 characters
            // in all.
            if (leftText.length() > MAX_LEN) {
                String substring = leftText.substring(0, MAX_LEN);
                textLeft.setText(String.format("%s...", substring));
            } else {
                textLeft.setText(String.format("%s", leftText));
            }
        } else {
            textLeft.setText("");
        }
        if (!TextUtils.isEmpty(courseGift.getPackage_name_right())) {
            textRight.setText(courseGift.getPackage_name_right());
        } else {
            textRight.setText("");
        }
        // The expiry timestamp is in seconds, so it is scaled to milliseconds to compare with the
        // clock, and the difference is divided back to seconds. Example: an expiry 90.5 s away
        // gives 90500 / 1000 = 90, because the division truncates. Zero or a negative value takes
        // the hidden branch.
        time = (courseGift.getExpire_ts() * 1000L - System.currentTimeMillis()) / 1000;
        if (time > 0) {
            textTime.setVisibility(View.VISIBLE);
            if (subscribe!=null) {
                subscribe.dispose();
            }
            // The timer holds the holder only weakly as well, and stops once it is collected.
            final WeakReference<CourseGiftHolder> holderRef = new WeakReference<>(this);
            // The first tick comes one second after subscribing. Because the result is observed on
            // the main thread, `time` and the handler post are only touched from that thread.
            subscribe = Observable.interval(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers
                    .io()).
                    observeOn(AndroidSchedulers.mainThread())
                    .takeWhile(aLong -> holderRef.get() != null).subscribe(aLong -> {
                CourseGiftHolder holder = holderRef.get();
                if (holder == null) {
                    return;
                }
                // The value is floored at zero, so it never goes negative between expiry and the
                // timer being disposed.
                if (holder.time > 0) {
                    --holder.time;
                }
                holder.mHandler.sendEmptyMessage(SET_TIME);
            });
        } else {
            // With no time left, the time is hidden and any previous countdown is stopped.
            textTime.setVisibility(View.INVISIBLE);
            if (subscribe != null) {
                subscribe.dispose();
            }
            // Drops any queued SET_TIME from an earlier countdown so it cannot redraw the hidden
            // view.
            mHandler.removeMessages(SET_TIME);
        }
    }

    /**
     * Renders `time` through TimeFormatter. At zero or below it hides the view, disposes the
     * interval and schedules SEND after 2000 ms.
     */
    private void setTime() {
        textTime.setText(TimeFormatter.formatDuration(time));
        if (time<=0) {
            textTime.setVisibility(View.INVISIBLE);
            if (subscribe!= null) {
                subscribe.dispose();
            }
            mHandler.sendEmptyMessageDelayed(SEND, 2000);
        }
    }

    /**
     * Takes the card data from the layout's tag set in setData and opens its H5 URL. It then
     * tracks the click, adding the sensors fields only when sensors info exists. Nothing happens
     * when mCourseEvent is null.
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (CourseGiftHolder.this.mCourseEvent != null) {
                CourseCardData data = (CourseCardData) view.getTag();
                CourseGiftHolder.this.mCourseEvent.toH5(data.getTaste_info().getH5_url());

                EventProperties properties = new EventProperties();
                if (data.getSensors_info() != null) {
                    properties.put("sku_mode", data.getSensors_info().getSku_mode());
                    properties.put("package_type", data.getSensors_info().getPackage_type());
                    properties.put("send_uid", data.getSensors_info().getSend_uid());
                    properties.put("package_id", data.getSensors_info().getPackage_id());
                    properties.put("taste_left_date", String.valueOf(data.getSensors_info().getTaste_left_date()));
                }
                EventTracker.trackGiftClick(properties);
            }
        }
    }

    /**
     * Static, so it holds no implicit reference to the outer holder; messages arriving after the
     * holder is collected are ignored.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<CourseGiftHolder> holderRef;

        public WeakHandler(CourseGiftHolder holder) {
            holderRef = new WeakReference<CourseGiftHolder>(holder);
        }

        @Override
        public final void handleMessage(Message msg) {
            CourseGiftHolder holder = holderRef.get();
            if (null != holder) {
                switch (msg.what) {
                    case SET_TIME:
                        holder.setTime();
                        break;
                    case SEND:
                        RxBus.getInstance().send(new Intent("RECEIVER_ACTION_UPDATE_LIST"));
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
