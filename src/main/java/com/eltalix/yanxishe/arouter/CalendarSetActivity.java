/*
 * Screen with an empty layout that receives a title, location, notes and three timestamps from its
 * intent and passes them on to the calendar. In bindData it calls doRequestCalenderSetPermisson
 * with a listener. In onStart it builds a CoinGameNotice from those fields and hands it to
 * CalendarHelper.addCoinGameNotice. Both onStart and onStop then post finish to run 100 ms later.
 */
package com.eltalix.yanxishe.arouter;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameNotice;
import com.eltalix.yanxishe.modules.course.live.helper.CalendarHelper;

import app.common.GsonHolder;
import callback.StateListener;

/**
 * 设置日历
 */
@Route(name = "日历设置", path =
        CalendarSetActivity.ROUTER_PATH)
public class CalendarSetActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/calendar/set";
    /**
     * The field injector reads these same literal strings, so renaming a key here means matching
     * it there too.
     */
    public static final String CALENDAR_TITLE = "title";
    public static final String CALENDAR_LOCATION = "location";
    public static final String CALENDAR_NOTES = "notes";
    public static final String CALENDAR_END_TS = "end_ts";
    public static final String CALENDAR_START_TS = "start_ts";
    public static final String CALENDAR_ALARM_TIME = "alarm_time";

    /**
     * Defaults of null and 0 remain when an extra is missing, so the notice can be built with null
     * text or zero timestamps.
     */
    @Autowired(name = CALENDAR_TITLE)
    String title = null;
    @Autowired(name = CALENDAR_LOCATION)
    String location = null;
    @Autowired(name = CALENDAR_NOTES)
    String notes = null;
    @Autowired(name = CALENDAR_END_TS)
    long endTs = 0;
    @Autowired(name = CALENDAR_START_TS)
    long startTs = 0;
    @Autowired(name = CALENDAR_ALARM_TIME)
    long alarmTime = 0;

    /**
     * Empty layout: the screen shows nothing and only runs the calendar flow.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_empty);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Both callbacks end by finishing the activity.
        doRequestCalenderSetPermisson(new StateListener() {
            @Override
            public void onStart() {
                // Copies the injected fields one to one into the notice before it is added to the
                // calendar.
                CoinGameNotice coinGameNotice = new CoinGameNotice();
                coinGameNotice.setTitle(title);
                coinGameNotice.setNotes(notes);
                coinGameNotice.setLocation(location);
                coinGameNotice.setAlarm_time(alarmTime);
                coinGameNotice.setStart_ts(startTs);
                coinGameNotice.setEnd_ts(endTs);
                CalendarHelper.addCoinGameNotice(mContext, coinGameNotice);
                // finish is delayed 100 ms through the Handler from GsonHolder instead of being
                // called right away.
                GsonHolder.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 100);
            }

            @Override
            public void onStop() {
                GsonHolder.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 100);
            }
        });
    }

}
