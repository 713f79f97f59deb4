/*
 * Renders the header row of a course card: the card name plus either a countdown to the jump's
 * expiry or a "more" link, chosen by jump type. For jump type 1, an RxJava interval ticks each
 * second on the main thread. Each tick decrements the time field and posts SET_TIME to
 * TimeHandler, which calls setTime to redraw. Both the timer and the handler hold the holder only
 * through weak references. The "more" link uses the same jump type to choose which CourseEvent
 * method CallBackListener calls.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.TimeFormatter;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.analytics.tracker.EventTracker;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.CourseCardJump;
import com.eltalix.yanxishe.modules.course.content.entity.CourseMainTitle;
import com.eltalix.yanxishe.tools.EventReporter;
import com.eltalix.yanxishe.view.DataBinder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class CourseTitleHolder
		extends BaseCourseHolder
		implements DataBinder<CourseMainTitle> {

	private RelativeLayout mLayout;
	private LinearLayout layoutTime;
	private LinearLayout layoutMore;

	private TextView textTime;
	private TextView textMore;

	private CourseCardJump courseCardJump;

	private CallBackListener mListener;

	/**
	 * Remaining seconds until the jump expires; setData writes it and the timer decrements it.
	 */
	private long time;

	// 滚动定时
	private Disposable subscribe;
	private TimeHandler mHandler;
	private static final int SET_TIME = 1;


	public CourseTitleHolder(View itemView, CourseEvent mCourseEvent) {
		super(itemView, mCourseEvent);

		mListener = new CallBackListener();
		mHandler = new TimeHandler(this);
	}

	@Override
	public void initView() {
		mLayout = getView(R.id.layout_item_course_title);
		layoutTime = getView(R.id.layout_item_course_title_time);
		layoutMore = getView(R.id.layout_item_course_title_more);

        textTime = getView(R.id.text_item_course_title_time);
		textMore = getView(R.id.text_item_course_title_more);
	}


	@Override
	public void setData(CourseMainTitle title) {
        // initView runs again here so the view fields are looked up before they are bound.
        initView();
		layoutMore.setOnClickListener(mListener);
		// Any timer from an earlier bind is disposed first, so two timers never decrement the
		// same field and a row rebound to another jump type keeps no timer.
		if (subscribe != null) {
			subscribe.dispose();
		}

		setText(R.id.text_item_course_title, title.getCourseCard().getCard_name());

        courseCardJump = title.getCourseCard().getCard_jump();
		if (courseCardJump != null) {
			// Types 1, 3, 4 and 6 can show the row; any other type, or a missing jump, hides it.
			switch (courseCardJump.getJump_type()) {

				case 1:
					mLayout.setVisibility(View.VISIBLE);
					layoutTime.setVisibility(View.VISIBLE);
					layoutMore.setVisibility(View.GONE);

					// expire_ts is multiplied by 1000, so it is read as seconds. An expiry 90 s
					// ahead gives time = 90. If the expiry has already passed, time is 0 or less
					// and no timer starts.
					time = (courseCardJump.getExpire_ts() * 1000L - System.currentTimeMillis()) / 1000L;
					if (time > 0) {
						//设置时间
						final WeakReference<CourseTitleHolder> holderRef = new WeakReference<>(this);
						subscribe = Observable.interval(1000, TimeUnit.MILLISECONDS)
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.takeWhile(l -> holderRef.get() != null)
								.subscribe(l -> {
									CourseTitleHolder holder = holderRef.get();
									if (holder == null) {
										return;
									}
									if (holder.time > 0) {
										holder.time--;
									}
									// Posts a redraw on every tick, including the one where time
									// reaches 0, so setTime can dispose the timer.
									holder.mHandler.sendEmptyMessage(SET_TIME);
								});
					}
					break;
				case 3:
                case 6:
					mLayout.setVisibility(View.VISIBLE);
					layoutTime.setVisibility(View.GONE);
					layoutMore.setVisibility(View.VISIBLE);

					textMore.setText(mContext.getResources().getString(R.string.more));
					break;

				case 4:
                    // On the last recommendation card the whole header is hidden.
                    if (title.isLastRecommend()) {
                        mLayout.setVisibility(View.GONE);
                    } else {
                        mLayout.setVisibility(View.VISIBLE);
                        layoutTime.setVisibility(View.GONE);
                        layoutMore.setVisibility(View.VISIBLE);

                        textMore.setText(mContext.getResources().getString(R.string.more));
                    }

					break;

				default://不处理其他
					mLayout.setVisibility(View.GONE);
					break;
			}
		} else {
			mLayout.setVisibility(View.GONE);
		}
	}

	private void setTime() {
		// Above 86400 s (24 h) a fixed string is shown instead of a duration: 90000 shows the
		// string, while 86400 is formatted.
		if (time > 3600 * 24L) {
			textTime.setText(mContext.getResources().getString(R.string.more_than_24_hours));
		} else {
			textTime.setText(TimeFormatter.formatDuration(time));

			// Only the formatted branch stops the timer, and only once time has counted down to 0.
			if (time <= 0 && subscribe != null) {
				subscribe.dispose();
			}
		}
	}

	/**
	 * Declared static so it holds no implicit reference to the holder, only the weak one.
	 */
	private static class TimeHandler extends Handler {
		private final WeakReference<CourseTitleHolder> holderRef;


		/**
		 * 为了避免 Memory Leek 使用弱引用
		 *
		 * @param holder ViewHolder 调用 new TimeHandler(this)
		 */
		public TimeHandler(CourseTitleHolder holder) {
			holderRef = new WeakReference<>(holder);
		}

		@Override
		public final void handleMessage(Message msg) {
			CourseTitleHolder holder = holderRef.get();
			if (holder != null) {
				switch (msg.what) {
					case SET_TIME:
						// 定时器时间刷新
						holder.setTime();
						break;
				}
			}
		}
	}

	private class CallBackListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.layout_item_course_title_more:
					// Dispatches on the current jump type. Types 2, 3 and 4 first record the event
					// with EventReporter and EventTracker, then call the matching CourseEvent
					// method if one is attached. Type 6 opens the jump's router URL.
					switch (courseCardJump.getJump_type()) {
						case 2: //报名，暂时不显示
							EventReporter.recordEnroll();
							EventTracker.trackEnroll();
							if (mCourseEvent != null) {
								mCourseEvent.toEnroll();
							}
							break;
						case 3:
							//skip to 新课试听
							EventReporter.recordPremiere();
							EventTracker.trackPremiere();
							if (mCourseEvent != null) {
								mCourseEvent.toPremiereList();
							}
							break;
						case 4://skip to recommend
							EventReporter.recordRecommend();
							EventTracker.trackRecommend();
							if (mCourseEvent != null) {
								mCourseEvent.toRecommendList();
							}
							break;
						case 6:
							if (mCourseEvent != null && courseCardJump != null) {
								mCourseEvent.skipByUri(courseCardJump.getRouter_url());
							}
							break;
					}
					break;
				default:
					break;
			}
		}
	}
}
