// Stands in for StickyDecoration (com.gavin.com.library): GroupListener, the group name of each row (null: none).
package com.gavin.com.library.listener;

public interface GroupListener {
    String getGroupName(int position);
}
