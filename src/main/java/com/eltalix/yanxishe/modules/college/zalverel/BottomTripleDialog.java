/*
 * Shows a bottom-anchored dialog fragment with three text rows whose labels and colors come from
 * the lists given to newInstance. newInstance stores the lists and context. onCreateView then
 * inflates the layout, looks up the three rows and calls setupListeners, which styles the rows and
 * makes this fragment their click handler. A tap on the first or second row passes that row's
 * current text to the ItemSelectListener, and every tap dismisses the dialog. onStart stretches
 * the window to full width and content height.
 */
package com.eltalix.yanxishe.modules.college.zalverel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eltalix.yanxishe.person.R;

import java.util.List;

public class BottomTripleDialog extends DialogFragment implements View.OnClickListener {
    private TextView firstView;
    private TextView secondView;
    private TextView thirdView;
    /**
     * Set only through newInstance, together with items and colors; an instance the framework
     * re-creates through the empty constructor leaves all three null.
     */
    private Context context;
    private ItemSelectListener itemListener;
    /**
     * Row labels by position: index 0, 1 and 2 go to the first, second and third rows, and entries
     * past index 2 are ignored.
     */
    private List<String> items;
    /**
     * Color resource ids rather than color values, each resolved through getResources().getColor
     * in applyItemStyles, in the same row order as items.
     */
    private List<Integer> colors;

    // Used by the framework when it re-creates the dialog, for example after rotation.
    public BottomTripleDialog() {
    }

    private BottomTripleDialog(List<String> items, List<Integer> colors, Context context) {
        this.context = context;
        this.items = items;
        this.colors = colors;
    }

    private void setupListeners() {
        // Styling and listener wiring both touch the row views, so this may only run after
        // onCreateView has looked them up.
        applyItemStyles();
        firstView.setOnClickListener(this);
        secondView.setOnClickListener(this);
        thirdView.setOnClickListener(this);
    }

    public static BottomTripleDialog newInstance(ItemSelectListener listener, List<String> items,
                                                 List<Integer> colors, Context context) {
        BottomTripleDialog dialog = new BottomTripleDialog(items, colors, context);
        dialog.setItemSelectListener(listener);
        return dialog;
    }

    private void applyItemStyles() {
        // Labels are applied only when at least three are given; a null list or one with two
        // strings changes nothing, and the rows keep the text from the layout.
        if (items != null && items.size() > 2) {
            firstView.setText(items.get(0));
            secondView.setText(items.get(1));
            thirdView.setText(items.get(2));
        }
        // Checked separately from the labels, so three colors with no labels still recolor the
        // rows as laid out.
        if (colors != null && colors.size() > 2) {
            firstView.setTextColor(context.getResources().getColor(colors.get(0)));
            secondView.setTextColor(context.getResources().getColor(colors.get(1)));
            thirdView.setTextColor(context.getResources().getColor(colors.get(2)));
        }
    }

    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        itemListener = itemSelectListener;
    }

    public interface ItemSelectListener {
        void onItemSelected(String text);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The text is read at click time, so it is whatever applyItemStyles set, or the layout
        // default when it set nothing.
        if (id == R.id.tv_first_select) {
            if (itemListener != null) {
                itemListener.onItemSelected(firstView.getText().toString());
            }
        } else if (id == R.id.tv_second_select) {
            if (itemListener != null) {
                itemListener.onItemSelected(secondView.getText().toString());
            }
        }
        // Dismissing with state loss allowed lets the tap close the dialog even after the host has
        // saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it sits in
        // onCreate rather than in onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);

            // 对话框显示在屏幕底部
            if (dialog.getWindow() != null) {
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                if (lp != null) {
                    lp.gravity = Gravity.BOTTOM;
                    dialog.getWindow().setAttributes(lp);
                }
            }
        }
        View view = inflater.inflate(R.layout.dialog_bottom_triple_select, container);
        // These ids must match the ones onClick compares against, or taps reach no branch and only
        // dismiss.
        firstView = view.findViewById(R.id.tv_first_select);
        secondView = view.findViewById(R.id.tv_second_select);
        thirdView = view.findViewById(R.id.tv_third_select);
        setupListeners();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                if (lp != null) {
                    // This runs after super.onStart has shown the dialog, so the window attributes
                    // apply to the visible window; the height wraps the three rows.
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                }
            }
        }
    }
}
