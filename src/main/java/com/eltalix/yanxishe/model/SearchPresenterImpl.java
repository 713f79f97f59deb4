/*
 * Stores each kind of search history as JSON array text under its own key in a private preferences
 * file. A read remembers its key, so a save for a given history must follow the read of that same
 * history, or it lands under whichever key was read last.
 */
package com.eltalix.yanxishe.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.interfaces.SearchPresenter;
import com.eltalix.yanxishe.interfaces.SearchViewListener;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the search screen's history on the device: getHistoryList reads the list stored under the
 * given name and hands it to the screen, saveHistoryList stores the list under the name last read.
 */
public class SearchPresenterImpl implements SearchPresenter {

    private static final String PREFS = "search_history";

    private final SearchViewListener mListener;
    private final SharedPreferences mPrefs;
    /**
     * Until getHistoryList is first called, saves go under "hotKey".
     */
    private String mKey = "hotKey";

    public SearchPresenterImpl(SearchViewListener listener) {
        mListener = listener;
        mPrefs = ApplicationContextHolder.getInstance().getApplication()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public void saveHistoryList(List<String> searchHistory) {
        // For example, ["java","ai"] is stored as the text ["java","ai"].
        JSONArray array = new JSONArray();
        for (String item : searchHistory) {
            array.put(item);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        mPrefs.edit().putString(mKey, array.toString()).apply();
    }

    @Override
    public void getHistoryList(String type) {
        mKey = type;
        List<String> list = new ArrayList<>();
        try {
            // A key never saved defaults to "[]", which yields an empty list.
            JSONArray array = new JSONArray(mPrefs.getString(type, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            // Unreadable stored text gives an empty list rather than only the entries parsed
            // before the bad one.
            list.clear();
        }
        // The listener is called on every read, including with an empty list.
        mListener.onHistory(list);
    }
}
