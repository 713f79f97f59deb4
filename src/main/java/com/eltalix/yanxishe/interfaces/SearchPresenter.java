/*
 * Presenter side of search history: save a query list, or request the history for a given type.
 */
package com.eltalix.yanxishe.interfaces;

import java.util.List;

public interface SearchPresenter {

    void saveHistoryList(List<String> searchHistory);

    void getHistoryList(String type);

}
