/*
 * View callback that receives a loaded search-history list for display.
 */
package com.eltalix.yanxishe.interfaces;

import java.util.List;

public interface SearchViewListener {

    void onHistory(List<String> searchHistory);

}
