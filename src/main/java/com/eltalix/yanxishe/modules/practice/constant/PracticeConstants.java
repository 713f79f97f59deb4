/*
 * Holds shared keys for practice code: answer states 0 to 2, the practice type keys, and the three
 * sort keys that PracticeTitleNewHolder sends through onOrderChanged and matches in setData to
 * pick its label.
 */
package com.eltalix.yanxishe.modules.practice.constant;

import java.io.Serializable;

public class PracticeConstants implements Serializable {

    public static final int ANSWER_STATE_START = 0;
    public static final int ANSWER_STATE_EDITING = 1;
    public static final int ANSWER_STATE_PUBLISHED = 2;

    public static final String PRACTICE_TYPE_COURSE = "course";
    public static final String PRACTICE_TYPE_SXY_19 = "sxy19";

    /**
     * 默认排序
     */
    public static final String PRACTICE_ANSWER_ORDER_DEFAULT = "by_default";
    /**
     * 时间排序
     */
    public static final String PRACTICE_ANSWER_ORDER_TIME = "by_time";
    /**
     * 热度排序
     */
    public static final String PRACTICE_ANSWER_ORDER_HOT = "by_hot";
}
