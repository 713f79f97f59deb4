/*
 * LiveData for list load statuses that can be set from any thread and delivers each status to a
 * listener according to its code range. Every setValue or postValue raises a shared AtomicBoolean,
 * which observeWithStatus hands to a StatusObserver before registering it.
 */
package com.eltalix.template.paging;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoadStatusLiveData extends MutableLiveData<LoadStatus> {

    private AtomicBoolean valueSet = new AtomicBoolean(false);

    public void observeWithStatus(@NonNull LifecycleOwner owner, StatusObserver observer) {
        if (observer != null) {
            observer.setValueSetFlag(valueSet);
        }
        super.observe(owner, observer);
    }

    /**
     * The data sources report from paging's load threads: set on the main thread, posted from any other.
     */
    public void setStatus(LoadStatus status) {
        // Off the main thread the value is posted, and LiveData keeps only the latest pending
        // post. A loading status posted just before a success may therefore never reach observers.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(status);
        } else {
            postValue(status);
        }
    }

    @Override
    public void postValue(LoadStatus value) {
        valueSet.set(true);
        super.postValue(value);
    }

    @Override
    public void setValue(LoadStatus value) {
        valueSet.set(true);
        super.setValue(value);
    }

    /**
     * 状态回调
     */

    public static class StatusObserver implements Observer<LoadStatus> {

        private LoadStatusLiveData.StatusListener listener;

        private AtomicBoolean valueSetFlag;

        public StatusObserver(StatusListener listener) {
            this.listener = listener;
        }

        @Override
        public void onChanged(LoadStatus status) {
            if (listener == null) {
                return;
            }
            if (status != null) {
                // Codes map by hundreds: 100 to 103 go to onPending, 200 to 203 to onComplete, and
                // 301 to 304 to onFailure. So LoadStatus.afterSuccess (201) reaches onComplete,
                // and beforeSuccessWithCode (302) reaches onFailure. Any other code, a null status
                // or a null listener is dropped.
                switch (status.code) {
                    case 100:
                    case 101:
                    case 102:
                    case 103:
                        listener.onPending(status.code, status);
                        break;
                    case 200:
                    case 201:
                    case 202:
                    case 203:
                        listener.onComplete(status.code, status);
                        break;
                    case 301:
                    case 302:
                    case 303:
                    case 304:
                        listener.onFailure(status.code, status);
                        break;
                    default:
                        break;
                }
            }
        }

        public void setValueSetFlag(AtomicBoolean flag) {
            this.valueSetFlag = flag;
        }
    }

    /**
     * 状态监听
     */
    public interface StatusListener {
        void onPending(int code, LoadStatus status);

        /**
         * Empty defaults leave onPending as the only required method, so a lambda can implement
         * the listener.
         */
        default void onComplete(int code, LoadStatus status) {
        }

        default void onFailure(int code, LoadStatus status) {
        }
    }
}
