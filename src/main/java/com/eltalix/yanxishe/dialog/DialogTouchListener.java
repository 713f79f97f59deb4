package com.eltalix.yanxishe.dialog;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Callback for forwarding touch events and key events; keyHandle also returns a boolean.
 */
public interface  DialogTouchListener {
    public void touchHandle(MotionEvent event);
    public boolean keyHandle(int keycode, KeyEvent event);
}
