/*
 * Callback interface that receives the id passed to onNoteBuy.
 */
package com.eltalix.yanxishe.interfaces;

public interface OnNoteBuy {
    void onNoteBuy(String id);
}
