/*
 * One-method callback for signalling a home refresh to whoever implements it.
 */
package com.eltalix.yanxishe.modules.main.interfaces;

public interface HomeRefreshListener {
    void onRefreshHome();
}
