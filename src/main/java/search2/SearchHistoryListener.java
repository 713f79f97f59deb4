/*
 * Callbacks that deliver stored search history and confirm a save.
 */
package search2;

import java.util.List;

public interface SearchHistoryListener {
    void onHistory(List<String> historyList);

    void onSaved();
}
