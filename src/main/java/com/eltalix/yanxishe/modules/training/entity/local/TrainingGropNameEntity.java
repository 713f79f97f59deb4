/*
 * Holds one member's name and avatar address, read-only after parsing since the class has no
 * setters.
 */
package com.eltalix.yanxishe.modules.training.entity.local;

import java.io.Serializable;

/**
 * 讨论群小组成员
 */
public class TrainingGropNameEntity implements Serializable {
    String name;
    String head_img;

    public String getName() {
        return name;
    }

    public String getHead_img() {
        return head_img;
    }
}
