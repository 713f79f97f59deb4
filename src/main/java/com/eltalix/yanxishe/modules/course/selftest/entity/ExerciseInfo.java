/*
 * Models one timed exercise attached to a video, together with static helpers that filter or index
 * a list of exercises. The exercise holds its options, the server-recorded answer in user_index,
 * and a local pick kept in transient fields. Answer state is decided by user_index alone: 0 means
 * unanswered, -1 means given up, and any other value is the chosen option_index, so hadDone treats
 * a give-up as done. Helpers that return collections give an empty one rather than null, and
 * several of them skip null entries. findExerciseByExerciseId returns null when nothing matches.
 * ExerciseOption compares equal by option_index only, which is the value that user_index and the
 * submit payload refer to.
 */
package com.eltalix.yanxishe.modules.course.selftest.entity;

import app.common.CollectionUtils;
import allenor.NumberToChinese;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExerciseInfo implements Serializable {
    /**
     * Stored in user_index when the user gives up. isNoAnswer tests for it, and because it is
     * non-zero, hadDone counts it as done.
     */
    public static final int TYPE_GIVE_UP_INDEX = -1;
    /**
     * The user_index value meaning no answer yet. It equals the int default, so an exercise whose
     * user_index is never set counts as unanswered.
     */
    private static final int TYPE_NO_DONE_INDEX = 0;
    /**
     * 问题id
     */
    private int exercise_id;
    /**
     * 题干
     */
    private String exercise_title;
    /**
     * 正确答案的index
     */
    private int correct_index;
    /**
     * 出题时间戳（s）
     */
    private long timestamp;
    /**
     * 开始作答时间距离结束作答的时间间隔（s）
     */
    private long tips_duration;
    /**
     * 作答倒计时时间（s）
     */
    private int countdown;
    /**
     * 开始作答时间
     */
    private long tips_show_time;
    /**
     * 字幕
     */
    private String wording;
    /**
     * 视频id
     */
    private String video_id;
    /**
     * 用户选择的index
     */
    private int user_index;
    /**
     * 题目编号
     */
    private int order;
    /**
     * 该题得分
     */
    private int score;
    /**
     * 选项
     */
    private List<ExerciseOption> exercise_options;
    /**
     * The option picked on the replay self-test card and whether it was submitted there: local
     * state, not part of the server's answer.
     */
    private transient ExerciseOption userSelectExerciseOption;
    /**
     * Local submitted flag read by isDone. hadDone ignores it and looks only at user_index, so the
     * two can disagree.
     */
    private transient boolean done;

    /**
     * 将习题列表转成HashMap并且根据timeStamp为key，已经回答的习题不加入
     */
    public static Map<Long, ExerciseInfo> ListConvertToMapKeyTimeStamp(List<ExerciseInfo> exerciseInfos) {
        long currentSecond = System.currentTimeMillis() / 1000;
        Map<Long, ExerciseInfo> mapCache = new HashMap<>();
        if (exerciseInfos == null) {
            return mapCache;
        }
        for (ExerciseInfo exerciseInfo : exerciseInfos) {
            // Answered and given-up items (user_index not 0) are left out, so the map holds only
            // unanswered exercises.
            if (exerciseInfo.hadDone()) {
                continue;
            }
            //时间戳相同时，后面的习题覆盖前面的
            mapCache.put(exerciseInfo.getTimestamp(), exerciseInfo);
        }
        return mapCache;
    }

    /**
     * 将习题列表转成HashMap并且根据video_id为key
     */
    public static Map<String, ExerciseInfo> ListConvertToMapKeyVideoId(List<ExerciseInfo> exerciseInfos){
        Map<String, ExerciseInfo> mapCache = new HashMap<>();
        if (exerciseInfos == null) {
            return mapCache;
        }
        // Every item goes in whatever its answer state. A null video_id is stored under the key
        // that getVideo_id returns for it, the empty string, and a later item with the same id
        // replaces an earlier one.
        for (ExerciseInfo exerciseInfo : exerciseInfos) {
            //不判断当前习题回答没有，以videoId为保底Key
            mapCache.put(exerciseInfo.getVideo_id(), exerciseInfo);
        }
        return mapCache;
    }

    /**
     * 刷选出当前视频还剩下的(没有回答的题目)
     */
    public static List<ExerciseInfo> findAllNoDoneExercise(List<ExerciseInfo> exerciseInfos) {
        List<ExerciseInfo> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(exerciseInfos)) {
            return result;
        }
        for (ExerciseInfo exerciseInfo : exerciseInfos) {
            // Null entries are skipped rather than counted as unanswered.
            if (exerciseInfo == null) {
                continue;
            }
            if (!exerciseInfo.hadDone()) {
                result.add(exerciseInfo);
            }
        }
        return result;
    }

    /**
     * 刷选出当前视频还剩下的(总共)
     */
    public static int findAllNoDoneExerciseSize(List<ExerciseInfo> exerciseInfos) {
        // Builds the filtered list only to count it; an empty result gives 0.
        List<ExerciseInfo> temps = findAllNoDoneExercise(exerciseInfos);
        if (CollectionUtils.isEmpty(temps)) {
            return 0;
        }
        return temps.size();
    }

    /**
     * 根据exerciseId找寻ExerciseInfo
     */
    public static ExerciseInfo findExerciseByExerciseId(List<ExerciseInfo> exerciseInfos, int exerciseId) {
        if (CollectionUtils.isEmpty(exerciseInfos)) {
            return null;
        }
        // Linear scan that returns the first match, so with duplicate ids the earliest entry wins;
        // returns null when none matches.
        for (ExerciseInfo entityInfo : exerciseInfos) {
            if (entityInfo == null) {
                continue;
            }
            if (exerciseId == entityInfo.getExercise_id()) {
                return entityInfo;
            }
        }
        return null;
    }

    /**
     * 返回当前位置的所有漏题目
     */
    public static List<ExerciseInfo> findMissExerciseBeforeIndex(List<ExerciseInfo> exerciseInfos, int position) {
        List<ExerciseInfo> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(exerciseInfos)) {
            return result;
        }
        // beforeIndex counts the entries consumed, nulls included, and the loop returns once it
        // reaches position - 1, so only indices 0 to position - 1 are examined. Example: position
        // 2 lets entries 0 and 1 through and returns on the third pass. A position of 0 or less
        // returns an empty list, and a position past the end examines the whole list.
        int beforeIndex = -1;
        int beforePosition = position - 1;
        for (ExerciseInfo exerciseInfo : exerciseInfos) {
            if (beforeIndex >= beforePosition) {
                return result;
            }
            beforeIndex++;
            if (exerciseInfo == null) {
                continue;
            }
            if (!exerciseInfo.hadDone()) {
                result.add(exerciseInfo);
            }
        }
        return result;
    }

    /**
     * 刷选出当前视频第一道没做的题目index，返回-1代表都做完了
     */
    public static int findMissFirstExerciseIndex(List<ExerciseInfo> exerciseInfos) {
        if (CollectionUtils.isEmpty(exerciseInfos)) {
            return -1;
        }
        // position is advanced before the null check, so the returned index counts null entries
        // and matches the list's own index. Example: [null, answered, unanswered] gives 2.
        int position = -1;
        for (ExerciseInfo exerciseInfo : exerciseInfos) {
            position++;
            if (exerciseInfo == null) {
                continue;
            }
            if (!exerciseInfo.hadDone()) {
                return position;
            }
        }
        return -1;
    }

    public int getCorrect_index() {
        return correct_index;
    }

    public int getCountdown() {
        return countdown;
    }

    /**
     * Passes order to NumberToChinese.toChinese and returns its text.
     */
    public String getDigitOrder() {
        return NumberToChinese.toChinese(order);
    }

    public int getExercise_id() {
        return exercise_id;
    }

    public List<ExerciseOption> getExercise_options() {
        return exercise_options;
    }

    /**
     * Like getVideo_id and getWording, turns a null field into empty text so callers need no null
     * check.
     */
    public String getExercise_title() {
        return exercise_title == null ? "" : exercise_title;
    }

    public int getOrder() {
        return order;
    }

    public int getScore() {
        return score;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getTips_duration() {
        return tips_duration;
    }

    public long getTips_show_time() {
        return tips_show_time;
    }

    public int getUser_index() {
        return user_index;
    }

    public String getVideo_id() {
        return video_id == null ? "" : video_id;
    }

    public String getWording() {
        return wording == null ? "" : wording;
    }

    public ExerciseOption getUserSelectExerciseOption() {
        return userSelectExerciseOption;
    }

    public void setUserSelectExerciseOption(ExerciseOption userSelectExerciseOption) {
        this.userSelectExerciseOption = userSelectExerciseOption;
    }

    /**
     * The picked option's option_index (the value a submit sends), or the unanswered 0 with no pick.
     */
    public int getUserCurrentSelectIndex() {
        return userSelectExerciseOption == null ? TYPE_NO_DONE_INDEX : userSelectExerciseOption.getOption_index();
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    /**
     * True for any user_index other than 0, including the give-up value -1. A pick held only in
     * userSelectExerciseOption does not count.
     */
    public boolean hadDone() {
        return user_index != TYPE_NO_DONE_INDEX;
    }

    /**
     * Compares the server-side user_index with correct_index; the local pick is not consulted.
     */
    public boolean isCorrect() {
        return user_index == correct_index;
    }

    /**
     * 是否放弃回答
     */
    public boolean isNoAnswer() {
        return user_index == TYPE_GIVE_UP_INDEX;
    }

    public void setCorrect_index(int correct_index) {
        this.correct_index = correct_index;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setExercise_id(int exercise_id) {
        this.exercise_id = exercise_id;
    }

    public void setExercise_options(List<ExerciseOption> exercise_options) {
        this.exercise_options = exercise_options;
    }

    public void setExercise_title(String exercise_title) {
        this.exercise_title = exercise_title;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTips_duration(long tips_duration) {
        this.tips_duration = tips_duration;
    }

    public void setTips_show_time(long tips_show_time) {
        this.tips_show_time = tips_show_time;
    }

    public void setUser_index(int user_index) {
        this.user_index = user_index;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setWording(String wording) {
        this.wording = wording;
    }

    /**
     * An answer choice. Its option_index is the value carried by user_index, by
     * getUserCurrentSelectIndex and by the submit payload.
     */
    public static class ExerciseOption implements Serializable {

        /**
         * 这是正确答案
         */
        private int TYPE_CORRECT = 1;
        /**
         * 选项描述
         */
        private String option_desc;
        /**
         * 是否正确
         */
        private int is_correct;
        /**
         * 选项的index
         */
        private int option_index;
        /**
         * 这是选择这个选项的比例
         */
        private float percent;

        /**
         * Equality and hashCode use option_index only. Options that differ in text or is_correct
         * but share an index are equal and land in the same hash bucket.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ExerciseOption option = (ExerciseOption) o;

            return option_index == option.option_index;
        }

        public int getIs_correct() {
            return is_correct;
        }

        public String getOption_desc() {
            return option_desc == null ? "" : option_desc;
        }

        public int getOption_index() {
            return option_index;
        }

        public float getPercent() {
            return percent;
        }

        @Override
        public int hashCode() {
            return option_index;
        }

        /**
         * Only is_correct equal to 1 counts; any other value, including an unset 0, reads as
         * wrong.
         */
        public boolean isCorrect() {
            return is_correct == TYPE_CORRECT;
        }

        /**
         * Checks against the exercise's server-side user_index, not its local
         * userSelectExerciseOption; returns false for a null exercise.
         */
        public boolean isUserSelectIndex(ExerciseInfo exerciseInfo) {
            if (exerciseInfo == null) {
                return false;
            }
            return getOption_index() == exerciseInfo.getUser_index();
        }

        public void setIs_correct(int is_correct) {
            this.is_correct = is_correct;
        }

        public void setOption_desc(String option_desc) {
            this.option_desc = option_desc;
        }

        public void setOption_index(int option_index) {
            this.option_index = option_index;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }
    }
}
