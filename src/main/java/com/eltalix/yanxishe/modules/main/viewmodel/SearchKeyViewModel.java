/*
 * Takes the search keyword list from home tab data that has already been loaded and republishes it
 * through LiveData as a SearchKeywordList. Nothing here fetches data, so a caller must pass it to
 * dispatchSearchKeywords.
 */
package com.eltalix.yanxishe.modules.main.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.eltalix.yanxishe.modules.main.entity.HomeTabNetData;
import com.eltalix.yanxishe.modules.main.entity.SearchKeywordList;

import app.common.CollectionUtils;

public class SearchKeyViewModel extends ViewModel {

    private MutableLiveData<SearchKeywordList> searchKeywords = new MutableLiveData<>();

    public MutableLiveData<SearchKeywordList> getSearchKeywords() {
        return searchKeywords;
    }

    public void dispatchSearchKeywords(HomeTabNetData data) {
        // Null data or an empty keyword list posts nothing, leaving any earlier value in place.
        if (data == null) {
            return;
        }
        if (CollectionUtils.isEmpty(data.getSearch_keyword_list())) {
            return;
        }
        SearchKeywordList searchKeyList = new SearchKeywordList(data.getSearch_keyword_list(), "notsupported");
        searchKeywords.postValue(searchKeyList);
    }
}
