/*
 * Carries click_type as a string and has_bought as an int rather than a boolean; has_bought reads
 * 0 until set.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import java.io.Serializable;

public class DiamondSensors implements Serializable {

    private String click_type;
    private int has_bought;

    public int getHas_bought() {
        return has_bought;
    }

    public void setHas_bought(int has_bought) {
        this.has_bought = has_bought;
    }

    public String getClick_type() {
        return click_type;
    }

    public void setClick_type(String click_type) {
        this.click_type = click_type;
    }
}
