/*
 * Persists the search keyword list as one JSON string through SPUtils under the key searchHistory
 * and reads it back. Each read or write runs in a fromCallable on a new thread and reports on the
 * main thread. requestHistory must run before saveHistory, because the save callback goes to the
 * listener that requestHistory stored.
 */
package com.eltalix.yanxishe.modules.search.modle;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltalix.connect.GsonUtils;
import com.eltalix.astonmartin.SPUtils;
import com.eltalix.yanxishe.modules.search.interfaces.HistoryListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores search history as a JSON string array through EltaLixSP. Reads and writes run on a new
 * thread, and results are delivered on the main thread.
 */
public class HistoryFactory {
    private Context context;
    private HistoryListener listener;
    /**
     * Holds only the latest subscription; each request overwrites it, so cancelPending disposes
     * just that one.
     */
    Disposable disposable;
    private Gson gson;

    public HistoryFactory(Context context) {
        this.context = context;
        gson = new Gson();
    }

    public void cancelPending() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void requestHistory(HistoryListener listener) {
        this.listener = listener;
        disposable = Observable.fromCallable(this::readHistory).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(keys -> dispatchHistory(listener, keys
                ));
    }

    public void saveHistory(List<String> keys) {
        // The save completion goes to the listener kept by the last requestHistory call, not to
        // one passed here.
        disposable = Observable.fromCallable(() -> writeHistory(keys)).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(saved -> dispatchSaved(saved));
    }

    private void dispatchSaved(Integer saved) throws Exception {
        listener.onSaved();
    }

    private Integer writeHistory(List<String> keys) throws Exception {
        String saveHistory = GsonUtils.getInstance().toJsonOrNull(keys);
        SPUtils.putStringToContext("searchHistory", saveHistory, context);
        // RxJava rejects a null from fromCallable, so a value must be emitted; 0 only signals that
        // the write finished.
        return 0;
    }

    private static void dispatchHistory(HistoryListener listener, List hist) throws Exception {
        listener.onHistory(hist);
    }

    private List readHistory() throws Exception {
        String hist = SPUtils.getStringFromContext("searchHistory", context);
        List histList = gson.fromJson(hist, new TypeToken<List<String>>() {
        }.getType());
        // An unset key or a stored JSON null parses to null, so callers get an empty list instead.
        return histList == null ? new ArrayList() : histList;
    }
}
