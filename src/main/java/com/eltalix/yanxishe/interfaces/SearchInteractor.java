/*
 * Declares the search-history contract: save a list of queries, request a history by type, and a
 * nested callback that receives the loaded list.
 */
package com.eltalix.yanxishe.interfaces;

import java.util.List;

public interface SearchInteractor {

    interface OnSearchListener{

        void onHistory(List<String> searchHistory);

    }

    void savaHistoryList(List<String> searchHistory);

    void getHistoryList(String type);

}
