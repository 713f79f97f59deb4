/*
 * Holds one video's self-test summary (progress times, score, rank, completion and unlock flags)
 * with its list of ExerciseInfo items, and derives display values from it.
 * findNoDoneExerciseByMinute works on a map keyed by exercise timestamp in seconds, such as the
 * one ExerciseInfo.ListConvertToMapKeyTimeStamp builds, and picks an unanswered exercise for a
 * given minute. getRemainTime and getSelfTestProgress turn watch_time and total_duration, both in
 * seconds, into minutes left and a percentage.
 */
package com.eltalix.yanxishe.modules.course.selftest.entity;

import com.eltalix.connect.bean.BaseNetData;

import app.common.CollectionUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 题目的填充数据类，有可能存在这么一种情况，当前Bean包含多个习题。
 * 而且新的习题可以随时间点去显示，到时，习题整体重新更新
 */
public class ExerciseInfoBean extends BaseNetData {
    private String wording;
    private String icon;
    /**
     * 全部习题都做完才1，否则0
     */
    private int is_complete;
    /**
     * 是否有解锁权限
     */
    private int is_unlock;
    /**
     * 这个字段表示给多少次积分
     */
    private int credit;
    /**
     * 课程排名
     */
    private int rank;
    /**
     * 课程总时长 单位s
     */
    private int total_duration;
    /**
     * 当前课程观看到的时间 单位s
     */
    private int watch_time;
    /**
     * 当前课程的分数，
     */
    private int total_score;
    /**
     * 这次视频的全部习题
     */
    private List<ExerciseInfo> exercise_info;
    /**
     * 这个字段表示做了多少道题目
     */
    private int exercise_num;

    /**
     * Skips answered entries and keys later than the current epoch second. It then returns the
     * first entry whose whole minute, key / 60, equals minutes; for example key 125 matches
     * minutes 2. A HashMap has no fixed iteration order, so when several entries match, which one
     * comes back is not defined. Returns null when none matches.
     */
    public static ExerciseInfo findNoDoneExerciseByMinute(Map<Long, ExerciseInfo> map, long minutes) {
        if (map == null || map.size() == 0) {
            return null;
        }
        long currentSecond = System.currentTimeMillis() / 1000;
        Iterator<Map.Entry<Long, ExerciseInfo>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, ExerciseInfo> entry = iterator.next();
            long key = entry.getKey();
            ExerciseInfo value = entry.getValue();
            if (value.hadDone()) {
                continue;
            }
            if (key > currentSecond) {
                continue;
            }
            if (key / 60 == minutes) {
                return value;
            }
        }
        return null;
    }

    /**
     * Always false, whatever the object holds.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    public int getCredit() {
        return credit;
    }

    public List<ExerciseInfo> getExercise_info() {
        return exercise_info;
    }

    public int getExercise_num() {
        return exercise_num;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public int getIs_complete() {
        return is_complete;
    }

    public int getIs_unlock() {
        return is_unlock;
    }

    public int getRank() {
        return rank;
    }

    /**
     * Minutes left, rounded up when a partial minute remains. With total 130 and watch 20, 110 s
     * are left, giving 1 + 1 = 2; with watch 10, exactly 120 s are left, giving 2. When watch_time
     * is 0 the total is divided and truncated instead (130 gives 2). Watching to or past the end
     * gives 0.
     */
    public long getRemainTime() {
        int watch_time_temp = watch_time;
        if (watch_time_temp == 0) {
            return total_duration / 60;
        }
        int totalDuration = total_duration;
        if (totalDuration > watch_time_temp) {
            if ((totalDuration - watch_time_temp) % 60 == 0) {
                return (totalDuration - watch_time_temp) / 60;
            } else {
                return (totalDuration - watch_time_temp) / 60 + 1;
            }
        }
        return 0;
    }

    /**
     * Percentage truncated by the int cast: 45 of 180 gives 25. A total of 0 or a watch time past
     * the total both give 100, and the zero-total branch also avoids dividing by zero.
     */
    public int getSelfTestProgress() {
        int watchTime = watch_time;
        int totalTime = total_duration;
        if (watchTime > totalTime) {
            return 100;
        } else if (totalTime == 0) {
            return 100;
        } else {
            return (int) ((watchTime * 100f) / totalTime);
        }
    }

    public int getTotal_duration() {
        return total_duration;
    }

    public int getTotal_score() {
        return total_score;
    }

    public long getWatch_time() {
        return watch_time;
    }

    public String getWording() {
        return wording == null ? "" : wording;
    }

    /**
     * Only 1 counts as complete; isUnlock likewise accepts only 1, and any other value reads as
     * false.
     */
    public boolean isComplete() {
        return is_complete == 1;
    }

    public boolean isUnlock() {
        return is_unlock == 1;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public void setExercise_info(List<ExerciseInfo> exercise_info) {
        this.exercise_info = exercise_info;
    }

    public void setExercise_num(int exercise_num) {
        this.exercise_num = exercise_num;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIs_complete(int is_complete) {
        this.is_complete = is_complete;
    }

    public void setIs_unlock(int is_unlock) {
        this.is_unlock = is_unlock;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTotal_duration(int total_duration) {
        this.total_duration = total_duration;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public void setWatch_time(int watch_time) {
        this.watch_time = watch_time;
    }

    public void setWording(String wording) {
        this.wording = wording;
    }

    @Override
    public String toString() {
        // Prints only the exercise list, and an empty string when that list is empty; the other
        // fields never appear.
        if (CollectionUtils.isEmpty(exercise_info)) {
            return "";
        }
        return "ExerciseInfoBean{" +
                "exercise_info=" + exercise_info.toString() +
                '}';
    }
}
