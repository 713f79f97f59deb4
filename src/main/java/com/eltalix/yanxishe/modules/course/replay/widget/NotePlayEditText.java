/*
 * Edit text that reports each selection change to an optional listener, passing only the start
 * index of the selection. When no listener is set, it behaves as a plain AppCompatEditText.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class NotePlayEditText extends AppCompatEditText {
    SelectionMarkListener selectionMarkListener;

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The base class handles the change first. The listener is then told only selStart, so a
        // range selection and a cursor placed at the same start look the same to it.
        super.onSelectionChanged(selStart, selEnd);
        if (this.selectionMarkListener == null) {
            return;
        }
        selectionMarkListener.onSelectionMarked(selStart);
    }

    public void setSelectionMarkListen(SelectionMarkListener selectionMarkListener) {
        this.selectionMarkListener = selectionMarkListener;
    }

    public interface SelectionMarkListener {
        void onSelectionMarked(int index);
    }

    public NotePlayEditText(Context context) {
        super(context);
    }

    public NotePlayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotePlayEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
