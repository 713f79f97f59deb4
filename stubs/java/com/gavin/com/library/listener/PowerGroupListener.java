// Stands in for StickyDecoration (com.gavin.com.library): PowerGroupListener, the group name and header view of
// each row.
package com.gavin.com.library.listener;

import android.view.View;

public interface PowerGroupListener {
    String getGroupName(int position);

    View getGroupView(int position);
}
