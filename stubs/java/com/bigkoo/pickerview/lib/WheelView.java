// Stands in for Android-PickerView 3.x (com.bigkoo.pickerview): lib.WheelView, the picker wheel of the older
// package, with its selection listener.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;

import com.bigkoo.pickerview.listener.OnItemSelectedListener;

public class WheelView extends com.contrarywind.view.WheelView {
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    protected void onItemSelected(int index) {
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(index);
        }
    }
}
