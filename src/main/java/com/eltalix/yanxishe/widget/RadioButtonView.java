/*
 * A radio button with a status icon beside it, both inflated from a layout and wrapped in this
 * RelativeLayout. Checked-state changes swap the icon between its selected and normal image and
 * are passed to the CheckedChangeListener. User clicks go separately to the
 * CheckedViewClickListener, together with the current checked state. setText, setChecked and
 * setEnabled forward to the inner radio button.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.eltalix.yanxishe.course.R;

public class RadioButtonView extends RelativeLayout implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private CheckedChangeListener checkedChangeListener;
    private CheckedViewClickListener checkedViewClickListener;
    private RadioButton radioButton;
    private ImageView clickIcon;
    private Context context;
    private boolean enabled = true;
    private boolean iconVisible = true;

    public interface CheckedChangeListener {
        void onCheckedChanged(RadioButtonView radioButtonView, boolean isChecked);
    }

    public interface CheckedViewClickListener {
        void onCheckedClick(RadioButtonView radioButtonView, boolean isChecked);
    }

    public RadioButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public RadioButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RadioButtonView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with a null parent drops the layout root's own layout params, so addView
        // attaches it with the RelativeLayout defaults.
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.diss_radio_button, null);
        this.radioButton = (RadioButton) rootView.findViewById(R.id.rb_diss_button);
        this.clickIcon = (ImageView) rootView.findViewById(R.id.iv_diss_click);
        this.radioButton.setOnCheckedChangeListener(this);
        this.radioButton.setOnClickListener(this);
        addView(rootView);
    }

    /**
     * Runs for programmatic setChecked calls as well as for clicks, so the listener hears both.
     * The icon is only ever made visible here, never hidden; iconVisible just decides whether this
     * change reveals it.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.iconVisible) {
            this.clickIcon.setVisibility(View.VISIBLE);
        }
        if (isChecked) {
            this.clickIcon.setImageResource(R.mipmap.ic_diss_sel);
        } else {
            this.clickIcon.setImageResource(R.mipmap.ic_diss_nor);
        }
        CheckedChangeListener checkedChangeListener = this.checkedChangeListener;
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, isChecked);
        }
    }

    public void setCheckedVisibility(boolean visibility) {
        this.iconVisible = visibility;
        RadioButton radioButton = this.radioButton;
        if (radioButton != null) {
            if (visibility) {
                this.clickIcon.setVisibility(View.VISIBLE);
            } else {
                this.clickIcon.setVisibility(View.GONE);
            }
        }
    }

    public void setText(String text) {
        RadioButton radioButton = this.radioButton;
        if (radioButton != null) {
            radioButton.setText(text);
        }
    }

    public void setChecked(boolean checked) {
        RadioButton radioButton = this.radioButton;
        if (radioButton != null) {
            radioButton.setChecked(checked);
        }
    }

    /**
     * Only the inner radio button is switched; the layout's own enabled state is left as it was.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.radioButton.setEnabled(enabled);
    }

    /**
     * A radio button toggles its state before its click listener runs, so isChecked here is the
     * state after the click. Clicking an already checked radio button leaves it checked, so only
     * this listener fires, with true.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rb_diss_button && this.checkedViewClickListener != null) {
            this.checkedViewClickListener.onCheckedClick(this, this.radioButton.isChecked());
        }
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public void setOnCheckedViewClickListener(CheckedViewClickListener listener) {
        this.checkedViewClickListener = listener;
    }
}
