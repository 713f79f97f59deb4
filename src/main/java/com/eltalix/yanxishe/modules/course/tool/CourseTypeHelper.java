/*
 * Chooses which screen to open for a BDCourse and then navigates there. buildBundle collects the
 * shared arguments, and resolveTargetType maps the course's zxjy info, series info, allow_play,
 * type and state_control to a numeric page code. navigate switches on that code to pick a route.
 * Code 0 matches no case, so those courses open nothing. isLiveStateLocked is the shared test that
 * sends a live course with state_control 3 or 7 to the live page.
 */
package com.eltalix.yanxishe.modules.course.tool;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import account.AccountManager;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.comdata.BDCourse;
import com.eltalix.yanxishe.comdata.BDSeriesInfo;
import com.eltalix.yanxishe.modules.course.entity.CourseCollege;

import router.Router;

public class CourseTypeHelper {
    private static final String TAG = "CourseTypeHelper";

    /**
     * 根据课程类型(ZXJY、系列、普通课程)跳转指定界面
     *
     * @param course 所要跳转的课程
     */
    public static void navigate(@NonNull BDCourse course, @NonNull Context mContext, String videoId, int tab_index, String entryTrack) {
        // The Bundle is built before the page is resolved, so every route gets the same base
        // arguments; only the replay route adds tab_index.
        Bundle bundle = buildBundle(course, videoId, entryTrack);

        switch (resolveTargetType(course)) {
            case 1: // 直播页
                Router.getInstance().build("/course/live")
                        .with(bundle)
                        .navigation(mContext);
                break;
            case 2: // 回放页
                bundle.putInt("tab_index", tab_index);
                Router.getInstance().build("/course/replay")
                        .with(bundle)
                        .navigation(mContext);
                break;
            case 3: // 报名页
                Router.getInstance().build("/course/apply")
                        .with(bundle)
                        .navigation(mContext);
                break;
            // Codes 4 and 6 both open the series page, and codes 5 and 9 both open the web page,
            // which reads the "url" argument.
            case 4:
            case 6: // 系列课
                Router.getInstance().build("/course/series")
                        .with(bundle)
                        .navigation(mContext);
                break;
            case 5:
            case 9: // 网页（购买页）
                Router.getInstance().build("/web/default")
                        .with(bundle)
                        .navigation(mContext);
                break;
            case 7: // 在线教育课程题目详情
                Router.getInstance().build("/course/college/course/partdetail")
                        .with(bundle)
                        .navigation(mContext);
                break;
            case 8: // 在线教育节课页面
                Router.getInstance().build("/course/college/course")
                        .with(bundle)
                        .navigation(mContext);
                break;

            // Code 0, and any other unlisted code, opens nothing.
            default:
        }
    }

    private static Bundle buildBundle(@NonNull BDCourse course, String videoId, String entryTrack) {
        Bundle bundle = new Bundle();
        bundle.putString("course_id", course.getCourse_id());
        // The course id is stored under two keys, so both live and non-live screens can read it.
        bundle.putString("live_course_id", course.getCourse_id());
        // The zxjy purchase url wins when is_zxjy is 1; otherwise the series url is used when
        // series info exists, and with neither no "url" is put.
        if (course.getZxjy_info() != null && course.getZxjy_info().getIs_zxjy() == 1) {
            bundle.putString("url", course.getZxjy_info().getPurchase_url());
        } else if (course.getSeries_info() != null) {
            bundle.putString("url", course.getSeries_info().getPurchase_url());
        }

        if (course.getZxjy_info() != null) {
            // A semester id of 0 is treated as unset and replaced by the account's semester for
            // the course's sku mode.
            if (course.getZxjy_info().getSemester_id() != 0) {
                bundle.putInt("semester_id", course.getZxjy_info().getSemester_id());
            } else {
                bundle.putInt("semester_id", AccountManager.getInstance().getSemesterId(course.getSku_mode()));
            }
            bundle.putInt("node_id", course.getZxjy_info().getNode_id());
        }
        // "is_online" is true only for sku modes "sxy19" and "ofsxy".
        if (TextUtils.equals(course.getSku_mode(), "sxy19")) {
            bundle.putBoolean("is_online", true);
        } else if (TextUtils.equals(course.getSku_mode(), "ofsxy")) {
            bundle.putBoolean("is_online", true);
        } else {
            bundle.putBoolean("is_online", false);
        }
        if (!TextUtils.isEmpty(videoId)) {
            bundle.putString("video_id", videoId);
        }
        if (!TextUtils.isEmpty(entryTrack)) {
            bundle.putString("entry_track", entryTrack);
        }
        return bundle;
    }

    /**
     * Worked examples: is_zxjy 1, allow_play 1 and type 100 give 7, which is then raised to 8.
     * allow_play 2, type 50 and state_control 3 give 1, the live page.
     */
    private static int resolveTargetType(@NonNull BDCourse course) {
        BDSeriesInfo series_info = course.getSeries_info();
        CourseCollege zxjy_info = course.getZxjy_info();
        int targetPage;
        // 【1】是否zxjy课程
        if (zxjy_info != null && zxjy_info.getIs_zxjy() == 1) {
            DebugLog.info(TAG, "商19课程跳转");
            // 【1.1】sku 是否允许查看
            if (course.getAllow_play() == 0) {
                // 未购买，跳转购买页
                targetPage = 9;
                DebugLog.info(TAG, "商19课程跳转，未购买，跳转购买页");
            } else if (course.getAllow_play() == 2) {
                // 【1.2】判断回放还是直播
                if (course.getType() >= 100) {

                    // type 为 100 代表回放
                    if (course.getType() == 100) {
                        targetPage = 7; // 回放抢课，跳转在线教育课程题目详情
                        DebugLog.info(TAG, "商19课程跳转，回放抢课，跳转在线教育课程题目详情");
                    } else {
                        targetPage = 0;
                    }
                } else if (course.getState_control() == 1 || isLiveStateLocked(course)) {
                    // 直播抢课，跳直播页
                    targetPage = 1;
                    DebugLog.info(TAG, "商19课程跳转，直播抢课，跳转直播页");
                } else {
                    // 报名页
                    targetPage = 3;
                    DebugLog.info(TAG, "商19课程跳转，直播抢课，跳转报名页");
                }
            } else {
                DebugLog.info(TAG, "商19课程跳转，有权限或其他");

                // 【1.3】回放or直播，播放权限
                if (course.getType() >= 100) {
                    // type 为 100 代表回放
                    if (course.getType() == 100) {
                        targetPage = 7;
                        DebugLog.info(TAG, "商19课程跳转，回放有权限，跳转在线教育节课页面");

                        // Only allow_play 1 upgrades 7 to 8; other values besides 0 and 2 keep 7.
                        if (course.getAllow_play() == 1) {
                            targetPage = 8;
                        }
                    } else {
                        targetPage = 0;
                    }
                } else if (course.getState_control() == 1 || isLiveStateLocked(course)) {
                    targetPage = 1;
                    DebugLog.info(TAG, "商19课程跳转，直播有权限，跳转直播页");
                } else {
                    targetPage = 3;
                    DebugLog.info(TAG, "商19课程跳转，直播有权限，跳转报名页");
                }
            }
        } else {
            // 【2】是否普通系列课
            if (BDSeriesInfo.isSeries(series_info) && TextUtils.isEmpty(series_info.getParent_id())) {
                DebugLog.info(TAG, "系列课");

                // series_type 0 gives 6 when allow_play is 1, and 1 gives 4; otherwise both give
                // 5, the web purchase page. For example, type 1 with allow_play 0 gives 5. Any
                // other series type gives 0.
                switch (series_info.getSeries_type()) {
                    case 0:
                        if (course.getAllow_play() == 1) {
                            targetPage = 6;
                        } else {
                            targetPage = 5;
                        }
                        break;
                    case 1:
                        if (course.getAllow_play() == 1) {
                            targetPage = 4;
                        } else {
                            targetPage = 5;
                        }
                        break;
                    default:
                        targetPage = 0;
                }
            } else {// 【3】 普通课程
                DebugLog.info(TAG, "普通课程，在Activity内部判断权限");
                // 普通课程，在Activity内部判断权限
                // type 小于 100 为直播，100 为回放
                if (course.getType() >= 100) {
                    // 点播或者回放的课程
                    if (course.getType() == 100) {
                        targetPage = 2;
                        DebugLog.info(TAG, "普通课程，跳转回放播放");
                    } else {
                        targetPage = 0;
                    }
                } else if (course.getState_control() == 1 || isLiveStateLocked(course)) {
                    targetPage = 1;
                    DebugLog.info(TAG, "普通课程，跳转直播播放");
                } else {
                    targetPage = 3;
                    DebugLog.info(TAG, "普通课程，跳转直播报名");
                }
            }
        }
        return targetPage;
    }

    public static boolean isLiveStateLocked(@Nullable BDCourse course) {
        // A null course counts as not locked.
        return course != null && (course.getState_control() == 7 || course.getState_control() == 3);
    }
}
