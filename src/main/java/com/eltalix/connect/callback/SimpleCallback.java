package com.eltalix.connect.callback;

import com.eltalix.connect.bean.BaseNetData;

/**
 * The request callback under the name some older screens use: a {@link BaseCallback}.
 */
public abstract class SimpleCallback<E extends BaseNetData> extends BaseCallback<E> {
}
