/*
 * Single-method callback handed to the ticket holders, passing a URL string.
 */
package com.eltalix.yanxishe.modules.history.callback;

public interface HistoryCallBack {

    void toH5(String url);

}
