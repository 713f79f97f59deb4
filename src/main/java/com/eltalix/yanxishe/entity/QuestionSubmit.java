/*
 * Carries one int, is_tip_spread, which reads 0 whenever it was never set.
 */
package com.eltalix.yanxishe.entity;

public class QuestionSubmit {
    private int is_tip_spread;

    public int getIs_tip_spread() {
        return is_tip_spread;
    }

    public void setIs_tip_spread(int is_tip_spread) {
        this.is_tip_spread = is_tip_spread;
    }
}
