/*
 * Callbacks for search history: one after a save, one with loaded keywords.
 */
package com.eltalix.yanxishe.modules.search.interfaces;

import java.util.List;

public interface HistoryListener {
    void onSaved();
    void onHistory(List<String> keys);
}
