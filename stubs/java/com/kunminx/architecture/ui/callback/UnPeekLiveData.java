// Stands in for UnPeek-LiveData (com.kunminx.architecture.ui.callback): UnPeekLiveData, a MutableLiveData that
// gives an observer only the values set after it started observing (no replay of the last value).
package com.kunminx.architecture.ui.callback;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public class UnPeekLiveData<T> extends MutableLiveData<T> {
    private int version;
    private final Map<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer<T> wrapper = wrappers.remove(observer);
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    private Observer<T> wrap(final Observer<? super T> observer) {
        final int start = version;
        Observer<T> wrapper = value -> {
            if (version > start) {
                observer.onChanged(value);
            }
        };
        wrappers.put(observer, wrapper);
        return wrapper;
    }

    public static class Builder<T> {
        public UnPeekLiveData<T> create() {
            return new UnPeekLiveData<>();
        }
    }
}
