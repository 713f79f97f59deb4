package com.eltalix.connect.callback;

import com.eltalix.connect.bean.BaseNetData;

/**
 * The request callback under the name some older screens use: a {@link BaseCallback} whose
 * success goes to onSuccess and on to handleSuccess, so a screen overrides the one it names.
 */
public abstract class SimpleCallback<E extends BaseNetData> extends BaseCallback<E> {

    @Override
    public void onSuccess(int code, E data) {
        handleSuccess(code, data);
    }

    public void handleSuccess(int code, E data) {
    }
}
