/*
 * Writes coin game reminders into the device calendar through the CalendarContract provider and
 * removes them again. Adding first looks up the app's own local calendar by account name and type,
 * creating that calendar as a sync adapter when it is absent. It then inserts an event, followed
 * by a reminder row tied to the new event id. Removal looks up the same calendar and deletes its
 * events whose title equals the notice title. Every call goes through ContentResolver, so the
 * calendar read and write permissions have to be granted.
 */
package com.eltalix.yanxishe.modules.course.live.helper;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.eltalix.astonmartin.ResUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameNotice;

import java.util.TimeZone;

public class CalenderHelper {

    /**
     * queryCalendarId matches rows on the account name and type below, so changing either value
     * leaves any earlier calendar unfound and causes a new one to be created.
     */
    private static final String CALENDARS_NAME = "table";
    private static final String CALENDARS_ACCOUNT_NAME = "table@table.com";
    private static final String CALENDARS_ACCOUNT_TYPE = "com.android.table";
    private static final String CALENDARS_DISPLAY_NAME = "我的日历";

    /**
     * Creates a visible, synced local calendar with owner access in the device's default time
     * zone. Returns the new row id, or -1 when the provider returns no Uri.
     */
    private static long insertLocalCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        // The provider lets only a sync adapter insert calendars, so the Uri marks the caller as
        // one and names the account it acts for.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        long id = result == null ? -1 : ContentUris.parseId(result);
        return id;
    }

    /**
     * Turns one notice into one calendar event with one alert reminder and shows a toast on
     * success. It returns quietly when no calendar can be found or created. Any thrown exception,
     * such as a missing permission, is logged rather than raised.
     */
    public static void addCoinGameNoticeEvent(Context context, CoinGameNotice coinGameNotice) {
        try {
            // 获取日历ID
            int calId = getOrCreateCalendarId(context);
            if (calId < 0) {
                return;
            }
            ContentValues event = new ContentValues();

            event.put(CalendarContract.Events.TITLE, coinGameNotice.getTitle());
            // 取得备忘录描述
            event.put(CalendarContract.Events.DESCRIPTION, coinGameNotice.getNotes());
            // 取得日历账户ID
            event.put(CalendarContract.Events.CALENDAR_ID, calId);
            // 取得起始时间
            event.put(CalendarContract.Events.DTSTART, coinGameNotice.getStart_ts() * 1000L);
            // 取得终止时间
            event.put(CalendarContract.Events.DTEND, coinGameNotice.getEnd_ts() * 1000L);
            // 设置有闹钟提醒
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // 时区
            event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
            //插入事件到数据库日历中
            Uri mEventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);

            // When the event insert returns null, no reminder is added and no toast is shown.
            if (mEventUri != null) {
                long eventId = ContentUris.parseId(mEventUri);
                //向数据库提醒表中添加相关提醒数据，提前时间由alarm_time（秒）换算成分钟
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Reminders.EVENT_ID, eventId);
                // Taking the absolute value makes the sign irrelevant: an alarm_time of -600 and
                // one of 600 both give a 10 minute reminder.
                values.put(CalendarContract.Reminders.MINUTES, Math.abs(coinGameNotice.getAlarm_time()) / 60L);
                values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

                Uri uri = context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
                // The toast appears only after the reminder row is stored, not merely after the
                // event.
                if (null != uri) {
                    ToastUtils.show(ResUtils.getString2(R.string.coin_game_notice_success));
                }
            }
        } catch (Exception e) {
            KLog.logError("CalenderHelper", "addEvent", e);
        }
    }

    /**
     * Uses this app's calendar if it exists. Otherwise it creates one and queries again, returning
     * -1 if creation failed.
     */
    private static int getOrCreateCalendarId(Context context) {
        int calId = queryCalendarId(context);
        // A re-query that still finds no row also yields -1, so callers need to test only for a
        // negative id.
        calId = calId < 0 ? insertLocalCalendar(context) >= 0 ? queryCalendarId(context) : -1 : calId;
        return calId;
    }

    /**
     * Returns the _ID of the first calendar row of the account insertLocalCalendar adds, or -1 when
     * the cursor is null or has no rows.
     */
    private static int queryCalendarId(Context context) {
        Cursor userCursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null,
                CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                new String[]{CALENDARS_ACCOUNT_NAME, CALENDARS_ACCOUNT_TYPE}, null);
        // A null cursor counts as no calendar and gives -1.
        if (userCursor == null) {
            if (null != userCursor) {
                userCursor.close();
            }
            return -1;
        }
        try {

            // The finally block closes the cursor on every path, including this early return of -1
            // for zero rows.
            int count = userCursor.getCount();
            if (count <= 0) {
                return -1;
            }
            userCursor.moveToFirst();
            // If several calendars share the account, the _ID of the first row is used.
            return userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
        } finally {
            userCursor.close();
        }
    }

    /**
     * Scans every event in the calendar that addCoinGameNoticeEvent writes to and deletes each one
     * whose title equals the notice title. TextUtils.equals also matches a null title to a null title.
     */
    public static void removeCalendarEvents(Context context, CoinGameNotice coinGameNotice) {
        // Removal never creates a calendar; without one there is nothing to delete.
        int calId = queryCalendarId(context);
        if (calId < 0) {
            return;
        }
        Cursor eventCursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null,
                CalendarContract.Events.CALENDAR_ID + " = ?", new String[]{String.valueOf(calId)}, null);
        if (eventCursor != null) {
            try {
                int count = eventCursor.getCount();
                if (count > 0) {
                    eventCursor.moveToFirst();
                    while (!eventCursor.isAfterLast()) {
                        // The literal "title" is the column name behind
                        // CalendarContract.Events.TITLE.
                        String title = eventCursor.getString(eventCursor.getColumnIndex("title"));
                        if (TextUtils.equals(title, coinGameNotice.getTitle())) {
                            int id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Events._ID));
                            Uri eventsDeleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
                            int res = context.getContentResolver().delete(eventsDeleteUri, null, null);
                            // A result of -1 ends the scan, and any later matching events are left
                            // in place.
                            if (res == -1) {
                                return;
                            }
                        }
                        eventCursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                KLog.logError("CalenderHelper", "addEvent", e);
            } finally {
                // Closes the cursor whether the scan finished, returned early or threw.
                eventCursor.close();
            }
        }
    }
}
