/*
 * Base activity with one optional toolbar menu item. It inflates a menu resource, and on each
 * prepare it either hides action_menu when getMenuTitle() returns null or empty text, or shows it
 * with that title. Clicks delivered to onMenuItemClick run the subclass's onMenuAction().
 */
package com.eltalix.yanxishe.base;


import com.eltalix.template.AbsBaseActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.eltalix.yanxishe.R;

public abstract class AbsTitleBaseActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.toolbar_menu_account_create, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        onMenuAction();
        // Returns false after running the action, so the click is reported as not consumed.
        return false;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        String title = getMenuTitle();
        if (TextUtils.isEmpty(title)) {
            menu.findItem(R.id.action_menu).setVisible(false);
        } else {
            menu.findItem(R.id.action_menu).setTitle(title);
            menu.findItem(R.id.action_menu).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    protected abstract String getMenuTitle();

    protected abstract void onMenuAction();
}
