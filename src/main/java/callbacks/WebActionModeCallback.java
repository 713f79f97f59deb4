/*
 * Supplies a text-selection action mode whose menu comes from a fixed menu resource, and tells an
 * optional listener when the mode starts and ends. The current mode is kept only between creation
 * and destruction. The prepare and item-click callbacks do nothing and return false.
 */
package callbacks;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.eltalix.yanxishe.weblib.R;

public class WebActionModeCallback implements ActionMode.Callback {

    /**
     * Non-null only between onCreateActionMode and onDestroyActionMode.
     */
    private ActionMode actionMode;
    private ActionModeListener listener;

    public WebActionModeCallback(ActionModeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        actionMode = mode;
        MenuInflater menuInflater = mode.getMenuInflater();
        menuInflater.inflate(R.menu.menu_web_press_pop_menu, menu);

        if (listener != null) {
            listener.onCreate();
        }

        // Returning true lets the action mode start; returning false would cancel it.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;

        if (listener != null) {
            listener.onDestroy();
        }
    }
}
