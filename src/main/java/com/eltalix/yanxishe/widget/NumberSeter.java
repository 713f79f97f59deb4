/*
 * A minus/value/plus stepper. Each button click moves the value by one, and refreshView clamps it
 * into the range from setRange, shows it, and swaps each button's icon between its plain and its
 * enabled drawable. The click handlers, setValue and setRange share the value, min and max, and
 * every change goes through refreshView. Until setValue, setRange or a click triggers a refresh,
 * the text shows whatever the layout gives it.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.yanxishe.ugclive.R;

public class NumberSeter extends ConstraintLayout {
    TextView valueText;
    private Context context;
    ImageView plusButton;
    ImageView subButton;
    /**
     * Before setRange the bounds are max 0 and min 100. Because refreshView checks max first, any
     * refresh then snaps the value to 0.
     */
    private int currentValue = 0;
    private int maxValue = 0;
    private int minValue = 100;

    public NumberSeter(Context context) {
        super(context);
        initView(context);
        initListeners();
    }

    public NumberSeter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initListeners();
    }

    public NumberSeter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initListeners();
    }

    /**
     * Inflates the layout with this view as parent, so its buttons and text become children here.
     * initListeners relies on these lookups having already run.
     */
    private void initView(Context context) {
        this.context = context;
        setBackgroundResource(R.drawable.shape_cr_ffffffff_r4_border_e8e8e8_w1);
        ViewGroup.inflate(this.context, R.layout.common_number_setting, this);
        this.subButton = (ImageView) findViewById(R.id.img_sub);
        this.plusButton = (ImageView) findViewById(R.id.img_plus);
        this.valueText = (TextView) findViewById(R.id.tv_value);
    }

    private void initListeners() {
        this.subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumberSeter numberSeter = NumberSeter.this;
                numberSeter.currentValue--;
                NumberSeter.this.refreshView();
            }
        });
        this.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumberSeter.this.currentValue++;
                NumberSeter.this.refreshView();
            }
        });
    }

    private void refreshView() {
        int current = this.currentValue;
        int max = this.maxValue;
        // Max is tested before min, so out-of-range or inverted bounds resolve to max. Example:
        // with range 1..5 and value 5, a plus click makes 6, which is shown as 5 and stored back
        // as 5. A minus click from 5 gives 4, which falls through to the last branch with both
        // icons enabled.
        if (current >= max) {
            this.valueText.setText(String.valueOf(max));
            this.plusButton.setImageResource(R.mipmap.common_icon_plu);
            this.subButton.setImageResource(max > this.minValue ? R.mipmap.common_icon_sub_enable : R.mipmap.common_icon_sub);
            this.currentValue = this.maxValue;
            return;
        }
        int min = this.minValue;
        if (current <= min) {
            this.valueText.setText(String.valueOf(min));
            this.subButton.setImageResource(R.mipmap.common_icon_sub);
            this.plusButton.setImageResource(min < max ? R.mipmap.common_icon_plu_enable : R.mipmap.common_icon_plu);
            this.currentValue = this.minValue;
            return;
        }
        this.plusButton.setImageResource(R.mipmap.common_icon_plu_enable);
        this.subButton.setImageResource(R.mipmap.common_icon_sub_enable);
        this.valueText.setText(String.valueOf(this.currentValue));
    }

    public int getValue() {
        return this.currentValue;
    }

    public void setRange(int min, int max) {
        this.minValue = min;
        this.maxValue = max;
        refreshView();
    }

    public void setValue(int value) {
        this.currentValue = value;
        refreshView();
    }
}
