/*
 * The layout is inflated into this FrameLayout, and ten buttons send their clicks to onClick.
 * Tapping the list or heading button toggles its own drop-down and closes the other, so at most
 * one is open. Any other click goes to the listener, if one is set, and then closes both
 * drop-downs. updateState keeps the two buttons' selected state matching whichever drop-down is
 * open, so it runs after each visibility change.
 */
package com.eltalix.yanxishe.modules.practice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.matecircle.R;

/**
 * The editor's tool bar: picture, bold, and two drop-down lists (list styles, heading styles)
 * whose items are handed to the listener by their labels.
 */
public class EditBarView extends FrameLayout implements View.OnClickListener {

    public interface EditBarListener {
        void onPicClick();

        void onBoldClick();

        void onListItemClick(String item);

        void onTitleItemClick(String item);
    }

    private final View listDrop;
    private final View titleDrop;
    private final View listButton;
    private final View titleButton;
    private EditBarListener listener;

    public EditBarView(Context context) {
        this(context, null);
    }

    public EditBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the inflated views children of this view, which is why the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.practice_widget_edit_bar_view, this, true);
        listDrop = findViewById(R.id.ll_list_drop);
        titleDrop = findViewById(R.id.ll_title_drop);
        listButton = findViewById(R.id.tv_edit_list);
        titleButton = findViewById(R.id.tv_edit_heading);
        // Each id must exist in practice_widget_edit_bar_view, or findViewById returns null and
        // setOnClickListener throws.
        int[] clickable = {R.id.tv_edit_pic, R.id.tv_edit_bold, R.id.tv_edit_list, R.id.tv_edit_heading,
                R.id.tv_ordered_list, R.id.tv_unordered_list, R.id.tv_heading_h1, R.id.tv_heading_h2,
                R.id.tv_heading_h3, R.id.tv_heading_body};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setListener(EditBarListener listener) {
        this.listener = listener;
    }

    public void hideDropLayouts() {
        listDrop.setVisibility(GONE);
        titleDrop.setVisibility(GONE);
    }

    /** Marks the list and heading buttons whose drop-down is open. */
    public void updateState() {
        listButton.setSelected(listDrop.getVisibility() == VISIBLE);
        titleButton.setSelected(titleDrop.getVisibility() == VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_edit_list || id == R.id.tv_edit_heading) {
            View drop = id == R.id.tv_edit_list ? listDrop : titleDrop;
            // open is read before hideDropLayouts, which would otherwise make every drop-down look
            // closed. With the list open, tapping the list closes it; tapping heading closes the
            // list and opens heading.
            boolean open = drop.getVisibility() != VISIBLE;
            hideDropLayouts();
            drop.setVisibility(open ? VISIBLE : GONE);
            updateState();
            return;
        }
        // With no listener, a pick leaves its drop-down open, since the closing below is skipped.
        if (listener == null) {
            return;
        }
        if (id == R.id.tv_edit_pic) {
            listener.onPicClick();
        } else if (id == R.id.tv_edit_bold) {
            listener.onBoldClick();
        } else if (v.getParent() == listDrop) {
            listener.onListItemClick(((TextView) v).getText().toString());
        } else {
            listener.onTitleItemClick(((TextView) v).getText().toString());
        }
        // Closing after a pick means one tap both applies the style and dismisses the menu.
        hideDropLayouts();
        updateState();
    }
}
