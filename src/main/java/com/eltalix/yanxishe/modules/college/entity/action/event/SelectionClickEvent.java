/*
 * Event for an option click on a quiz; it adds whether the option was selected or deselected.
 */
package com.eltalix.yanxishe.modules.college.entity.action.event;

public class SelectionClickEvent extends ActionEvent {

    boolean selected;//选取或者取消选择

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
