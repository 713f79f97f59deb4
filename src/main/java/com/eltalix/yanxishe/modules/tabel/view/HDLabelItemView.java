/*
 * Shows one label cell. Each constructor inflates item_label into this FrameLayout and looks up
 * the content layout and name text. setData then shows a Label's name and switches the background
 * between the selected and not-selected images according to the label's checked flag.
 */
package com.eltalix.yanxishe.modules.tabel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.tabel.entry.Label;

/**
 * @desc: 标签item
 */
public class HDLabelItemView extends FrameLayout {
    private ConstraintLayout contentLayout;
    private TextView nameView;

    public HDLabelItemView(@NonNull Context context) {
        this(context, null);
    }


    public HDLabelItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so inflate runs once before bindViews. bindViews must
     * follow inflate, or findViewById finds none of the child views.
     */
    public HDLabelItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_label, this);
        bindViews();
    }

    private void bindViews() {
        contentLayout = findViewById(R.id.cl_tab_content);
        nameView = findViewById(R.id.tv_label_name);
    }

    public void setData(Label label) {
        // A null label leaves the cell showing its previous content, which can matter when
        // HDLabelListView reuses a convertView.
        if (label == null) {
            return;
        }
        nameView.setText(label.getTag_name());
        if (label.isChecked()) {
            contentLayout.setBackgroundResource(R.mipmap.bg_label_selected);
        } else {
            contentLayout.setBackgroundResource(R.mipmap.bg_label_not_selected);
        }
    }
}
