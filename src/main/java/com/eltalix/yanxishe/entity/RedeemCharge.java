/*
 * Serializable result of a redeem request: an int status and two prompt texts, with plain
 * accessors and a toString.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

public class RedeemCharge implements Serializable {
    private String prompt_down;
    private String prompt_up;
    /**
     * An int that reads 0 when never set.
     */
    private int status;

    public String getPrompt_down() {
        return prompt_down;
    }

    public String getPrompt_up() {
        return prompt_up;
    }

    public int getStatus() {
        return status;
    }

    public void setPrompt_down(String prompt_down) {
        this.prompt_down = prompt_down;
    }

    public void setPrompt_up(String prompt_up) {
        this.prompt_up = prompt_up;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Writes status first, then prompt_up and prompt_down.
     */
    @Override
    public String toString() {
        return "RedeemCharge{" +
                "status=" + status +
                ", prompt_up='" + prompt_up + '\'' +
                ", prompt_down='" + prompt_down + '\'' +
                '}';
    }

}
