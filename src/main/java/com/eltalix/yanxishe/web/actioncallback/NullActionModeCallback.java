/*
 * Provides the action mode for text selection in a web view. On creation it inflates a fixed
 * pop-up menu and tells the optional SelectActionModeCallback that selection started. On
 * destruction it clears the stored mode and reports that selection ended. It handles no item
 * clicks or prepare calls and returns false for both.
 */
package com.eltalix.yanxishe.web.actioncallback;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.eltalix.yanxishe.weblib.R;

/**
 * empty ActionMode.Callback 这里提供了对webview长按弹出系统菜单后后续逻辑的接口，可以通过selectActionModeCallback来
 * 管理一些后续动作
 */
public class NullActionModeCallback implements ActionMode.Callback {

    private SelectActionModeCallback callback;

    /**
     * Holds the active mode from onCreateActionMode until onDestroyActionMode sets it to null.
     */
    private ActionMode actionMode;

    public NullActionModeCallback(SelectActionModeCallback callback) {
        this.callback = callback;
    }

    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        this.actionMode = actionMode;
        actionMode.getMenuInflater().inflate(R.menu.menu_web_press_pop_menu, menu);
        if (callback != null) {
            callback.onSelectionStarted();
        }
        return true;
    }

    public void onDestroyActionMode(ActionMode mode) {
        this.actionMode = null;
        if (callback != null) {
            callback.onSelectionEnded();
        }
    }

    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

}
