/*
 * Plain Serializable bean holding a fragment position and a finished flag.
 */
package com.eltalix.template.coordinator.withviewpager.entity;

import java.io.Serializable;

public class RefreshRequestState implements Serializable {
    /**
     * Until the setters run, fragmentPosition reads as 0 and isFinish as false.
     */
    private int fragmentPosition;
    private boolean isFinish;

    public int getFragmentPosition() {
        return fragmentPosition;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public void setFragmentPosition(int fragmentPosition) {
        this.fragmentPosition = fragmentPosition;
    }
}
