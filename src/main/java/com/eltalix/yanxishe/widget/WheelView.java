package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * A picker wheel of text items (the time pickers' hour and minute wheels): the items are set as a
 * list, and the text of the item under the wheel's centre is read back.
 */
public class WheelView extends com.contrarywind.view.WheelView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> data) {
        setAdapter(new ArrayWheelAdapter<>(data));
    }

    /** The selected item's text, "" when the wheel holds none. */
    public String getSelectedText() {
        Object item = getAdapter() == null ? null : getAdapter().getItem(getCurrentItem());
        return item == null ? "" : item.toString();
    }
}
