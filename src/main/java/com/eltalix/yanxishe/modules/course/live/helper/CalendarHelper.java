/*
 * Writes coin-game notices into the device calendar through the Calendar content provider.
 * addCoinGameNotice resolves a calendar id through getCalendarId, which queries for this app's own
 * calendar account and, if none exists, inserts one with insertCalendar and queries again. It then
 * inserts an event and, for that event, an alert reminder. removeCalendarEvent reuses
 * queryCalendarId but never creates a calendar, and deletes events in that calendar whose title
 * equals the notice title. All methods are static and read the provider afresh on each call.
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

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameNotice;

import java.util.TimeZone;

import app.common.ResourceUtils;

public class CalendarHelper {
    /**
     * 添加日历账户。
     *
     * @param context 上下文。
     * @return 添加的账户id，失败时为-1。
     */
    private static long insertCalendar(Context context) {
        // 获取TimeZone实例。
        TimeZone timeZone = TimeZone.getDefault();

        // 准备插入数据库的值。
        ContentValues value = new ContentValues();
        // 日历的名字。
        value.put(CalendarContract.Calendars.NAME, "table");
        // 用户在日历中看到的日历账户名称。
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, "table@table.com");
        // 账户的类型。
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.table");
        // 日历在用户界面中的名字。
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "我的日历");
        // 日历是否可见。
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        // 日历在用户界面的显示颜色。
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        // 访问权限级别。
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER);
        // 决定了日历与服务器进行同步。
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // 显示的时区。
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE,
                timeZone.getID());
        // 账户拥有者。
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "table@table.com");
        // 组织者是否可以回复。
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        // 将账户信息插入数据库，即添加账户。
        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        // The provider accepts new calendar rows only from a sync adapter, so the URI claims that
        // role and names the account; name and type must match what queryCalendarId filters on, or
        // the new calendar is never found.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER,
                        "true")
                .appendQueryParameter(
                        CalendarContract.Calendars.ACCOUNT_NAME,
                        "table@table.com")
                .appendQueryParameter(
                        CalendarContract.Calendars.ACCOUNT_TYPE,
                        "com.android.table")
                .build();
        // A null result becomes -1 below; otherwise ContentUris.parseId takes the new row id from
        // the URI's last path segment.
        Uri result = context.getContentResolver().insert(calendarUri, value);

        // 获取添加的这个账户的id，方便后面使用。
        long id = result == null ? -1 : ContentUris.parseId(result);
        return id;
    }

    //添加日历
    public static void addCoinGameNotice(final Context context, final CoinGameNotice coinGameNotice) {
        // Any exception, such as a SecurityException when calendar permission is missing, is
        // caught and logged, so the caller sees failure only as a missing toast.
        try {//ContentProvider提供程序
            // Finds the calendar of the account added here, or creates one. A negative id means
            // neither worked, so no event is added.
            int calIdNum = getCalendarId(context);
            if (calIdNum < 0) {
                return;
            }

            ContentValues contentValues = new ContentValues();
            contentValues.put(CalendarContract.Events.TITLE, coinGameNotice.getTitle());    //日历标题
            contentValues.put(CalendarContract.Events.DESCRIPTION, coinGameNotice.getNotes());    //描述
            contentValues.put(CalendarContract.Events.CALENDAR_ID, calIdNum);    //插入账户的id

            //设置事件的日期和时区
            contentValues.put(CalendarContract.Events.DTSTART, coinGameNotice.getStart_ts() * 1000L); //开始时间
            // The notice times are multiplied by 1000L to get the milliseconds the provider
            // stores, e.g. 90 becomes 90000; the long literal keeps the product out of int range
            // limits.
            contentValues.put(CalendarContract.Events.DTEND, coinGameNotice.getEnd_ts() * 1000L); //结束时间
            contentValues.put(CalendarContract.Events.HAS_ALARM, 1);  //提醒
            // The event zone is fixed here, while the calendar created in insertCalendar takes the
            // device's default zone.
            contentValues.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");  //事件日期和时区

            Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, contentValues);    //Uri记录增加新的事件

            // 插入提醒数据库
            long eventId = 0;
            // The reminder needs the new event's id, so it is added only when the event insert
            // returned a URI.
            if (uri != null) {
                eventId = ContentUris.parseId(uri);
                contentValues = new ContentValues();
                contentValues.put(CalendarContract.Reminders.EVENT_ID, eventId);    //事件id
                // The alarm time is turned into whole minutes with its sign dropped, so 600 and
                // -600 both give 10, and integer division truncates, e.g. 90 gives 1.
                contentValues.put(CalendarContract.Reminders.MINUTES,
                        Math.abs(coinGameNotice.getAlarm_time()) / 60L);
                contentValues.put(CalendarContract.Reminders.METHOD,
                        CalendarContract.Reminders.METHOD_ALERT);
                uri = context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, contentValues);
                // The success toast shows only when both the event and its reminder were inserted.
                if (uri != null) {
                    ToastUtils.showShort(ResourceUtils.getString2(R.string.coin_game_notice_success));
                }
            }

        } catch (Exception e) {
            EltaLixLog.logErrorFormat("CalenderHelper", "addEvent", e.getMessage());
        }
    }

    /**
     * 获取日历账户的id，没有账户时先添加账户
     *
     * @param context 上下文
     * @return 日历账户id，失败时为-1
     */
    private static int getCalendarId(Context context) {
        // A negative value means no calendar for this app's account exists yet.
        int result = queryCalendarId(context);  //查询calendar_id

        if (result < 0) {
            // The query runs again after the insert and returns the calendar just added.
            if (insertCalendar(context) >= 0) {  //如果没有相应的账户则添加账户
                result = queryCalendarId(context);
            } else {
                // An insert failure leaves -1; if the repeated query after a successful insert
                // still finds nothing, it also returns -1, which addCoinGameNotice treats as no
                // calendar.
                result = -1;
            }
        }

        return result;
    }

    /**
     * 查询本应用日历账户的id
     *
     * @param context 上下文
     * @return 日历账户id，没有时为-1
     */
    private static int queryCalendarId(Context context) {
        // Lists only calendars of the account that insertCalendar adds.
        Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://com.android.calendar/calendars"), null,
                CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND "
                        + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                new String[]{"table@table.com", "com.android.table"}, null);

        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }

            return -1;
        }

        // The finally block closes the cursor on every return, including the empty case.
        try {
            int count = cursor.getCount();

            if (count <= 0) {
                return -1;
            }

            cursor.moveToFirst();

            // With several matching calendars the first row wins; no sort order is given, so row
            // order is whatever the provider returns.
            return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
        } finally {
            cursor.close();
        }
    }

    /**
     * 删除标题相同的日历事件
     */
    public static void removeCalendarEvent(Context context, CoinGameNotice gameNotice) {

        // Scans events in the calendar addCoinGameNotice writes to and matches by title. A null
        // title matches events with a null title.
        int calId = queryCalendarId(context);
        if (calId < 0) {
            return;
        }
        // Only events of this app's calendar are read, so same-titled events in other calendars
        // are never touched.
        Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://com.android.calendar/events"), null,
                CalendarContract.Events.CALENDAR_ID + " = ?", new String[]{String.valueOf(calId)}, null);

        if (cursor == null) {
            return;
        }
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {

                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    if (TextUtils.equals(title, gameNotice.getTitle())) {
                        // The event row's _id is appended to the events URI, so each delete
                        // removes just that one event.
                        int id = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));

                        Uri eventsUri = Uri.parse("content://com.android.calendar/events");
                        Uri deleteUri = ContentUris.withAppendedId(
                                eventsUri, id);
                        int rows = context.getContentResolver().delete(
                                deleteUri, null, null);
                        // A -1 result ends the scan and leaves any later matches; the finally
                        // block still closes the cursor.
                        if (rows == -1) {
                            //事件删除失败
                            return;
                        }
                    }

                }
            }

        } catch (Exception e) {
            // Read and delete errors are logged under the same tag and method name as
            // addCoinGameNotice.
            EltaLixLog.logErrorFormat("CalenderHelper", "addEvent", e.getMessage());
        } finally {
            cursor.close();
        }
    }
}
