/*
 * Holds one segmented-control item's label, set in the constructor and read through getText.
 */
package com.eltalix.yanxishe.widget.controlView;

public class SegmentedControlItem {


    private String text;

    public SegmentedControlItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

}
