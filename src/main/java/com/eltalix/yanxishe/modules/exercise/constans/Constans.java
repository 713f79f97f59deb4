/*
 * Answer-state codes that the exercise manager compares against an exercise's answer state. INIT
 * and EDITING open the editor, CHECKING and OVER open the answer detail, and REVISE opens the
 * editor with coin-cost data.
 */
package com.eltalix.yanxishe.modules.exercise.constans;

public class Constans {
    /**
     * 编辑状态，正在做题
     */
    public static final int STATE_EDITING = 0x01;
    /**
     * 待修改状态，正在修改
     */
    public static final int STATE_REVISE = 0x0B;
    /**
     * 结束状态，可查看评价
     */
    public static final int STATE_OVER = 0x0C;

    /**
     *  初始状态，用户未点击过开始练习
     */
    public static final int STATE_INIT = 0x00;
    /**
     * 批改中状态
     */
    public static final int STATE_CHECKING = 0x0A;
}
